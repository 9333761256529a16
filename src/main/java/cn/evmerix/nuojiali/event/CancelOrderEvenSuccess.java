package cn.evmerix.nuojiali.event;

/**
 * 订单已取消、删除或确认收货，订单列表刷新
 */
public class CancelOrderEvenSuccess {
}
