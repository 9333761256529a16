/*
 * Holds the title, the back button and the right text button found in the inflated title-bar view;
 * each show method sets the text or click listener first and then makes that view visible.
 */
package cn.evmerix.base.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.evmerix.base.R;

/**
 * 标题栏：返回按钮、标题、右侧文字按钮，都在调用 show 方法后才显示
 */
public class HeadView {
    private ImageButton mBackButton;
    private TextView mTitle;
    private Button mRightButton;

    public HeadView(View view) {
        mBackButton = (ImageButton) view.findViewById(R.id.headBackButton);
        mTitle = (TextView) view.findViewById(R.id.headTitle);
        // The view under this id is cast to Button, so the layout must declare a Button there or
        // the cast throws.
        mRightButton = (Button) view.findViewById(R.id.HeadRightImageButton);
    }

    public void showTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
    }

    public void showBackButton(View.OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
        mBackButton.setVisibility(View.VISIBLE);
    }

    public void showHeadRightButton(String text, View.OnClickListener listener) {
        mRightButton.setText(text);
        mRightButton.setOnClickListener(listener);
        mRightButton.setVisibility(View.VISIBLE);
    }
}
