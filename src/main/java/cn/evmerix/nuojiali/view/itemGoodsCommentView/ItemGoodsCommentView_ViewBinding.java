/*
 * Connects each bound field of the comment row to the view with its id under a source view, and
 * clears them again on unbind. The one-argument constructor uses the row itself as the source;
 * ButterKnife.bind(this, view) in the row reaches the two-argument one with the inflated child.
 * Each lookup fails at bind time if a view is missing or has another type. unbind nulls the stored
 * target first, so only one unbind per binding succeeds.
 */
package cn.evmerix.nuojiali.view.itemGoodsCommentView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.base.view.SquareImageView;
import cn.evmerix.nuojiali.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemGoodsCommentView_ViewBinding implements Unbinder {
  private ItemGoodsCommentView target;

  @UiThread
  public ItemGoodsCommentView_ViewBinding(ItemGoodsCommentView target) {
    this(target, target);
  }

  @UiThread
  public ItemGoodsCommentView_ViewBinding(ItemGoodsCommentView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view cannot be cast to the field
    // type; the quoted field name appears in that error message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'mImg1'", SquareImageView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'mImg2'", SquareImageView.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'mImg3'", SquareImageView.class);
    target.mNineImageFirstLayout = Utils.findRequiredViewAsType(source, R.id.nineImageFirstLayout, "field 'mNineImageFirstLayout'", LinearLayout.class);
    target.mImg4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'mImg4'", SquareImageView.class);
    target.mImg5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'mImg5'", SquareImageView.class);
    target.mImg6 = Utils.findRequiredViewAsType(source, R.id.img6, "field 'mImg6'", SquareImageView.class);
    target.mNineImageSecondLayout = Utils.findRequiredViewAsType(source, R.id.nineImageSecondLayout, "field 'mNineImageSecondLayout'", LinearLayout.class);
    target.mImg7 = Utils.findRequiredViewAsType(source, R.id.img7, "field 'mImg7'", SquareImageView.class);
    target.mImg8 = Utils.findRequiredViewAsType(source, R.id.img8, "field 'mImg8'", SquareImageView.class);
    target.mImg9 = Utils.findRequiredViewAsType(source, R.id.img9, "field 'mImg9'", SquareImageView.class);
    target.mNineImageThirdLayout = Utils.findRequiredViewAsType(source, R.id.nineImageThirdLayout, "field 'mNineImageThirdLayout'", LinearLayout.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'mImgLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemGoodsCommentView target = this.target;
    // A second call finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvComment = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mNineImageFirstLayout = null;
    target.mImg4 = null;
    target.mImg5 = null;
    target.mImg6 = null;
    target.mNineImageSecondLayout = null;
    target.mImg7 = null;
    target.mImg8 = null;
    target.mImg9 = null;
    target.mNineImageThirdLayout = null;
    target.mImgLayout = null;
  }
}
