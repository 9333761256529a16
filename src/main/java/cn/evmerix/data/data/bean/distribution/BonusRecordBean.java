/*
 * Bonus history: an overall bonus total plus entries, each with a bonus amount, a numeric time and
 * a remark.
 */
package cn.evmerix.data.data.bean.distribution;

import java.util.List;

public class BonusRecordBean {
    public double totalBonus;
    
    public List<DetailBean> detail;
    
    public static class DetailBean {
        public double bonus;
        public long time;
        public String remark;
    }
}
