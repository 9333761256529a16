/*
 * Write-only body adding a goods id with an amount to a user's cart; unset ints stay 0.
 */
package cn.evmerix.data.data.bean.shoppingCar.postBean;

public class AddShoppingCarPostBean {
    private int userId;
    private int goodsId;
    private int amount;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
