/*
 * Binding object for RegistrationBottomView. The constructor finds the four required views in the
 * given root and assigns them to the fragment's fields, and unbind clears those fields again. Each
 * binding object can be unbound only once.
 */
package cn.evmerix.nuojiali.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;

public class RegistrationBottomView_ViewBinding implements Unbinder {
  private RegistrationBottomView target;

  @UiThread
  public RegistrationBottomView_ViewBinding(RegistrationBottomView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, if a view with that id is missing or
    // has the wrong type.
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'mCancel'", ImageView.class);
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'mEditName'", EditText.class);
    target.mEditPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mEditPhone'", EditText.class);
    target.mBtnEnter = Utils.findRequiredViewAsType(source, R.id.btn_enter, "field 'mBtnEnter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationBottomView target = this.target;
    // A second unbind throws instead of doing nothing. The target is nulled first, so the binding
    // no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancel = null;
    target.mEditName = null;
    target.mEditPhone = null;
    target.mBtnEnter = null;
  }
}
