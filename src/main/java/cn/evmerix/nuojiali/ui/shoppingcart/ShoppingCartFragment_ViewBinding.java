/*
 * Connects ShoppingCartFragment to its inflated layout: each declared view is looked up by id,
 * cast to its field's type and stored in the fragment. Five clickable views are routed to
 * onViewClicked through debouncing listeners. Every lookup is required, so a layout missing an id
 * fails at construction. unbind undoes all of this exactly once: it nulls the fragment's view
 * fields and removes the listeners, and a second call throws.
 */
package cn.evmerix.nuojiali.ui.shoppingcart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;

public class ShoppingCartFragment_ViewBinding implements Unbinder {
  private ShoppingCartFragment target;

  /**
   * These five views are kept only so unbind can remove the click listeners set on them.
   */
  private View allCheckboxView;
  private View payView;
  private View deleteView;
  private View editButtonView;
  private View completeButtonView;

  @UiThread
  public ShoppingCartFragment_ViewBinding(final ShoppingCartFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent, and castView fails
    // the same way if the view is not a CheckBox.
    view = Utils.findRequiredView(source, R.id.allCheckbox, "field 'mAllCheckbox' and method 'onViewClicked'");
    target.mAllCheckbox = Utils.castView(view, R.id.allCheckbox, "field 'mAllCheckbox'", CheckBox.class);
    allCheckboxView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // handling has reset it, which blocks double taps. The fragment later replaces this listener
    // on allCheckbox and pay with its own.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use the combined find-and-cast call, so no reference to them
    // is kept here.
    target.mAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'mAmount'", TextView.class);
    target.mTotalMoney = Utils.findRequiredViewAsType(source, R.id.totalMoney, "field 'mTotalMoney'", TextView.class);
    target.mTotalNumber = Utils.findRequiredViewAsType(source, R.id.totalNumber, "field 'mTotalNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onViewClicked'");
    target.mPay = Utils.castView(view, R.id.pay, "field 'mPay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onViewClicked'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.editButton, "field 'mEditButton' and method 'onViewClicked'");
    target.mEditButton = Utils.castView(view, R.id.editButton, "field 'mEditButton'", Button.class);
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.completeButton, "field 'mCompleteButton' and method 'onViewClicked'");
    target.mCompleteButton = Utils.castView(view, R.id.completeButton, "field 'mCompleteButton'", Button.class);
    completeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'mTopLayout'", RelativeLayout.class);
    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.headTitle, "field 'mHeadTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // mBottomLine is declared as a plain View, so no cast is needed.
    target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");
    target.mLlTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'mLlTotal'", LinearLayout.class);
    target.mDefaultText = Utils.findRequiredViewAsType(source, R.id.defaultText, "field 'mDefaultText'", TextView.class);
    target.mDefaultLayout = Utils.findRequiredViewAsType(source, R.id.defaultLayout, "field 'mDefaultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of nulling fields twice.
    ShoppingCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAllCheckbox = null;
    target.mAmount = null;
    target.mTotalMoney = null;
    target.mTotalNumber = null;
    target.mPay = null;
    target.mDelete = null;
    target.mLayout = null;
    target.mEditButton = null;
    target.mCompleteButton = null;
    target.mTopLayout = null;
    target.mHeadTitle = null;
    target.mRecyclerView = null;
    target.mBottomLine = null;
    target.mLlTotal = null;
    target.mDefaultText = null;
    target.mDefaultLayout = null;

    // Removing the listeners drops their reference to the fragment held in target.
    allCheckboxView.setOnClickListener(null);
    allCheckboxView = null;
    payView.setOnClickListener(null);
    payView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    editButtonView.setOnClickListener(null);
    editButtonView = null;
    completeButtonView.setOnClickListener(null);
    completeButtonView = null;
  }
}
