/*
 * Contract a paged list screen needs from its adapter: register the load-more callback, set the
 * page size, switch between the more-pages and last-page states, replace or append page data, and
 * read back the held items.
 */
package cn.evmerix.base.adapter;

import java.util.List;

/**
 * 分页列表页面（BaseListLoadMoreActivity / Fragment）对适配器的要求
 */
public interface ILoadMoreListener<T> {
    void setOnLoadMoreListener(RecyclerLoadMoreBaseAdapter.OnLoadMoreListener listener);

    void setPagerLength(int pagerLength);

    /**
     * 还有下一页：滑到底部时再请求
     */
    void enableLoadMore();

    /**
     * 没有下一页了：底部显示“没有更多了”，不再请求
     */
    void onLoadEnd();

    /**
     * 一次加载更多的请求结束（成功或失败），之后可以再次触发
     */
    void onLoadingMoreComplete();

    /**
     * 第一页：替换原有数据
     */
    void addFirstPagerData(List<T> data);

    /**
     * 后续页：追加在原有数据之后
     */
    void addLoadMoreData(List<T> data);

    List<T> getEntities();
}
