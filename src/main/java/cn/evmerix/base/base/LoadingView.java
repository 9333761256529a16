/*
 * Switches the inflated loading layout between VISIBLE and GONE and holds no other state.
 */
package cn.evmerix.base.base;

import android.view.View;

/**
 * 盖在内容区上的加载视图，布局 base_loading_view 初始隐藏
 */
public class LoadingView {
    private View mRootView;

    public LoadingView(View view) {
        mRootView = view;
    }

    public void showLoading() {
        mRootView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        mRootView.setVisibility(View.GONE);
    }
}
