/*
 * System message list item: it inflates view_system_message_item, and ButterKnife.bind both fills
 * the three text fields and wires the "look detail" tap to onViewClicked. Each setter shows a
 * toast for null or empty input and leaves the previous text in place. The detail tap reaches the
 * host only through the listener stored by setOnLookDetailClickListener.
 */
package cn.evmerix.nuojiali.view.ItemSystemMessageView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.nuojiali.R;

/**
 * 描述：系统消息中心ListItem
 */

public class ItemSystemMessageView extends RelativeLayout {

    @BindView(R.id.tv_message_time)
    TextView mTvMessageTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;

    private Context mContext;
    /**
     * Optional listener; while it is null, the detail tap does nothing.
     */
    private OnLookDetailClickListener mLookDetailClickListener;

    public ItemSystemMessageView(Context context) {
        this(context,null);
    }

    public ItemSystemMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSystemMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_system_message_item, this);
        // This call also attaches the @OnClick handler below to tv_look_detail, so the tap works
        // only after inflation and binding.
        ButterKnife.bind(this);
    }

    /**
     * 设置消息时间
     * @param time 时间
     */
    public void setMessageTime(String time) {
        if (!TextUtils.isEmpty(time)) {
            mTvMessageTime.setText(time);
        } else {
            // On empty input the earlier time stays visible; the toast is the only signal.
            ToastHelper.ShowToast("time不能为空", mContext);
        }
    }

    /**
     * 设置titleTextView内容
     * @param title 标题内容
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        } else {
            ToastHelper.ShowToast("title不能为空", mContext);
        }
    }

    /**
     * 设置contentTextView内容
     * @param content 内容
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        } else {
            ToastHelper.ShowToast("content不能为空", mContext);
        }
    }

    /**
     * A later call replaces the stored listener, and passing null turns the tap off.
     */
    public void setOnLookDetailClickListener(OnLookDetailClickListener lookDetailClickListener) {
        mLookDetailClickListener = lookDetailClickListener;
    }

    /**
     * 描述：监听接口
     */

    public interface OnLookDetailClickListener {
        void onLookDetailClick();
    }

    /**
     * Only tv_look_detail triggers this, not the rest of the item.
     */
    @OnClick(R.id.tv_look_detail)
    public void onViewClicked() {
        if (mLookDetailClickListener != null) {
            mLookDetailClickListener.onLookDetailClick();
        }
    }
}
