/*
 * Request body naming the phone a code goes to, with type staying 0 unless it is reassigned.
 */
package cn.evmerix.data.data.bean.user.postBean;

public class SendVerifyCodePostBean {

    /**
     * receiveTarget : 13500000004
     * type : 0
     */

    public String receiveTarget;
    public int type = 0;

    public SendVerifyCodePostBean(String phone) {
        this.receiveTarget = phone;
    }
}
