/*
 * Builds a row of five star ImageViews. Tapping a star lights that many stars through setStar and
 * then reports the same count to the listener. setStar can also be called from code.
 */
package cn.evmerix.nuojiali.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.evmerix.base.util.CommonUtil;

/**
 * 五颗星的评分条，点第 n 颗星评 n 分
 */
public class RatingBarView extends LinearLayout {
    private static final int STAR_COUNT = 5;

    private OnRatingChangeListener mOnRatingChangeListener;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) CommonUtil.convertDpToPixel(24, context);
        int padding = (int) CommonUtil.convertDpToPixel(4, context);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setPadding(padding, 0, padding, 0);
            // Captured per star, so the first star rates 1 and the fifth rates 5.
            final int rating = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(rating);
                    // The listener is optional and is read at tap time, so it may be set at any
                    // moment. Calling setStar from code does not notify it.
                    if (mOnRatingChangeListener != null) {
                        mOnRatingChangeListener.onRatingChange(rating);
                    }
                }
            });
            // The width adds the horizontal padding to the 24dp icon, so each star keeps its full
            // size.
            addView(star, new LayoutParams(size + 2 * padding, size));
        }
        setStar(0);
    }

    /**
     * 点亮前 starCount 颗星
     */
    public void setStar(float starCount) {
        // Star i is lit while i < starCount. setStar(3) lights three stars, setStar(2.5) also
        // lights three, and setStar(0) lights none.
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < starCount
                    ? android.R.drawable.star_big_on : android.R.drawable.star_big_off);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        mOnRatingChangeListener = onRatingChangeListener;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
