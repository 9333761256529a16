/*
 * Read-only banner: an image URL, a position string and a link, each null when absent.
 */
package cn.evmerix.data.data.bean.index;

public class BannersBean {
    private String imageFull;
    private String position;
    private String link;

    public String getImageFull() {
        return imageFull;
    }

    public String getPosition() {
        return position;
    }

    public String getLink() {
        return link;
    }
}
