/*
 * Wires SubmitOrderActivity's @BindView fields and @OnClick method to its layout's views, and
 * reverses this in unbind. The two-argument constructor looks up each required view by id, casts
 * it to the field's type and assigns it to the target. For defaultLayout, pay and
 * itemOrderAddressView it also keeps the view and sets a debouncing listener that forwards clicks
 * to onViewClicked. unbind nulls the fields and listeners, and the activity calls it in onDestroy.
 */
package cn.evmerix.nuojiali.ui.sort.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.view.itemOrderAddressView.ItemOrderAddressView;
import cn.evmerix.view.combinedView.optionView.OptionViewImpl;

public class SubmitOrderActivity_ViewBinding implements Unbinder {
    private SubmitOrderActivity target;

    /**
     * Click-bound views are kept so unbind can detach their listeners.
     */
    private View view2131755370;
    private View view2131755299;
    private View view2131755369;

    @UiThread
    public SubmitOrderActivity_ViewBinding(SubmitOrderActivity target) {
        // The one-argument form searches the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubmitOrderActivity_ViewBinding(final SubmitOrderActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.defaultLayout, "field 'mDefaultLayout' and method 'onViewClicked'");
        target.mDefaultLayout = Utils.castView(view, R.id.defaultLayout, "field 'mDefaultLayout'", RelativeLayout.class);
        view2131755370 = view;
        // A debouncing listener ignores a further click that arrives before the previous one has
        // been handled, so a quick double tap on pay is not delivered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mGoodsList = Utils.findRequiredViewAsType(source, R.id.goodsList, "field 'mGoodsList'", RecyclerView.class);
        target.mGoodMessage = Utils.findRequiredViewAsType(source, R.id.goodMessage, "field 'mGoodMessage'", OptionViewImpl.class);
        target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.totalMoney, "field 'mTotalMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onViewClicked'");
        target.mPay = Utils.castView(view, R.id.pay, "field 'mPay'", Button.class);
        view2131755299 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.itemOrderAddressView, "field 'mItemOrderAddressView' and method 'onViewClicked'");
        target.mItemOrderAddressView = Utils.castView(view, R.id.itemOrderAddressView, "field 'mItemOrderAddressView'", ItemOrderAddressView.class);
        view2131755369 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mText2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'mText2'", TextView.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SubmitOrderActivity target = this.target;
        // target is cleared on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDefaultLayout = null;
        target.mGoodsList = null;
        target.mGoodMessage = null;
        target.mTotalMoney = null;
        target.mPay = null;
        target.mItemOrderAddressView = null;
        target.mText2 = null;
        target.mLayoutBottom = null;

        // The listeners capture target, so removing them stops the views from keeping the activity
        // reachable.
        view2131755370.setOnClickListener(null);
        view2131755370 = null;
        view2131755299.setOnClickListener(null);
        view2131755299 = null;
        view2131755369.setOnClickListener(null);
        view2131755369 = null;
    }
}
