/*
 * Wraps every page layout passed to setContentView in base_head_activity. Its contentArea holds
 * the page, and three ViewStubs hold the title bar, the loading view and the empty view. Each
 * getter inflates its stub on its first call and caches the wrapper, so a view that is never
 * requested is never inflated.
 */
package cn.evmerix.base.base;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import cn.evmerix.base.R;

/**
 * 与 BaseHeadFragment 相同：页面布局放进 base_head_activity 的 contentArea，标题栏、加载视图、
 * 空视图由各自的 ViewStub 在第一次取用时加载。
 */
public class BaseHeadActivity extends BaseActivity implements IBaseHead {
    private FrameLayout contentArea;
    private ViewStub viewStubBaseHead;
    private ViewStub viewStubBaseLoading;
    private ViewStub viewStubBaseEmpty;

    private HeadView baseHeadView;
    private LoadingView baseLoadingView;
    private EmptyView baseEmptyView;

    private void findViews() {
        viewStubBaseHead = (ViewStub) findViewById(R.id.view_stub_base_head);
        contentArea = (FrameLayout) findViewById(R.id.contentArea);
        viewStubBaseLoading = (ViewStub) findViewById(R.id.view_stub_base_loading);
        viewStubBaseEmpty = (ViewStub) findViewById(R.id.view_stub_base_empty);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The shared frame goes to super instead of the page layout, so findViews must run right
        // after; calling a getter before setContentView finds null stubs.
        super.setContentView(R.layout.base_head_activity);
        findViews();
        // 放在第 0 位，之后加载出来的加载视图和空视图盖在内容之上
        View view = getLayoutInflater().inflate(layoutResID, contentArea, false);
        contentArea.addView(view, 0);
    }

    @Override
    public LoadingView getBaseLoadingView() {
        // The cache is required because a ViewStub can be inflated only once; a second inflate on
        // the same stub fails.
        if (baseLoadingView == null) {
            baseLoadingView = new LoadingView(viewStubBaseLoading.inflate());
        }
        return baseLoadingView;
    }

    @Override
    public EmptyView getBaseEmptyView() {
        if (baseEmptyView == null) {
            baseEmptyView = new EmptyView(viewStubBaseEmpty.inflate());
        }
        return baseEmptyView;
    }

    @Override
    public HeadView getBaseHeadView() {
        if (baseHeadView == null) {
            baseHeadView = new HeadView(viewStubBaseHead.inflate());
        }
        return baseHeadView;
    }
}
