/*
 * Compound row for one shopping cart goods item, with an image, title, spec text, price, quantity
 * stepper and selection checkbox. Every constructor ends in init, which builds and binds the child
 * widgets, and the setters then just push values into them. This class reports no selection or
 * quantity changes; callers reach the checkbox and stepper through the getters to listen.
 */
package cn.evmerix.nuojiali.view.itemShoppingCartGoodsView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.libOss.ImageLoaderHelper;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.helper.MoneyHelper;
import cn.evmerix.nuojiali.view.CountChangeView.CountChangeView;

public class ItemShoppingCartGoodsView extends LinearLayout implements IItemShoppingCartGoodsView {

    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.countChangeView)
    CountChangeView mCountChangeView;
    @BindView(R.id.cb_shopping_cart)
    CheckBox mCbShoppingCart;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.spec)
    TextView mSpec;
    private Context mContext;

    public ItemShoppingCartGoodsView(Context context) {
        this(context, null);
    }

    public ItemShoppingCartGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemShoppingCartGoodsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Inflates without attaching, adds the root as the only child here, and binds the annotated
     * fields from it. This must finish before any setter runs, since the fields stay null until
     * bound.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_shopping_cart_goods_view, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }


    public void setPrice(double price) {
        // Prefixes the yuan sign to the MoneyHelper-formatted amount.
        mTvPrice.setText("¥" + MoneyHelper.format(price));
        }



    public void setImg(String url) {
        ImageLoaderHelper.loadMiddleImage(mContext, url, mImg, R.drawable.default_square_image);
    }

    public void setMaxCount(int maxCount) {
        mCountChangeView.setMaxGoodsCount(maxCount);
    }

    /**
     * setCount and setNumber both forward to setGoodsCount, so either one sets the stepper's
     * quantity.
     */
    public void setCount(int count) {
        mCountChangeView.setGoodsCount(count);
    }

    public void setSpec(String spec) {
        mSpec.setText(spec);
    }

    public void setNumber(int number) {
        mCountChangeView.setGoodsCount(number);
    }

    public void setCheck(boolean check) {
        // setChecked fires an OnCheckedChangeListener added through getCheckBox, but only when the
        // state actually changes.
        mCbShoppingCart.setChecked(check);
    }

    public CheckBox getCheckBox() {
        return mCbShoppingCart;
    }

    public CountChangeView getCountChangeView() {
        return mCountChangeView;
    }

    @OnClick({R.id.rl_check, R.id.ll_shopping_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_shopping_cart:
                break;
            // A tap on rl_check is forwarded to the checkbox. performClick toggles it and runs its
            // click listener as if it were tapped directly.
            case R.id.rl_check:
                mCbShoppingCart.performClick();
                break;
            default:
                break;
        }
    }

   }
