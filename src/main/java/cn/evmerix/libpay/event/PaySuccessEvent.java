package cn.evmerix.libpay.event;

/**
 * Posted (EventBus) when a payment has succeeded.
 */
public class PaySuccessEvent {
}
