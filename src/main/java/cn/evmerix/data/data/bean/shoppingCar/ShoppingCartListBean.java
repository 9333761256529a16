/*
 * Holds a list of ShoppingCarBean entries that starts empty, not null.
 */
package cn.evmerix.data.data.bean.shoppingCar;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartListBean {
    private List<ShoppingCarBean> mShoppingCarBeanList = new ArrayList<>();

    public List<ShoppingCarBean> getShoppingCarBeanList() {
        return mShoppingCarBeanList;
    }

    public void setShoppingCarBeanList(List<ShoppingCarBean> shoppingCarBeanList) {
        // Keeps the passed reference itself, so passing null makes the getter return null.
        mShoppingCarBeanList = shoppingCarBeanList;
    }
}
