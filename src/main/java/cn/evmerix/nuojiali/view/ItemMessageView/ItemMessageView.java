/*
 * Message list item view: each constructor chains to the three-argument one, which inflates
 * view_message_item into this RelativeLayout and then binds the child views with ButterKnife, so
 * the setters only work once construction has finished. The setters fill the avatar, title, date,
 * content and the badge count. Taps are forwarded to the host only after a listener has been
 * registered, because that call also makes this view its own click listener.
 */
package cn.evmerix.nuojiali.view.ItemMessageView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.helper.ImageLoaderHelper;

/**
 * 描述：消息列表项组合组件
 */
public class ItemMessageView extends RelativeLayout implements View.OnClickListener{
    /**
     * Kept for setHeadPhoto, which needs a Context to load an image from a string.
     */
    private Context mContext;
    private OnItemViewClickListener mItemViewClickListener;

    @BindView(R.id.image_photo)
    ImageView mImagePhoto;
    @BindView(R.id.point)
    TextView mPoint;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_content)
    TextView mTvContent;


    public ItemMessageView(Context context) {
        this(context,null);
    }

    public ItemMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children directly to this view. The bind
        // call must come after it, because it looks the ids up among those children.
        View.inflate(context, R.layout.view_message_item, this);
        ButterKnife.bind(this);
    }


    /**
     * 设置头像，支持string，以及资源id
     * @param imageRes
     * @param <T>
     */
    public <T> void setHeadPhoto(T imageRes) {
        // A String is loaded through ImageLoaderHelper. Any other value is cast to Integer and
        // unboxed as a drawable resource id.
        if (imageRes instanceof String){
            ImageLoaderHelper.load(mContext, (String) imageRes, mImagePhoto);
        }else {
            mImagePhoto.setImageResource((Integer) imageRes);
        }
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title) {
        // Null or empty input clears the text so that an earlier value is not left showing. The
        // date and content setters below follow the same rule.
        if (!TextUtils.isEmpty(title)){
            mTvTitle.setText(title);
        }else {
            mTvTitle.setText("");
        }
    }

    /**
     * 设置日期
     * @param date
     */
    public void setDate(String date) {
        if (! TextUtils.isEmpty(date)){
            mTvDate.setText(date);
        }else {
            mTvDate.setText("");
        }
    }

    /**
     * 设置详情
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)){
            mTvContent.setText(content);
        }else {
            mTvContent.setText("");
        }
    }

    /**
     * 设置红点数量
     * @param num
     */
    public void setRedPointNum(int num) {
        // Zero hides the badge. Any other value, including a negative one, is shown as its number;
        // for example, 3 shows "3".
        if (num == 0) {
            mPoint.setVisibility(GONE);
        } else {
            mPoint.setVisibility(VISIBLE);
            mPoint.setText(String.valueOf(num));
        }
    }

    @Override
    public void onClick(View v) {
        if (mItemViewClickListener != null){
            mItemViewClickListener.onItemViewClick();
        }
    }

    /**
     * Click handling is installed only here, so the view ignores taps until this is called.
     * Passing null later leaves the handler installed, and the null check in onClick then drops
     * the tap.
     */
    public void setOnItemViewClickListener(OnItemViewClickListener listener){
        mItemViewClickListener = listener;
        setOnClickListener(this);
    }

    /**
     * 描述：子项点击监听接口
     */
    public interface OnItemViewClickListener{
        void onItemViewClick();
    }

}
