/*
 * Connects WithdrawCashActivity's balance text, three input fields, three tip texts and confirm
 * button to their views in the layout, and routes confirm clicks to the activity's onViewClicked.
 * The constructor fills the activity's fields from the view tree. unbind nulls them again and
 * detaches the click listener, and it may be called only once per binding.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;

public class WithdrawCashActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    private WithdrawCashActivity target;

    /**
     * Kept apart from target.mBtnEnter so that unbind can still remove the listener after the
     * activity's fields are cleared.
     */
    private View btnEnterView;

    @UiThread
    public WithdrawCashActivity_ViewBinding(WithdrawCashActivity target) {
        // Uses the window's decor view as the search root, so every required id must be present in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawCashActivity_ViewBinding(final WithdrawCashActivity target, View source) {
        this.target = target;

        target.mTvBlance = Utils.findRequiredViewAsType(source, R.id.tv_blance, "field 'mTvBlance'", TextView.class);
        target.mEditWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.edit_withdraw_money, "field 'mEditWithdrawMoney'", EditText.class);
        target.mEditAlipayAccount = Utils.findRequiredViewAsType(source, R.id.edit_alipay_account, "field 'mEditAlipayAccount'", EditText.class);
        target.mEditAlipayName = Utils.findRequiredViewAsType(source, R.id.edit_alipay_name, "field 'mEditAlipayName'", EditText.class);
        // Found once and reused for both the typed field and the click listener, so the debounced
        // click is wired to the same button view.
        View view = Utils.findRequiredView(source, R.id.btn_enter, "field 'mBtnEnter' and method 'onViewClicked'");
        target.mBtnEnter = Utils.castView(view, R.id.btn_enter, "field 'mBtnEnter'", Button.class);
        btnEnterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvMoneyTips = Utils.findRequiredViewAsType(source, R.id.tv_money_tips, "field 'mTvMoneyTips'", TextView.class);
        target.mTvAccountTips = Utils.findRequiredViewAsType(source, R.id.tv_account_tips, "field 'mTvAccountTips'", TextView.class);
        target.mTvNameTips = Utils.findRequiredViewAsType(source, R.id.tv_name_tips, "field 'mTvNameTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawCashActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvBlance = null;
        target.mEditWithdrawMoney = null;
        target.mEditAlipayAccount = null;
        target.mEditAlipayName = null;
        target.mBtnEnter = null;
        target.mTvMoneyTips = null;
        target.mTvAccountTips = null;
        target.mTvNameTips = null;

        // Detaching the listener drops the anonymous class's reference to the activity that was
        // captured in the constructor.
        btnEnterView.setOnClickListener(null);
        btnEnterView = null;
    }
}
