/*
 * Binding request body; userId is a boxed Integer, so it may be null.
 */
package cn.evmerix.data.data.bean.distribution.postBean;

/**
 * 分销绑定推荐码上送对象
 */
public class DistributionBindCodePostBean {
    
    public Integer userId;//用户ID
    
    public String parentCode;//父级推荐码
}
