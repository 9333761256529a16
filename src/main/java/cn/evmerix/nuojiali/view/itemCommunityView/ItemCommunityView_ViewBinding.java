/*
 * ButterKnife binding for ItemCommunityView. It runs when ItemCommunityView calls
 * ButterKnife.bind(this, view), and it finds each annotated child by id in the inflated layout,
 * checks its type and assigns the matching field. The delete icon is looked up in two steps,
 * because it backs both the mDelete field and the onViewClicked method, and its clicks are routed
 * through a debouncing listener. unbind nulls every field, detaches that click listener, and may
 * succeed only once.
 */
package cn.evmerix.nuojiali.view.itemCommunityView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.base.view.SquareImageView;
import cn.evmerix.nuojiali.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemCommunityView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ItemCommunityView target;

  /**
   * Holds the delete view so that unbind can remove the click listener set on it.
   */
  private View view2131755486;

  /**
   * With a single argument, the target is also the search root, so ids are looked up across the
   * whole custom view.
   */
  @UiThread
  public ItemCommunityView_ViewBinding(ItemCommunityView target) {
    this(target, target);
  }

  @UiThread
  public ItemCommunityView_ViewBinding(final ItemCommunityView target, View source) {
    this.target = target;

    View view;
    target.mSingleImage = Utils.findRequiredViewAsType(source, R.id.singleImage, "field 'mSingleImage'", ImageView.class);
    target.mTwoImage1 = Utils.findRequiredViewAsType(source, R.id.twoImage1, "field 'mTwoImage1'", SquareImageView.class);
    target.mTwoImage2 = Utils.findRequiredViewAsType(source, R.id.twoImage2, "field 'mTwoImage2'", SquareImageView.class);
    target.mTwoImageLayout = Utils.findRequiredViewAsType(source, R.id.twoImageLayout, "field 'mTwoImageLayout'", LinearLayout.class);
    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'mImg1'", SquareImageView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, R.id.img2, "field 'mImg2'", SquareImageView.class);
    target.mImg3 = Utils.findRequiredViewAsType(source, R.id.img3, "field 'mImg3'", SquareImageView.class);
    target.mImg4 = Utils.findRequiredViewAsType(source, R.id.img4, "field 'mImg4'", SquareImageView.class);
    target.mImg5 = Utils.findRequiredViewAsType(source, R.id.img5, "field 'mImg5'", SquareImageView.class);
    target.mImg6 = Utils.findRequiredViewAsType(source, R.id.img6, "field 'mImg6'", SquareImageView.class);
    target.mImg7 = Utils.findRequiredViewAsType(source, R.id.img7, "field 'mImg7'", SquareImageView.class);
    target.mImg8 = Utils.findRequiredViewAsType(source, R.id.img8, "field 'mImg8'", SquareImageView.class);
    target.mImg9 = Utils.findRequiredViewAsType(source, R.id.img9, "field 'mImg9'", SquareImageView.class);
    target.mNineImageFirstLayout = Utils.findRequiredViewAsType(source, R.id.nineImageFirstLayout, "field 'mNineImageFirstLayout'", LinearLayout.class);
    target.mNineImageSecondLayout = Utils.findRequiredViewAsType(source, R.id.nineImageSecondLayout, "field 'mNineImageSecondLayout'", LinearLayout.class);
    target.mNineImageThirdLayout = Utils.findRequiredViewAsType(source, R.id.nineImageThirdLayout, "field 'mNineImageThirdLayout'", LinearLayout.class);
    target.mImgLayout = Utils.findRequiredViewAsType(source, R.id.imgLayout, "field 'mImgLayout'", LinearLayout.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mCommentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'mCommentLayout'", LinearLayout.class);
    target.mAllComment = Utils.findRequiredViewAsType(source, R.id.allComment, "field 'mAllComment'", TextView.class);
    target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.itemLayout, "field 'mItemLayout'", LinearLayout.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", CircleImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.commentContent, "field 'mCommentContent'", TextView.class);
    target.mCommentNumber = Utils.findRequiredViewAsType(source, R.id.commentNumber, "field 'mCommentNumber'", TextView.class);
    target.mFourImage1 = Utils.findRequiredViewAsType(source, R.id.fourImage1, "field 'mFourImage1'", SquareImageView.class);
    target.mFourImage2 = Utils.findRequiredViewAsType(source, R.id.fourImage2, "field 'mFourImage2'", SquareImageView.class);
    target.mFourImage3 = Utils.findRequiredViewAsType(source, R.id.fourImage3, "field 'mFourImage3'", SquareImageView.class);
    target.mFourImage4 = Utils.findRequiredViewAsType(source, R.id.fourImage4, "field 'mFourImage4'", SquareImageView.class);
    target.mFourImageLayout = Utils.findRequiredViewAsType(source, R.id.fourImageLayout, "field 'mFourImageLayout'", LinearLayout.class);
    // Found untyped first, because the same view feeds both the mDelete field and the click
    // binding; castView then checks its type.
    view = Utils.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onViewClicked'");
    target.mDelete = Utils.castView(view, R.id.delete, "field 'mDelete'", ImageView.class);
    view2131755486 = view;
    // The debouncing listener drops rapid repeat taps so that one gesture does not fire the delete
    // callback several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onViewClicked's switch sees R.id.delete.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the fields are reset, so a
    // second call finds null and throws.
    ItemCommunityView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the custom view after unbinding.
    target.mSingleImage = null;
    target.mTwoImage1 = null;
    target.mTwoImage2 = null;
    target.mTwoImageLayout = null;
    target.mImg1 = null;
    target.mImg2 = null;
    target.mImg3 = null;
    target.mImg4 = null;
    target.mImg5 = null;
    target.mImg6 = null;
    target.mImg7 = null;
    target.mImg8 = null;
    target.mImg9 = null;
    target.mNineImageFirstLayout = null;
    target.mNineImageSecondLayout = null;
    target.mNineImageThirdLayout = null;
    target.mImgLayout = null;
    target.mTime = null;
    target.mCommentLayout = null;
    target.mAllComment = null;
    target.mItemLayout = null;
    target.mIcon = null;
    target.mName = null;
    target.mCommentContent = null;
    target.mCommentNumber = null;
    target.mFourImage1 = null;
    target.mFourImage2 = null;
    target.mFourImage3 = null;
    target.mFourImage4 = null;
    target.mFourImageLayout = null;
    target.mDelete = null;

    // Removing the listener breaks the link from the delete view back to the target through the
    // anonymous listener.
    view2131755486.setOnClickListener(null);
    view2131755486 = null;
  }
}
