/*
 * Sort-grid item that inflates view_sort_item into this FrameLayout and binds a picture and a name
 * with ButterKnife. Each setter rejects null or empty input by showing a toast and leaves the
 * current image or text unchanged.
 */
package cn.evmerix.nuojiali.view.ItemSortView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.libOss.ImageLoaderHelper;
import cn.evmerix.nuojiali.R;

public class ItemSortView extends FrameLayout {
    /**
     * Used both for loading the image and for showing the toasts.
     */
    private Context mContext;

    @BindView(R.id.iv_goods_photo)
    ImageView mIvGoodsPhoto;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;

    public ItemSortView(Context context) {
        this(context, null);
    }

    public ItemSortView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_sort_item, this);
        ButterKnife.bind(this);
    }

    /**
     * 设置图片
     * @param url 图片路径
     */
    public void setImage(String url) {
        // The image loads with a rectangular default drawable. An empty URL does not clear the
        // previous picture; it only shows a toast.
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderHelper.loadMiddleImage(mContext, url, mIvGoodsPhoto,
                    R.drawable.bg_default_picture_rectangle);


        } else {
            ToastHelper.ShowToast("路径不能为空", mContext);
        }
    }

    /**
     * 设置商品名称
     * @param name 商品名
     */
    public void setGoodsName(String name) {
        // An empty name keeps whatever text the view already shows.
        if (!TextUtils.isEmpty(name)) {
            mTvGoodsName.setText(name);
        } else {
            ToastHelper.ShowToast("name不能为空", mContext);
        }
    }
}
