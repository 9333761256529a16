/*
 * Connects an ItemMessageCommentView to the views of its inflated layout. The constructor looks up
 * each required id, casts it to the field's type and stores it on the target. For the avatar and
 * the item container it also installs click listeners that call the target's onViewClicked. unbind
 * undoes this once, clearing the target's fields and detaching both listeners.
 */
package cn.evmerix.nuojiali.view.ItemMessageCommentView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemMessageCommentView_ViewBinding implements Unbinder {
  private ItemMessageCommentView target;

  /**
   * Kept so unbind can detach the listener installed on the head photo view. The next field does
   * the same for the item container.
   */
  private View view2131755637;

  private View view2131755634;

  @UiThread
  public ItemMessageCommentView_ViewBinding(ItemMessageCommentView target) {
    this(target, target);
  }

  @UiThread
  public ItemMessageCommentView_ViewBinding(final ItemMessageCommentView target, View source) {
    this.target = target;

    View view;
    // If the layout lacks this id, the required lookup throws an exception that names the field
    // and method from this message, instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.headPhoto, "field 'mHeadPhoto' and method 'onViewClicked'");
    target.mHeadPhoto = Utils.castView(view, R.id.headPhoto, "field 'mHeadPhoto'", CircleImageView.class);
    view2131755637 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'mTvVisitTime'", TextView.class);
    target.mIvGoodsPhoto = Utils.findRequiredViewAsType(source, R.id.iv_goods_photo, "field 'mIvGoodsPhoto'", ImageView.class);
    target.mTvCommentYou = Utils.findRequiredViewAsType(source, R.id.tv_comment_you, "field 'mTvCommentYou'", TextView.class);
    view = Utils.findRequiredView(source, R.id.itemView, "field 'mItemView' and method 'onViewClicked'");
    target.mItemView = Utils.castView(view, R.id.itemView, "field 'mItemView'", ConstraintLayout.class);
    view2131755634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemMessageCommentView target = this.target;
    // A second unbind throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadPhoto = null;
    target.mTvUsername = null;
    target.mTvContent = null;
    target.mTvVisitTime = null;
    target.mIvGoodsPhoto = null;
    target.mTvCommentYou = null;
    target.mItemView = null;

    view2131755637.setOnClickListener(null);
    view2131755637 = null;
    view2131755634.setOnClickListener(null);
    view2131755634 = null;
  }
}
