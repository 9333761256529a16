/*
 * Read-only channel entry: a code string and a status flag read by isStatus.
 */
package cn.evmerix.data.data.bean.pay_chanel;

public class PayChanelBean {
    private String code;
    private boolean status;

    public String getCode() {
        return code;
    }

    public boolean isStatus() {
        return status;
    }
}
