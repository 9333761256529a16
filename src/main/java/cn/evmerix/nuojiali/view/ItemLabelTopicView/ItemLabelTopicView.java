/*
 * A clickable list-item view for a label topic that shows an image, a topic name and a comment
 * count. The constructor registers the view as its own click listener, and onClick passes each
 * click on to the OnItemViewClickListener that a caller set, so a click on the item reaches the
 * caller without extra wiring. The image, topic and count setters refuse null or empty strings
 * with a toast and keep the previous content.
 */
package cn.evmerix.nuojiali.view.ItemLabelTopicView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.libOss.ImageLoaderHelper;
import cn.evmerix.nuojiali.R;

public class ItemLabelTopicView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.tv_topic)
    TextView mTvTopic;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    private Context mContext;

    // 条目点击事件
    private OnItemViewClickListener mItemViewClickListener;

    // 定义条目画点击的接口
    public interface OnItemViewClickListener {
        void onItemViewClick();
    }

    /**
     * Replaces any earlier listener. Passing null makes clicks do nothing, because onClick checks
     * for null.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        mItemViewClickListener = onItemViewClickListener;
    }

    public ItemLabelTopicView(Context context) {
        this(context, null);
    }

    public ItemLabelTopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemLabelTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);

        // Registered in the constructor so every construction path gets click forwarding. The
        // listener field can still be null at this point, and onClick allows for that.
        setOnClickListener(this);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_label_topic_item, this);
        ButterKnife.bind(this);
    }

    public void setImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderHelper.loadMiddleImage(mContext, imageUrl, mImage, R.drawable.default_square_image);
        } else {
            ToastHelper.ShowToast("路径不能为空", mContext);
        }
    }

    public void setTopic(String topic) {
        if (!TextUtils.isEmpty(topic)) {
            mTvTopic.setText(topic);
        } else {
            ToastHelper.ShowToast("topic不能为空", mContext);
        }
    }

    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content + "个评论");
        } else {
            ToastHelper.ShowToast("content不能为空", mContext);
        }
    }

    @Override
    public void onClick(View v) {
        if (mItemViewClickListener != null) {
            mItemViewClickListener.onItemViewClick();
        }
    }
}
