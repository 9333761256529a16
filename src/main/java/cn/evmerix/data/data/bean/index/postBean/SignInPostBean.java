/*
 * Sign-in request body carrying only the user id.
 */
package cn.evmerix.data.data.bean.index.postBean;

public class SignInPostBean {
    /**
     * userId : 34435
     */
    
    public int userId;
}
