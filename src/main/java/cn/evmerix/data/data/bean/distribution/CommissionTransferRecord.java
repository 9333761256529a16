/*
 * Transfer record list with a totalCount field kept apart from the list, so it need not equal
 * record.size().
 */
package cn.evmerix.data.data.bean.distribution;

import java.util.List;

public class CommissionTransferRecord {
    private int totalCount;
    private List<RecordBean> record;

    public int getTotalCount() {
        return totalCount;
    }

    public List<RecordBean> getRecord() {
        return record;
    }

    public static class RecordBean {
        private String transferType;
        private String friendMobile;
        /**
         * Boxed Double: null when absent, and unboxing null throws NullPointerException.
         */
        private Double transferMoney;
        private String createdAt;

        /**
         * Getter names use underscores, unlike the camelCase fields.
         */
        public String getTransfer_type() {
            return transferType;
        }

        public String getFriend_mobile() {
            return friendMobile;
        }

        public Double getTransfer_money() {
            return transferMoney;
        }

        public String getCreated_at() {
            return createdAt;
        }
    }
}
