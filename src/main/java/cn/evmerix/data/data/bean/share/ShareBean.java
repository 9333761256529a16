/*
 * Holds only a url string, read through its getter.
 */
package cn.evmerix.data.data.bean.share;

public class ShareBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
