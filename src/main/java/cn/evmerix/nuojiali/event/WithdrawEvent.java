package cn.evmerix.nuojiali.event;

/**
 * 转账或提现成功
 */
public class WithdrawEvent {
}
