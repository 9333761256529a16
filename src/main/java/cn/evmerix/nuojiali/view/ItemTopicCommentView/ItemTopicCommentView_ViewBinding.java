/*
 * ButterKnife binding for ItemTopicCommentView. It assigns the six child-view fields and puts
 * debounced click listeners on the avatar and the row, both calling target.onViewClicked. It keeps
 * those two views in its own fields so that unbind can detach the listeners after the target's
 * fields have been cleared.
 */
package cn.evmerix.nuojiali.view.ItemTopicCommentView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemTopicCommentView_ViewBinding implements Unbinder {
  private ItemTopicCommentView target;

  /**
   * Holds the avatar view so that unbind can remove its click listener.
   */
  private View view2131755637;

  /**
   * Holds the row view, which has no field on the target, so that unbind can remove its listener.
   */
  private View view2131755659;

  @UiThread
  public ItemTopicCommentView_ViewBinding(ItemTopicCommentView target) {
    this(target, target);
  }

  @UiThread
  public ItemTopicCommentView_ViewBinding(final ItemTopicCommentView target, View source) {
    this.target = target;

    View view;
    // The view is fetched once and then cast, so the same instance fills mHeadPhoto and receives
    // the listener.
    view = Utils.findRequiredView(source, R.id.headPhoto, "field 'mHeadPhoto' and method 'onViewClicked'");
    target.mHeadPhoto = Utils.castView(view, R.id.headPhoto, "field 'mHeadPhoto'", CircleImageView.class);
    view2131755637 = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'mTvUsername'", TextView.class);
    target.mTvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'mTvVisitTime'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvAnswerContent = Utils.findRequiredViewAsType(source, R.id.tv_answer_content, "field 'mTvAnswerContent'", TextView.class);
    target.mLlAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'mLlAnswer'", LinearLayout.class);
    // This view only gets a click listener; it is not assigned to any field on the target.
    view = Utils.findRequiredView(source, R.id.rl_item_view, "method 'onViewClicked'");
    view2131755659 = view;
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
    ItemTopicCommentView target = this.target;
    // Because target is set to null next, a repeated unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadPhoto = null;
    target.mTvUsername = null;
    target.mTvVisitTime = null;
    target.mTvContent = null;
    target.mTvAnswerContent = null;
    target.mLlAnswer = null;

    // The listeners are removed through the stored views, because the target's fields were already
    // set to null above.
    view2131755637.setOnClickListener(null);
    view2131755637 = null;
    view2131755659.setOnClickListener(null);
    view2131755659 = null;
  }
}
