/*
 * Contract for a quantity stepper: read and set the count, cap it, attach the plus and minus
 * handlers, and receive change callbacks.
 */
package cn.evmerix.nuojiali.view.CountChangeView;

public interface ICountChangeView {

    int getGoodsCount();

    void setGoodsCount(int goodsCount);

    void setMaxGoodsCount(int maxGoodsCount);

    void setOnAddClickListener();

    void setOnReduceClickListener();

    void setOnGoodsCountChangeListener(OnGoodsCountChangeListener onGoodsCountChangeListener);

    interface OnGoodsCountChangeListener {
        void onGoodsCountChange(int goodsCount);
    }

}
