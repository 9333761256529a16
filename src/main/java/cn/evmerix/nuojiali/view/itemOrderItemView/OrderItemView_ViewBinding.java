/*
 * Binds OrderItemView's six fields to views found by id under a source view. It also attaches
 * click listeners to the two buttons that forward to the target's onViewClicked. The button views
 * are kept in their own fields so that unbind can detach those listeners after nulling the
 * target's fields. Construct it before those fields are used; unbind works only once.
 */
package cn.evmerix.nuojiali.view.itemOrderItemView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;

public class OrderItemView_ViewBinding implements Unbinder {
  private OrderItemView target;

  /**
   * Kept separately because the target's button fields are nulled during unbind, before the
   * listeners are removed.
   */
  private View grayBtnView;
  private View yellowBtnView;

  @UiThread
  public OrderItemView_ViewBinding(OrderItemView target) {
    this(target, target);
  }

  @UiThread
  public OrderItemView_ViewBinding(final OrderItemView target, View source) {
    this.target = target;

    target.mTvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'mTvPayStatus'", TextView.class);
    View view;
    // findRequiredView returns the untyped view, which is needed to attach the listener and keep
    // the reference. castView then supplies the typed field.
    view = Utils.findRequiredView(source, R.id.tv_gray_btn, "field 'mTvGrayBtn' and method 'onViewClicked'");
    target.mTvGrayBtn = Utils.castView(view, R.id.tv_gray_btn, "field 'mTvGrayBtn'", TextView.class);
    grayBtnView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked button is passed through so onViewClicked can tell the two buttons apart by
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yellow_btn, "field 'mTvYellowBtn' and method 'onViewClicked'");
    target.mTvYellowBtn = Utils.castView(view, R.id.tv_yellow_btn, "field 'mTvYellowBtn'", TextView.class);
    yellowBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mGoodsContainer = Utils.findRequiredViewAsType(source, R.id.goods_container, "field 'mGoodsContainer'", LinearLayout.class);
    target.mTvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'mTvGoodsCount'", TextView.class);
    target.mTvGoodsMsg = Utils.findRequiredViewAsType(source, R.id.tv_goods_msg, "field 'mTvGoodsMsg'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OrderItemView target = this.target;
    // Guards against a second unbind, since the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPayStatus = null;
    target.mTvGrayBtn = null;
    target.mTvYellowBtn = null;
    target.mGoodsContainer = null;
    target.mTvGoodsCount = null;
    target.mTvGoodsMsg = null;

    // Removing the listeners drops the references the anonymous classes hold to the target.
    grayBtnView.setOnClickListener(null);
    grayBtnView = null;
    yellowBtnView.setOnClickListener(null);
    yellowBtnView = null;
  }
}
