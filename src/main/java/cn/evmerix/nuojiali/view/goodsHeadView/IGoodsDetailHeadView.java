/*
 * Contract for a goods detail header. It pairs listener interfaces for the back, cart and more
 * actions with their setters. A banner part takes a list of image strings and reports clicks by
 * position.
 */
package cn.evmerix.nuojiali.view.goodsHeadView;

import java.util.List;

public interface IGoodsDetailHeadView {

    /**
     * 返回按钮监听
     */
    interface OnReturnButtonListener {
        void onReturnButtonListener();
    }


    /**
     * 购物车按钮监听
     */
    interface OnShoppingCarButtonListener {
        void onShopingCarButtonListener();
    }


    /**
     * 更多按钮监听
     */
    interface OnMoreListener {
        /**
         * The more action covers four separate callbacks, each for one menu choice.
         */
        void search();

        void share();

        void collect();

        void home();
    }


    public void setOnReturnButtonListener(OnReturnButtonListener onReturnButtonListener);


    public void setOnShoppingCarButtonListener(OnShoppingCarButtonListener onShoppingCarButtonListener);


    public void setOnMoreListener(OnMoreListener onMoreListener);


    ///////Banner操作
    interface OnSetBannerClickListener {

        /**
         * Receives the clicked banner's position in the list given to setBannerData.
         */
        void onSetBannerClickListener(int position);
    }


    /**
     * banner图片加载
     */
    public void setBannerData(List<String> bannerData);

    /**
     * 设置banner图片点击事件
     */
    public void setBannerClickListener(OnSetBannerClickListener onSetBannerClickListener);
}
