package cn.evmerix.data.data.bean.distribution;

/**
 * 用于处理分销绑定推荐信息对应的对象
 */
public class DistributionBindCodeBean {
    
    public int id;//绑定ID
    
    public int userId;//用户ID
    
    public String parentCode;//父级推荐码
    
    /**
     * This is kept as text, unlike the long timestamps in MessageBean.
     */
    public String createTime;//绑定日期
    
}
