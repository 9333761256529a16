/*
 * Write-only body for placing an order: the user id, the receiving address id and the line items.
 */
package cn.evmerix.data.data.bean.order.postBean;

import java.util.List;

public class OrderPostBean {
    private int userId;
    private int receiveAddrId;
    private List<ItemsBean> items;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setReceiveAddrId(int receiveAddrId) {
        this.receiveAddrId = receiveAddrId;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * This nested ItemsBean holds only goodsId and amount and is a different class from the
     * ItemsBean in the order package, so imports must pick the right one.
     */
    public static class ItemsBean {
        private int goodsId;
        private int amount;

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }
    }
}
