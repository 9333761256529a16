package cn.evmerix.data.data.bean;

/**
 * 公共返回信息
 */
public class CommonBean {
    
    /**
     * 返回信息
     */
    public String msg;
    
}
