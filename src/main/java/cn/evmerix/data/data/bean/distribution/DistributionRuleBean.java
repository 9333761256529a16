/*
 * Read-only title and content pair; both stay null unless filled by reflection.
 */
package cn.evmerix.data.data.bean.distribution;

public class DistributionRuleBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
