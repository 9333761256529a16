/*
 * Pages through images with a ViewPager whose adapter reads mUrls directly, with a row of dots
 * overlaid at the bottom centre. start refills mUrls, refreshes the adapter and rebuilds the dots.
 * Each page change moves the lit dot through selectDot.
 */
package cn.evmerix.view.banner;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: pages through a list of image urls with a row of dots at the bottom. start may be
 * called again at any time (for example on every rebind) with a new or empty list.
 */
public class BannerView extends FrameLayout {

    /**
     * This is the only list the adapter reads. start clears and refills it in place, and notifies
     * the adapter right after.
     */
    private final List<String> mUrls = new ArrayList<>();
    private final ViewPager mViewPager;
    private final LinearLayout mDots;
    private final PagerAdapter mAdapter;
    /**
     * These resource ids come from start. instantiateItem and selectDot read them, so start sets
     * them before it notifies the adapter or selects a dot.
     */
    private int mDotNormal;
    private int mDotSelected;
    private int mPlaceholder;
    private OnItemClickListener mListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // dp rounds to the nearest pixel: at density 2.75, dp(10) is 27.5 + 0.5, which truncates
        // to 28 px.
        dotsParams.bottomMargin = dp(10);
        addView(mDots, dotsParams);

        mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages, so
            // each page's captured click position always matches the current list.
            @Override
            public int getItemPosition(Object object) {
                // Pages are rebuilt whenever start hands in a new list.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so setBannerClickListener may be
                        // called before or after start.
                        if (mListener != null) {
                            mListener.onItemClick(position);
                        }
                    }
                });
                container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                // Each page loads its url, showing the placeholder both while loading and when
                // loading fails.
                Glide.with(getContext())
                        .load(mUrls.get(position))
                        .apply(RequestOptions.placeholderOf(mPlaceholder).error(mPlaceholder))
                        .into(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added to the container.
                container.removeView((View) object);
            }
        };
        mViewPager.setAdapter(mAdapter);
        // Keeps the lit dot in step with swipes.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * Shows the urls, keeping the current page when it is still in range. An empty list shows the
     * placeholder alone.
     */
    public void start(List<String> urls, @DrawableRes int dotNormal, @DrawableRes int dotSelected,
                      @DrawableRes int placeholder) {
        mDotNormal = dotNormal;
        mDotSelected = dotSelected;
        mPlaceholder = placeholder;
        // A null urls list is treated like an empty one.
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        // With no urls there are no pages, so the placeholder fills the view as its background.
        // Otherwise the background is cleared by passing 0.
        setBackgroundResource(mUrls.isEmpty() ? placeholder : 0);
        mAdapter.notifyDataSetChanged();

        mDots.removeAllViews();
        // Dots are made only for two or more images. With zero or one image the dot row is empty
        // and selectDot does nothing.
        if (mUrls.size() > 1) {
            for (int i = 0; i < mUrls.size(); i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                mDots.addView(dot, params);
            }
        }
        // Lights the dot for whichever page the pager now reports as current.
        selectDot(mViewPager.getCurrentItem());
    }

    public void setBannerHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // If the view has no layout params yet, the width defaults to MATCH_PARENT. The height is
        // in px.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        setLayoutParams(params);
    }

    public void setBannerClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    private void selectDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            ((ImageView) mDots.getChildAt(i)).setImageResource(i == position ? mDotSelected : mDotNormal);
        }
    }

    private int dp(int value) {
        // Converts dp to px using the screen density, rounding half up.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
