/*
 * ButterKnife binding for ItemMutualReply, run from its init through ButterKnife.bind(this, view).
 * It assigns the four text-view fields by id from the inflated row, and unbind later nulls them. A
 * second unbind throws.
 */
package cn.evmerix.nuojiali.view.itemCommunityView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;

public class ItemMutualReply_ViewBinding implements Unbinder {
  private ItemMutualReply target;

  /**
   * With a single argument, the target serves as its own search root.
   */
  @UiThread
  public ItemMutualReply_ViewBinding(ItemMutualReply target) {
    this(target, target);
  }

  /**
   * Each lookup throws if the id is missing from source or the view is not a TextView.
   */
  @UiThread
  public ItemMutualReply_ViewBinding(ItemMutualReply target, View source) {
    this.target = target;

    target.mUserName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'mUserName'", TextView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mToUserName = Utils.findRequiredViewAsType(source, R.id.toUserName, "field 'mToUserName'", TextView.class);
    target.mCommentContent = Utils.findRequiredViewAsType(source, R.id.commentContent, "field 'mCommentContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemMutualReply target = this.target;
    // Clearing target before the fields are nulled makes a repeated unbind fail fast with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mText1 = null;
    target.mToUserName = null;
    target.mCommentContent = null;
  }
}
