/*
 * Topic comment list item showing an avatar, user name, time, question text and an optional answer
 * block. ButterKnife binds the fields and routes taps on the avatar and on the whole row to
 * onViewClicked, which forwards each tap to one of two listener methods. The text setters ignore
 * null or empty input, so earlier text stays in place. Visibility of the question and the answer
 * block is controlled separately from their text.
 */
package cn.evmerix.nuojiali.view.ItemTopicCommentView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.helper.ImageLoaderHelper;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 描述：专题评论列表项
 */

public class ItemTopicCommentView extends RelativeLayout {
    private Context mContext;
    /**
     * Set through setOnItemViewClickListener; while it is null, every tap is ignored.
     */
    private OnItemViewClickListener mItemViewClickListener;

    @BindView(R.id.headPhoto)
    CircleImageView mHeadPhoto;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.tv_visit_time)
    TextView mTvVisitTime;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.ll_answer)
    LinearLayout mLlAnswer;
    @BindView(R.id.tv_answer_content)
    TextView mTvAnswerContent;


    public ItemTopicCommentView(Context context) {
        this(context,null);
    }

    public ItemTopicCommentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemTopicCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_topic_comment_item, this);
        ButterKnife.bind(this);
    }

    /**
     * 设置头像
     * @param url 图片路径
     */
    public void setHeadPhoto(String url) {
        // The URL is passed through without an empty check, so any fallback is left to
        // ImageLoaderHelper.loadAvatar.
        ImageLoaderHelper.loadAvatar(mContext, url, mHeadPhoto);
    }

    /**
     * 设置用户名
     * @param username
     */
    public void setUsername(String username) {
        // Empty input is skipped, not cleared. A view that is reused keeps the previous user's
        // name unless a non-empty one is given.
        if (!TextUtils.isEmpty(username)){
            mTvUsername.setText(username);
        }
    }

    /**
     * 设置提问时间
     * @param visitTime
     */
    public void setVisitTime(String visitTime) {
        if (!TextUtils.isEmpty(visitTime)){
            mTvVisitTime.setText(visitTime);
        }
    }

    /**
     * 设置提问内容
     * @param content
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)){
            mTvContent.setText(content);
        }
    }

    /**
     * 设置回答内容
     * @param content
     */
    public void setAnswerContent(String content){
        if (!TextUtils.isEmpty(content)){
            mTvAnswerContent.setText(content);
        }

    }

    /**
     * 设置提问是否显示
     * @param showContent
     */
    public void setContentShow(boolean showContent) {
        // GONE removes the question text from the layout instead of leaving blank space.
        mTvContent.setVisibility(showContent ? VISIBLE : GONE);
    }

    /**
     * 设置回答控件是否显示
     * @param showAnswer
     */
    public void setAnswerShow(boolean showAnswer) {
        // This toggles the whole answer container, not just the answer text.
        mLlAnswer.setVisibility(showAnswer ? VISIBLE : GONE);
    }

    @OnClick({R.id.headPhoto, R.id.rl_item_view})
    public void onViewClicked(View view) {
        if (mItemViewClickListener != null){
            // The id of the tapped view picks the callback: the avatar goes to onUserPhotoClick
            // and the row goes to onItemViewClick.
            switch (view.getId()) {
                case R.id.headPhoto:
                    mItemViewClickListener.onUserPhotoClick();
                    break;
                case R.id.rl_item_view:
                    // The reply prefix is built from the name currently shown. For a name "abc",
                    // the listener receives "回复abc：". If setUsername never set a name, the text
                    // from the layout is used.
                    mItemViewClickListener.onItemViewClick("回复"+mTvUsername.getText().toString()+"：");
                    break;
                default:
                    break;
            }

        }
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener){
        mItemViewClickListener = listener;
    }

    /**
     * 描述：组件点击监听接口
     */
    public interface OnItemViewClickListener{
        /**
         * 点击回复
         * @param replyUser 回复用户
         */
        void onItemViewClick(String replyUser);

        void onUserPhotoClick();
    }

}
