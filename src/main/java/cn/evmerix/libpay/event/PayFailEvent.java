package cn.evmerix.libpay.event;

/**
 * Posted (EventBus) when a payment has failed or was not completed; info is shown to the user.
 */
public class PayFailEvent {

    public String info;

    public PayFailEvent(String info) {
        this.info = info;
    }
}
