/*
 * Renders a post header: an icon, a title, a comment count and HTML body content shown in a
 * WebView. Each constructor ends in the three-argument one, which inflates the layout and binds
 * the child views. Only after that can the setters be called, because they write straight into the
 * bound views.
 */
package cn.evmerix.nuojiali.view.ItemTopicView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.HtmlHelp;
import cn.evmerix.data.http.ApiConfig;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.helper.ImageLoaderHelper;

/**
 * 描述: 帖子头部布局
 */
public class ItemTopicView extends RelativeLayout {
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.contentNumber)
    TextView mContentNumber;
    @BindView(R.id.web_view)
    WebView webView;

    private Context mContext;
    private OnVideoPayListener mOnVideoPayListener;


    public ItemTopicView(Context context) {
        this(context, null);
    }


    public ItemTopicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * Keeps the context for image loading in setIcon, then inflates and binds the children before
     * any setter can run.
     */
    public ItemTopicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }


    private void init(Context context) {
        // Inflating with attachToRoot false returns the layout's own root, so it is added by hand
        // and the binding is done against that root.
        View view = LayoutInflater.from(context).inflate(R.layout.view_item_top, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }


    public void setIcon(String url) {
        ImageLoaderHelper.load(mContext, url, mIcon);
    }


    public void setTitle(String title) {
        mTitle.setText(title);
    }


    public void setContentNumber(String ContentNumber) {
        // Appends the fixed suffix to whatever is passed, so "12" is shown as "12个评论".
        mContentNumber.setText(ContentNumber + "个评论");

    }


    public void setContent(String content) {
        // Hands the raw HTML string, the WebView and the base API URL to HtmlHelp, which loads the
        // content.
        HtmlHelp.webViewLoadData(content, webView, ApiConfig.getBaseApiUrl());
    }


    public interface OnVideoPayListener {
        void onVideoPayListener();
    }


    /**
     * A null argument is ignored, so any listener set earlier stays in place.
     */
    public void setOnVideoPayListener(OnVideoPayListener onVideoPayListener) {
        if (onVideoPayListener != null) {
            this.mOnVideoPayListener = onVideoPayListener;
        }

    }
}
