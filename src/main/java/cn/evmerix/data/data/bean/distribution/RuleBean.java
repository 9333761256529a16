/*
 * Carries the distribution rule description as one plain text string.
 */
package cn.evmerix.data.data.bean.distribution;

public class RuleBean {
    public String ruleDesc;
}
