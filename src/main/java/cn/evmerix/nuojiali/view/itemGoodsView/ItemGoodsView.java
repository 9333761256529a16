/*
 * A goods card that inflates its layout straight into itself, binds the image, badge, title, price
 * and sales views, and forwards taps on the add-to-cart icon to an optional listener. The tap
 * handler reads the listener field when a tap arrives, so setOnItemClickListener can be called
 * before or after construction finishes.
 */
package cn.evmerix.nuojiali.view.itemGoodsView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.libOss.ImageLoaderHelper;
import cn.evmerix.nuojiali.R;

import java.text.DecimalFormat;

public class ItemGoodsView extends RelativeLayout{
    private Context mContext;
    OnItemClickListener listener;

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_icon)
    TextView icon;
    @BindView(R.id.ivAddShoppingCar)
    ImageView ivAddShoppingCar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_prices)
    TextView tvPrices;
    @BindView(R.id.tv_sales)
    TextView tvSales;

    public ItemGoodsView(Context context) {
        this(context, null);
    }

    public ItemGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemGoodsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        // Inflating with this as root attaches the layout directly, and the returned view is the
        // card itself, which is what gets bound.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_item_goods, this);
        ButterKnife.bind(this, view);

        ivAddShoppingCar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set do nothing.
                if(listener != null) {
                    listener.addShoppingCar();
                }
            }
        });
    }

    public void setImg(String url) {
        ImageLoaderHelper.loadMiddleImage(mContext, url, img, R.drawable.default_square_image);
    }

    public void setTitle(String title, boolean isSelfSupport) {
        // A null or empty title leaves the current text unchanged.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void setPrices(double prices) {
        // Always two decimals with a yuan sign: 12.5 shows as ¥12.50 and 3 as ¥3.00; DecimalFormat
        // rounds half-even by default.
        tvPrices.setText(String.format("¥%s", new DecimalFormat("0.00").format(prices)));
    }

    public void setSales(String sales) {
        if(!TextUtils.isEmpty(sales)){
            // The sales count is shown with a fixed purchase-count suffix appended; empty input
            // keeps the old text.
            tvSales.setText(sales + "人购买");
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden badge frees its space in the layout.
     */
    public void setIsShow(boolean isShow){
        if(isShow){
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        listener = l;
    }

    public interface OnItemClickListener {
        void addShoppingCar();
    }
}
