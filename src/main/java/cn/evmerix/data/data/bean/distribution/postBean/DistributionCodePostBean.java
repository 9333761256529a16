package cn.evmerix.data.data.bean.distribution.postBean;

/**
 * 分销分享
 */
public class DistributionCodePostBean {
    /**
     * code : 数字推荐码
     */
    
    public String code;
}
