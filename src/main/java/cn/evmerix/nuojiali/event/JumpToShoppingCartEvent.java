package cn.evmerix.nuojiali.event;

/**
 * 主页面切到购物车
 */
public class JumpToShoppingCartEvent {
}
