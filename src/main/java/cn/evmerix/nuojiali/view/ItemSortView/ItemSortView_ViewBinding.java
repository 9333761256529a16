/*
 * ButterKnife binding for ItemSortView: the constructor looks up the two child views by id inside
 * the source view and assigns them to the target's fields, and unbind sets those fields back to
 * null.
 */
package cn.evmerix.nuojiali.view.ItemSortView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;

public class ItemSortView_ViewBinding implements Unbinder {
  private ItemSortView target;

  @UiThread
  public ItemSortView_ViewBinding(ItemSortView target) {
    this(target, target);
  }

  @UiThread
  public ItemSortView_ViewBinding(ItemSortView target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not an ImageView. The quoted field name
    // appears in that error message.
    target.mIvGoodsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_goods_photo, "field 'mIvGoodsPhoto'", ImageView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemSortView target = this.target;
    // Because target is set to null on the next line, a second unbind call always reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGoodsPhoto = null;
    target.mTvGoodsName = null;
  }
}
