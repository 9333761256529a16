/*
 * Top bar for a goods detail page with back, cart and more buttons. The background fades from
 * transparent to opaque white as a watched view scrolls, and a go-to-top button shows or hides
 * along with it. Button clicks go to one optional OnButtonListener. setScrollChangedBackground
 * must be called to start the fade. Each call adds another scroll listener.
 */
package cn.evmerix.nuojiali.view.goodsHeadView;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.nuojiali.R;

public class GoodsDetailHeadView extends RelativeLayout {

    @BindView(R.id.leftReturn)
    ImageButton leftReturn;
    @BindView(R.id.shoppingCar)
    ImageView shoppingCar;
    @BindView(R.id.more)
    ImageButton more;
    @BindView(R.id.itemLayout)
    RelativeLayout mItemLayout;

    private Context mContext;
    private OnButtonListener mOnButtonListener;

    /**
     * Unlike the other views, each constructor calls super and init itself instead of chaining to
     * the next one.
     */
    public GoodsDetailHeadView(Context context) {
        super(context);
        init(context);
    }

    public GoodsDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // The two-argument inflate attaches the layout to this view and returns this view, so the
        // binding runs over the whole header.
        View view = LayoutInflater.from(context).inflate(R.layout.view_goods_detail_head, this);
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.leftReturn, R.id.shoppingCar, R.id.more})
    public void onViewClicked(View view) {
        // Clicks are dropped until a listener is set, and the view id picks one of three
        // callbacks.
        if (mOnButtonListener != null) {
            switch (view.getId()) {
                case R.id.leftReturn:
                    mOnButtonListener.leftReturnListener();
                    break;
                case R.id.shoppingCar:
                    mOnButtonListener.shoppingCarListener();
                    break;
                case R.id.more:
                    mOnButtonListener.moreListener();
                    break;
            }
        }
    }


    /**
     * 设置按钮监听
     */
    public void setOnButtonListener(OnButtonListener onButtonListener) {
        // A null argument is ignored, and the current listener is kept.
        if (onButtonListener != null) {
            this.mOnButtonListener = onButtonListener;
        }
    }


    public interface OnButtonListener {
        /**
         * 返回按钮监听
         */
        void leftReturnListener();

        //购物车按钮点击事件监听
        void shoppingCarListener();

        //更多按钮点击事件监听
        void moreListener();
    }


    /**
     * 设置滚动渐变色
     *
     * @param scrollView 设置监听的滚动控件
     */
    public void setScrollChangedBackground(final Context context, final View scrollView, final FloatingActionButton
            goTopButtonView) {

        // The go-to-top button starts hidden and only appears once the view has scrolled down.
        goTopButtonView.hide();
        ViewTreeObserver.OnScrollChangedListener onScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // Reads the watched view's own offset on every callback. The tree observer can
                // fire for scroll changes anywhere in the hierarchy, not only in this view.
                int scrollY = scrollView.getScrollY(); // 滑动y轴距离
                // 定义透明过渡的最大距离 此处是56dp
                int converPixel = (int) CommonUtil.convertDpToPixel(56.0f, context);
                // At or above the top, alpha is zero, so the RGB values have no visible effect.
                if (scrollY <= 0) {
                    mItemLayout.setBackgroundColor(Color.argb(0, 48, 63, 159));
                    goTopButtonView.hide();
                } else if (scrollY > 0 && scrollY < converPixel) {
                    // 在透明变化的高度范围内，距离顶部高度与透明最大距离的比值 scale；
                    float scale = (float) scrollY / converPixel; // 值从0到1
                    float alpha = (255 * scale); // 透明度从0到255
                    int mAlpha = (int) alpha;
                    mItemLayout.setBackgroundColor(Color.argb(mAlpha, 255, 255, 255));
                    // Inside the fade band the button is only shown and never hidden, so it stays
                    // visible until scrollY returns to zero or below. If the band is 100 px or
                    // less, this branch never shows it.
                    if (scrollY > 100) {
                        goTopButtonView.show();
                    }
                } else {
                    // 当已经超出设置view的最大距离时，定义为不透明
                    mItemLayout.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    // Past the band the bar is fully opaque white and the button is always shown.
                    goTopButtonView.show();
                }
            }
        };

        // Listeners are added and never removed here, so calling this method twice runs two
        // listeners on every scroll.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
    }
}
