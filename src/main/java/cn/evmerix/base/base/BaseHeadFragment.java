/*
 * A fragment base that wraps a subclass's content in a shared layout with header, loading and
 * empty views that are created on demand. onCreateView inflates the shell, and setContentView
 * inserts the content and looks up the three stubs. Each getter inflates its stub once and caches
 * the wrapper.
 */
package cn.evmerix.base.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import cn.evmerix.base.R;

public class BaseHeadFragment extends BaseFragment implements IBaseHead {
    private View baseRootView;

    private FrameLayout contentArea;
    private ViewStub viewStubBaseHead;
    private ViewStub viewStubBaseLoading;
    private ViewStub viewStubBaseEmpty;

    private HeadView baseHeadView;
    private LoadingView baseLoadingView;
    private EmptyView baseEmptyView;

    private void findViews(View view) {
        viewStubBaseHead = (ViewStub) view.findViewById(R.id.view_stub_base_head);
        contentArea = (FrameLayout) view.findViewById(R.id.contentArea);
        viewStubBaseLoading = (ViewStub) view.findViewById(R.id.view_stub_base_loading);
        viewStubBaseEmpty = (ViewStub) view.findViewById(R.id.view_stub_base_empty);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        baseRootView = inflater.inflate(R.layout.base_head_activity, container, false);
        contentArea = (FrameLayout) baseRootView.findViewById(R.id.contentArea);
        return baseRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Must run before any getter, since the stubs are looked up only here and would still be null
     * earlier. The view is inserted at index 0, beneath any other children of contentArea.
     */
    public View setContentView(View view) {
        contentArea.addView(view, 0);
        findViews(baseRootView);
        return baseRootView;
    }

    @Override
    public LoadingView getBaseLoadingView() {
        // Cached because a ViewStub can be inflated only once; a second inflate would throw.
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
