/*
 * Built in one step: the constructor sets the receiver id, the status flag and the type, and no
 * method reads or changes them afterwards.
 */
package cn.evmerix.data.data.bean.message.postBean;

public class ReadMessagePostBean {
    private int receiverUserId;
    private boolean status;
    private String type;

    public ReadMessagePostBean(int receiverUserId, boolean status, String type) {
        this.receiverUserId = receiverUserId;
        this.status = status;
        this.type = type;
    }
}
