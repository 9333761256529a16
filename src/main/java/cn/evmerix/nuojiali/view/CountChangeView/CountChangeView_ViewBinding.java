/*
 * Stores the three stepper widgets in CountChangeView's package-private fields, looked up by id,
 * and clears them again on unbind. ButterKnife.bind(this) reaches it through the constructor
 * taking the view and its source.
 */
package cn.evmerix.nuojiali.view.CountChangeView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;

public class CountChangeView_ViewBinding implements Unbinder {
	private CountChangeView target;

	@UiThread
	public CountChangeView_ViewBinding(CountChangeView target) {
		// The view itself is passed as the source because the layout is inflated directly into it.
		this(target, target);
	}

	@UiThread
	public CountChangeView_ViewBinding(CountChangeView target, View source) {
		this.target = target;

		target.mIvReduceCount = Utils.findRequiredViewAsType(source, R.id.iv_reduce_count, "field 'mIvReduceCount'", ImageView.class);
		target.mTvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'mTvGoodsCount'", TextView.class);
		target.mIvAddCount = Utils.findRequiredViewAsType(source, R.id.iv_add_count, "field 'mIvAddCount'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CountChangeView target = this.target;
		// A second unbind throws instead of silently succeeding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvReduceCount = null;
		target.mTvGoodsCount = null;
		target.mIvAddCount = null;
	}
}
