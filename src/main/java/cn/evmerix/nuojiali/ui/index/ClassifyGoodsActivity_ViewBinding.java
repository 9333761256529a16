/*
 * Looks up each annotated view of ClassifyGoodsActivity by id under a root view and stores it in
 * the activity's fields. The back image and the search frame get debounced click listeners that
 * forward to onViewClicked. unbind reverses all of this once: it nulls the fields and detaches the
 * two listeners.
 */
package cn.evmerix.nuojiali.ui.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.view.SelectedRadioButton;

public class ClassifyGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private ClassifyGoodsActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View mIvBlackView;

  private View mFlSearchView;

  /**
   * With no explicit root, the activity window's decor view is searched, so every id in the
   * content layout can be found.
   */
  @UiThread
  public ClassifyGoodsActivity_ViewBinding(ClassifyGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassifyGoodsActivity_ViewBinding(final ClassifyGoodsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the requested class, so a
    // layout change fails at bind time instead of later with a null field.
    target.mRadio1 = Utils.findRequiredViewAsType(source, R.id.radio_1, "field 'mRadio1'", RadioButton.class);
    target.mRadio2 = Utils.findRequiredViewAsType(source, R.id.radio_2, "field 'mRadio2'", RadioButton.class);
    target.mRadio3 = Utils.findRequiredViewAsType(source, R.id.radio_3, "field 'mRadio3'", SelectedRadioButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // One lookup serves both the field and the click handler, hence the combined description used
    // in the error message.
    view = Utils.findRequiredView(source, R.id.iv_black, "field 'mIvBlack' and method 'onViewClicked'");
    target.mIvBlack = Utils.castView(view, R.id.iv_black, "field 'mIvBlack'", ImageView.class);
    mIvBlackView = view;
    // The ButterKnife debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a double tap does not, for example, finish twice or open two search
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'mFlSearch' and method 'onViewClicked'");
    target.mFlSearch = Utils.castView(view, R.id.fl_search, "field 'mFlSearch'", FrameLayout.class);
    mFlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The underline fields are plain View, so no cast is needed.
    target.mBottomLine1 = Utils.findRequiredView(source, R.id.bottom_line1, "field 'mBottomLine1'");
    target.mBottomLine2 = Utils.findRequiredView(source, R.id.bottom_line2, "field 'mBottomLine2'");
    target.mBottomLine3 = Utils.findRequiredView(source, R.id.bottom_line3, "field 'mBottomLine3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyGoodsActivity target = this.target;
    // A second call throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadio1 = null;
    target.mRadio2 = null;
    target.mRadio3 = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.mRadioGroup = null;
    target.mIvBlack = null;
    target.mFlSearch = null;
    target.mBottomLine1 = null;
    target.mBottomLine2 = null;
    target.mBottomLine3 = null;

    // Detaching the listeners stops the views from keeping a reference to the activity after
    // unbind.
    mIvBlackView.setOnClickListener(null);
    mIvBlackView = null;
    mFlSearchView.setOnClickListener(null);
    mFlSearchView = null;
  }
}
