/*
 * Looks up the seven child views of ItemAddressView by id, casts each to its field type and stores
 * it in the view's package-private fields; unbind clears them. ButterKnife.bind(this) enters
 * through the constructor taking the view and its source.
 */
package cn.evmerix.nuojiali.view.ItemAddressView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;

public class ItemAddressView_ViewBinding implements Unbinder {
	private ItemAddressView target;

	@UiThread
	public ItemAddressView_ViewBinding(ItemAddressView target) {
		// The row is both target and source because its layout is inflated straight into it.
		this(target, target);
	}

	@UiThread
	public ItemAddressView_ViewBinding(ItemAddressView target, View source) {
		this.target = target;

		// Each lookup throws IllegalStateException naming the field when the id is absent or the
		// view has another type, so the layout must contain all seven.
		target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
		target.mTvUserPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_user_phonenum, "field 'mTvUserPhoneNum'", TextView.class);
		target.mTvAddressContent = Utils.findRequiredViewAsType(source, R.id.tv_address_content, "field 'mTvAddressContent'", TextView.class);
		target.mRlNormalAddress = Utils.findRequiredViewAsType(source, R.id.rl_normal_address, "field 'mRlNormalAddress'", RelativeLayout.class);
		target.mTvNormalAddress = Utils.findRequiredViewAsType(source, R.id.tv_normal_address, "field 'mTvNormalAddress'", TextView.class);
		target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
		target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ItemAddressView target = this.target;
		// Guards against a second unbind; the target reference is cleared before the fields.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTvUsername = null;
		target.mTvUserPhoneNum = null;
		target.mTvAddressContent = null;
		target.mRlNormalAddress = null;
		target.mTvNormalAddress = null;
		target.mTvEdit = null;
		target.mTvDelete = null;
	}
}
