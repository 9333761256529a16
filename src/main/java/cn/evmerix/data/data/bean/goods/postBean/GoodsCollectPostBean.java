/*
 * Write-only request body pairing a goods id with a user id.
 */
package cn.evmerix.data.data.bean.goods.postBean;

public class GoodsCollectPostBean {
    private int goodsId;
    private int userId;

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
