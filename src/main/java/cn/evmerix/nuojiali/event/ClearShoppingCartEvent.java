/*
 * A mutable event: the sender sets the id list before posting, and it is handed over by reference.
 */
package cn.evmerix.nuojiali.event;

import java.util.List;

/**
 * 已下单，购物车删除这些条目（购物车条目 id）
 */
public class ClearShoppingCartEvent {
    private List<Integer> deleteItems;

    public List<Integer> getDeleteItems() {
        return deleteItems;
    }

    public void setDeleteItems(List<Integer> deleteItems) {
        this.deleteItems = deleteItems;
    }
}
