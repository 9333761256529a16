/*
 * Verification-code record whose id and receiveTarget are copied into the register and
 * reset-password request bodies.
 */
package cn.evmerix.data.data.bean.user;

public class VerifyCodeBean {

    /**
     * id : 4
     * receiveTarget : 13500000001
     * type : 0
     * createTime : 2017-12-10 21:20:51
     * updateTime : 2017-12-10 21:20:51
     * status : false
     */

    public int id;
    public String receiveTarget;
    public int type;
    public String createTime;
    public String updateTime;
    public boolean status;
}
