/*
 * Cart entry from a response: id, goods id, amount and goods object, plus a checkStatus flag the
 * caller toggles.
 */
package cn.evmerix.data.data.bean.shoppingCar;

import cn.evmerix.data.data.bean.goods.GoodsBean;

public class ShoppingCarBean {
    private int id;
    private int goodsId;
    private int amount;
    private GoodsBean goods;
    /**
     * Public and also behind a getter and setter, so writes through either path change the same
     * field; false until set.
     */
    public boolean checkStatus;

    public int getId() {
        return id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public GoodsBean getGoods() {
        return goods;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public boolean isCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }
}
