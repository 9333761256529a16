/*
 * Sets ItemOrderAddressView's three TextView fields to views found by id under a source view, and
 * sets them back to null on unbind. Construct it before those fields are used. Unbind works only
 * once.
 */
package cn.evmerix.nuojiali.view.itemOrderAddressView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;

public class ItemOrderAddressView_ViewBinding implements Unbinder {
  private ItemOrderAddressView target;

  @UiThread
  public ItemOrderAddressView_ViewBinding(ItemOrderAddressView target) {
    // The one-argument form searches the view's own tree for the ids.
    this(target, target);
  }

  @UiThread
  public ItemOrderAddressView_ViewBinding(ItemOrderAddressView target, View source) {
    this.target = target;

    // If an id is missing or its view is not a TextView, this throws and names the field in the
    // message.
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvUserPhonenum = Utils.findRequiredViewAsType(source, R.id.tv_user_phonenum, "field 'mTvUserPhonenum'", TextView.class);
    target.mTvAddressContent = Utils.findRequiredViewAsType(source, R.id.tv_address_content, "field 'mTvAddressContent'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ItemOrderAddressView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call fails the null check above.
    this.target = null;

    target.mTvUsername = null;
    target.mTvUserPhonenum = null;
    target.mTvAddressContent = null;
  }
}
