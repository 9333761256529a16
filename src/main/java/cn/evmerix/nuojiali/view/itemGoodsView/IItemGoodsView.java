/*
 * Setters for a goods card: image, title with a self-support flag, price, sales and spec text.
 */
package cn.evmerix.nuojiali.view.itemGoodsView;

public interface IItemGoodsView {
    void setImg(String url);

    void setTitle(String name, boolean isSelfSupport);

    void setPrices(double prices);

    void setSales(String sales);

    void setSpecInfo(String specInfo);
}
