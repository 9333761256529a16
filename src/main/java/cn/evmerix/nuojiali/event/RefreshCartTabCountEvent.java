/*
 * The count is fixed at construction and can only be read through getCount.
 */
package cn.evmerix.nuojiali.event;

/**
 * 购物车条目数，显示在主页面购物车标签的红点上
 */
public class RefreshCartTabCountEvent {
    private int count;

    public RefreshCartTabCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
