/*
 * Binds TopicDetailActivity's four view fields by resource id and clears them again on unbind. The
 * ButterKnife.bind call in that activity returns an instance of this class as its Unbinder.
 */
package cn.evmerix.nuojiali.ui.index.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.view.itemCommunityView.ItemCommunityView;
import cn.evmerix.nuojiali.view.sendcommonView.SendCommonViewImpl;

public class TopicDetailActivity_ViewBinding implements Unbinder {
  private TopicDetailActivity target;

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    // With no root given, views are looked up in the decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicDetailActivity_ViewBinding(TopicDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another type, and names
    // the field in the message.
    target.mTopDetailView = Utils.findRequiredViewAsType(source, R.id.topDetailView, "field 'mTopDetailView'", ItemCommunityView.class);
    target.mCommentList = Utils.findRequiredViewAsType(source, R.id.commentList, "field 'mCommentList'", RecyclerView.class);
    target.mSendCommonView = Utils.findRequiredViewAsType(source, R.id.sendCommonView, "field 'mSendCommonView'", SendCommonViewImpl.class);
    target.mDefaultLayout = Utils.findRequiredViewAsType(source, R.id.default_layout, "field 'mDefaultLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicDetailActivity target = this.target;
    // target is nulled before the fields are, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopDetailView = null;
    target.mCommentList = null;
    target.mSendCommonView = null;
    target.mDefaultLayout = null;
  }
}
