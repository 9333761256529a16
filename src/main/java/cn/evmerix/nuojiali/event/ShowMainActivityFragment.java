package cn.evmerix.nuojiali.event;

/**
 * 主页面切到第 index 个标签（1 首页，2 分类，3 购物车，4 我的）
 */
public class ShowMainActivityFragment {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
