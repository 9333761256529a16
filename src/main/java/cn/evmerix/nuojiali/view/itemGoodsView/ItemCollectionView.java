/*
 * Inflates the collection item layout into itself and looks up its child views once. The setters
 * then push the image, title, price and sales count into those views.
 */
package cn.evmerix.nuojiali.view.itemGoodsView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.helper.ImageLoaderHelper;
import cn.evmerix.nuojiali.helper.MoneyHelper;

/**
 * 我的收藏列表项：商品图、标题、价格、销量
 */
public class ItemCollectionView extends RelativeLayout {
    private Context mContext;
    private ImageView mImg;
    private TextView mTvTitle;
    private TextView mTvPrices;
    private TextView mTvSales;

    public ItemCollectionView(Context context) {
        this(context, null);
    }

    public ItemCollectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attaching the layout to this view lets the findViewById calls below reach its views.
        LayoutInflater.from(context).inflate(R.layout.view_item_collection, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mImg = (ImageView) findViewById(R.id.img);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvPrices = (TextView) findViewById(R.id.tv_prices);
        mTvSales = (TextView) findViewById(R.id.tv_sales);
    }

    public void setImg(String url) {
        ImageLoaderHelper.load(mContext, url, mImg, R.drawable.default_square_image);
    }

    public void setTitle(String title, boolean isSelfSupport) {
        mTvTitle.setText(title);
    }

    public void setPrices(double prices) {
        mTvPrices.setText("¥" + MoneyHelper.format(prices));
    }

    public void setSales(String sales) {
        // Empty or null sales leaves the previous text in place. Otherwise the count is shown
        // followed by the purchase suffix.
        if (!TextUtils.isEmpty(sales)) {
            mTvSales.setText(sales + "人购买");
        }
    }
}
