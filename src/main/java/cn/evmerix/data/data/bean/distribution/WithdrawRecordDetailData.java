/*
 * Read-only withdrawal record. Status and creation time are strings, while the applied amount and
 * the service charge are primitive doubles that read 0.0 when absent.
 */
package cn.evmerix.data.data.bean.distribution;

public class WithdrawRecordDetailData {
    private String status;
    private String createdAt;
    private double applyPrice;
    private double serviceCharge;

    public String getStatus() {
        return status;
    }

    public String getCreated_at() {
        return createdAt;
    }

    public double getApply_price() {
        return applyPrice;
    }

    public double getService_charge() {
        return serviceCharge;
    }
}
