/*
 * Wraps the inflated empty-state layout and its image and text views; show and hide switch the
 * root between VISIBLE and GONE, so a hidden empty view takes no space.
 */
package cn.evmerix.base.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evmerix.base.R;

/**
 * 盖在内容区上的空视图（图片 + 文字），布局 base_empty_view 初始隐藏
 */
public class EmptyView {
    private View mRootView;
    private ImageView mImageView;
    private TextView mTextView;

    public EmptyView(View view) {
        mRootView = view;
        mImageView = (ImageView) view.findViewById(R.id.baseEmptyImage);
        mTextView = (TextView) view.findViewById(R.id.baseEmptyText);
    }

    /**
     * 只换图片和文字，显示与否由 showEmptyView / hideEmptyView 决定
     */
    public void setEmptyView(int drawableRes, String text) {
        mImageView.setImageResource(drawableRes);
        mTextView.setText(text);
    }

    public void showEmptyView() {
        mRootView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        mRootView.setVisibility(View.GONE);
    }
}
