/*
 * Write-only body applying one status flag to a list of message ids; setIds stores the list
 * reference as given.
 */
package cn.evmerix.data.data.bean.message.postBean;

import java.util.List;

public class MessagePostBean {
    private List<Integer> ids;
    private boolean status;

    public void setIds(List<Integer> ids) {
        this.ids = ids;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
