/*
 * A vertical row inflated from view_item_order_goods. Setters fill in the image, title, price and
 * quantity and control whether the top divider is shown.
 */
package cn.evmerix.nuojiali.view.itemOrderGoodsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.helper.ImageLoaderHelper;

/**
 * 订单里的一行商品：图片、标题、单价、数量，顶部一条分隔线
 */
public class ItemOrderGoodsView extends LinearLayout {
    private Context mContext;
    private View mTopLine;
    private ImageView mImg;
    private TextView mTvTitle;
    private TextView mTvPrice;
    private TextView mTvSaleNum;

    public ItemOrderGoodsView(Context context) {
        this(context, null);
    }

    public ItemOrderGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_item_order_goods, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTopLine = findViewById(R.id.topLine);
        mImg = (ImageView) findViewById(R.id.img);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvSaleNum = (TextView) findViewById(R.id.tv_sale_num);
    }

    public void setImg(String img) {
        ImageLoaderHelper.load(mContext, img, mImg, R.drawable.default_square_image);
    }

    public void setTitle(String desc, boolean normal) {
        mTvTitle.setText(desc);
    }

    /**
     * 显示 "¥" 加 prices 原样的数字
     */
    public void setPrices(double prices) {
        // Uses Java's double-to-string conversion, so 12.5 shows as ¥12.5 and 10 shows as ¥10.0.
        // Pass an already formatted string to the other overload to control the decimals.
        mTvPrice.setText("¥" + prices);
    }

    /**
     * 显示 "¥" 加已格式化好的金额
     */
    public void setPrices(String prices) {
        mTvPrice.setText("¥" + prices);
    }

    public void setSalesNum(String count) {
        // Adds an "x" in front of the count, so "3" shows as x3.
        mTvSaleNum.setText("x" + count);
    }

    public void setTopLineShow(boolean show) {
        // Uses GONE rather than INVISIBLE, so a hidden line takes no height.
        mTopLine.setVisibility(show ? VISIBLE : GONE);
    }
}
