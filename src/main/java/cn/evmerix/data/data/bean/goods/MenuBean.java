/*
 * Read-only menu entry with an id, a name, and an image given both as image and as imageFull; the
 * two image fields are independent.
 */
package cn.evmerix.data.data.bean.goods;

public class MenuBean {
    private int id;
    private String name;
    private String image;
    private String imageFull;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getImageFull() {
        return imageFull;
    }
}
