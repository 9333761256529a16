/*
 * A comment-message list item that shows a commenter's avatar, name, text and time, a goods
 * picture and a reply label. Clicks on the avatar and on the item container go through ButterKnife
 * to onViewClicked, which branches on the clicked view's id and calls one of two optional
 * listeners that callers register separately. Most setters ignore null or empty input and keep the
 * previous value, while setGoodsPhoto and setTvCommentYou always change what is shown.
 */
package cn.evmerix.nuojiali.view.ItemMessageCommentView;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.helper.ImageLoaderHelper;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemMessageCommentView extends RelativeLayout {
    @BindView(R.id.headPhoto)
    CircleImageView mHeadPhoto;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_visit_time)
    TextView mTvVisitTime;
    @BindView(R.id.iv_goods_photo)
    ImageView mIvGoodsPhoto;
    @BindView(R.id.tv_comment_you)
    TextView mTvCommentYou;
    @BindView(R.id.itemView)
    ConstraintLayout mItemView;

    private Context mContext;

    public interface OnUserPhotoClickListener {
        void onUserPhotoClick();
    }

    private OnUserPhotoClickListener mUserPhotoClickListener;

    public interface OnItemViewClickListener {
        void onItemViewClick();
    }

    private OnItemViewClickListener mItemViewClickListener;

    public ItemMessageCommentView(Context context) {
        this(context, null);
    }

    public ItemMessageCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMessageCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_message_comment_item, this);
        // bind sets up both the bound fields and the onViewClicked handler, so clicks are routed
        // only after this call has run, and it must run after inflation.
        ButterKnife.bind(this);
    }

    /**
     * An empty url is skipped rather than cleared, so a view that is filled again keeps the avatar
     * from the earlier call.
     */
    public void setHeadPhoto(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderHelper.loadAvatar(mContext, url, mHeadPhoto);
        }
    }

    public void setUsername(String username) {
        if (!TextUtils.isEmpty(username)) {
            mTvUsername.setText(username);
        }
    }

    public void setVisitTime(String visitTime) {
        if (!TextUtils.isEmpty(visitTime)) {
            mTvVisitTime.setText(visitTime);
        }
    }

    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
    }

    /**
     * The goods photo is loaded through loadAvatar, the same call used for the head photo. A null
     * or empty url shows the layout's default picture, not the one loaded before.
     */
    public void setGoodsPhoto(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderHelper.loadAvatar(mContext, url, mIvGoodsPhoto);
        } else {
            ImageLoaderHelper.load(mContext, null, mIvGoodsPhoto, R.drawable.default_square_image);
        }
    }

    /**
     * Unlike the other text setters this one has no empty check, so null or empty input replaces
     * the label's text.
     */
    public void setTvCommentYou(String tvCommentYou) {
        this.mTvCommentYou.setText(tvCommentYou);
    }

    @OnClick({R.id.headPhoto, R.id.itemView})
    public void onViewClicked(View view) {
        // Only the avatar and the item container are bound to this handler, so the default branch
        // runs only if more ids are added to the @OnClick list. If the matching listener is not
        // set, the click does nothing.
        switch (view.getId()) {
            case R.id.itemView:
                if (mItemViewClickListener != null) {
                    mItemViewClickListener.onItemViewClick();
                }
                break;
            case R.id.headPhoto:
                if (mUserPhotoClickListener != null) {
                    mUserPhotoClickListener.onUserPhotoClick();
                }
                break;
            default:
                break;
        }
    }

    public void setOnUserPhotoClickListener(OnUserPhotoClickListener onUserPhotoClickListener) {
        mUserPhotoClickListener = onUserPhotoClickListener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        mItemViewClickListener = onItemViewClickListener;
    }
}
