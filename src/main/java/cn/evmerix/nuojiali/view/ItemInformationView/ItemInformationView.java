/*
 * A list-item view for an information entry. After it inflates its layout and binds an image, a
 * title and a time label, callers fill it through three setters. The image and title setters turn
 * down null or empty input with a toast and keep whatever the view showed before, while the time
 * setter always overwrites its label.
 */
package cn.evmerix.nuojiali.view.ItemInformationView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.base.view.SquareImageView;
import cn.evmerix.libOss.ImageLoaderHelper;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.utils.RelativeDateFormatUtils;

public class ItemInformationView extends RelativeLayout {
    @BindView(R.id.image)
    SquareImageView mImage;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    /**
     * Stored in the constructor because image loading and the toasts need a context after
     * construction.
     */
    private Context mContext;

    public ItemInformationView(Context context) {
        this(context, null);
    }

    public ItemInformationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemInformationView(Context context, AttributeSet attrs, int defStyleAttr) {
       super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        // Inflation has to come before bind, because the bound fields are found by id in the tree
        // this call attaches under the view.
        View.inflate(context, R.layout.view_information_item, this);
        ButterKnife.bind(this);
    }

    public void setImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoaderHelper.loadMiddleImage(mContext, imageUrl, mImage, R.drawable.default_square_image);
        } else {
            ToastHelper.ShowToast("路径不能为空", mContext);
        }
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        } else {
            ToastHelper.ShowToast("title不能为空", mContext);
        }
    }

    public void setTime(long time) {
        mTvTime.setText(RelativeDateFormatUtils.format(time));
    }
}
