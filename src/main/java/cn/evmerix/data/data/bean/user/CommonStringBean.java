/*
 * Response body that holds a single msg text field.
 */
package cn.evmerix.data.data.bean.user;

public class CommonStringBean {

    /**
     * msg : xxx
     */

    public String msg;
}
