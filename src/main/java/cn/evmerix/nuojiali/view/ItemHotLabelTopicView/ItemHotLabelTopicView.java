/*
 * A list-item view for a hot label topic. It inflates its own layout into itself, binds an image
 * and two text views, and exposes setters that put a picture, a title and a count line into them.
 * setContentCount and setContent both write the same text view, so whichever runs last decides
 * what is shown.
 */
package cn.evmerix.nuojiali.view.ItemHotLabelTopicView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.libOss.ImageLoaderHelper;
import cn.evmerix.nuojiali.R;

public class ItemHotLabelTopicView extends RelativeLayout {
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content_count)
    TextView mTvContentCount;

    private Context mContext;

    public ItemHotLabelTopicView(Context context) {
        this(context, null);
    }

    public ItemHotLabelTopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so inflation and binding happen whether the view is
     * built in code or from XML.
     */
    public ItemHotLabelTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_hot_label_topic_item, this);
        ButterKnife.bind(this);
    }

    public void setImage(String imageUrl) {
        ImageLoaderHelper.loadImage(mContext, imageUrl, mImage, R.drawable.default_square_image);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContentCount(String count) {
        mTvContentCount.setText(count + "个内容");
    }

    public void setContent(String content) {
        mTvContentCount.setText(content);
    }
}
