/*
 * Read-only collected goods entry: the goods id and the full goods object.
 */
package cn.evmerix.data.data.bean.goods;

public class CollectGoodsBean {
    private int goodsId;
    private GoodsBean goods;

    public int getGoodsId() {
        return goodsId;
    }

    public GoodsBean getGoods() {
        return goods;
    }
}
