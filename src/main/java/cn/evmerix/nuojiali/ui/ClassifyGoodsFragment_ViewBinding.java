/*
 * Connects ClassifyGoodsFragment's annotated fields to views in a layout and routes clicks on the
 * search frame to onViewClicked. The constructor looks up each required id, failing if a view is
 * missing or has the wrong type. It keeps the search view so unbind can detach its click listener.
 * unbind clears every field and works only once, because a second call throws.
 */
package cn.evmerix.nuojiali.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.view.SelectedRadioButton;

public class ClassifyGoodsFragment_ViewBinding implements Unbinder {
    private ClassifyGoodsFragment target;

    /**
     * Kept only so unbind can remove the click listener set in the constructor.
     */
    private View flSearchView;

    @UiThread
    public ClassifyGoodsFragment_ViewBinding(final ClassifyGoodsFragment target, View source) {
        this.target = target;

        View view;
        target.mRadio1 = Utils.findRequiredViewAsType(source, R.id.radio_1, "field 'mRadio1'", RadioButton.class);
        target.mRadio2 = Utils.findRequiredViewAsType(source, R.id.radio_2, "field 'mRadio2'", RadioButton.class);
        target.mRadio3 = Utils.findRequiredViewAsType(source, R.id.radio_3, "field 'mRadio3'", SelectedRadioButton.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
        // This view backs both a field and a click handler, so it is found once, then cast for the
        // field and reused for the listener.
        view = Utils.findRequiredView(source, R.id.fl_search, "field 'mFlSearch' and method 'onViewClicked'");
        target.mFlSearch = Utils.castView(view, R.id.fl_search, "field 'mFlSearch'", FrameLayout.class);
        flSearchView = view;
        // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap opens the
        // search screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mBottomLine1 = Utils.findRequiredView(source, R.id.bottom_line1, "field 'mBottomLine1'");
        target.mBottomLine2 = Utils.findRequiredView(source, R.id.bottom_line2, "field 'mBottomLine2'");
        target.mBottomLine3 = Utils.findRequiredView(source, R.id.bottom_line3, "field 'mBottomLine3'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassifyGoodsFragment target = this.target;
        // Setting target to null right after this check marks the binding as cleared, which is how
        // a repeated unbind is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRadio1 = null;
        target.mRadio2 = null;
        target.mRadio3 = null;
        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
        target.mRadioGroup = null;
        target.mFlSearch = null;
        target.mBottomLine1 = null;
        target.mBottomLine2 = null;
        target.mBottomLine3 = null;

        flSearchView.setOnClickListener(null);
        flSearchView = null;
    }
}
