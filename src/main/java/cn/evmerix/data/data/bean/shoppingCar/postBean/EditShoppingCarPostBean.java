/*
 * Write-only body with a user id and a new amount; it names no cart entry itself.
 */
package cn.evmerix.data.data.bean.shoppingCar.postBean;

public class EditShoppingCarPostBean {
    private int userId;
    private int amount;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
