/*
 * Lets shared code reach a page's title bar, loading view and empty view without knowing the page
 * class.
 */
package cn.evmerix.base.base;

/**
 * 带标题栏、加载视图和空视图的页面
 */
public interface IBaseHead {
    HeadView getBaseHeadView();

    LoadingView getBaseLoadingView();

    EmptyView getBaseEmptyView();
}
