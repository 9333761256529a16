package cn.evmerix.data.data.bean.distribution;

/**
 * 用于处理分销专用码对应的JavaBean对象
 */
public class DistributionCodeBean {
}
