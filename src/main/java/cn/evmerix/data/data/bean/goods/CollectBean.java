/*
 * Holds only an id, read through getId.
 */
package cn.evmerix.data.data.bean.goods;

public class CollectBean {
    private int id;

    public int getId() {
        return id;
    }
}
