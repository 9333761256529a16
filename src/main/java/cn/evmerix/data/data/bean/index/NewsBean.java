/*
 * Read-only news item that implements Serializable with no declared serialVersionUID, so the
 * runtime computes one from the class structure. Adding or changing fields changes that value, and
 * instances serialized earlier no longer deserialize.
 */
package cn.evmerix.data.data.bean.index;

import java.io.Serializable;

public class NewsBean implements Serializable {
    private int id;
    private String title;
    private String imageFull;
    private long createTime;
    private String content;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageFull() {
        return imageFull;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }
}
