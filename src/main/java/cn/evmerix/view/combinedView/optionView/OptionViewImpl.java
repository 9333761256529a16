/*
 * Builds three children in code inside a horizontal row. They are a left label, a right value that
 * takes the remaining width, and an arrow that is added only when the showRightImage attribute
 * allows it. The texts can be replaced later through the setters.
 */
package cn.evmerix.view.combinedView.optionView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.nuojiali.R;

/**
 * Option row: left text, right text and an optional right arrow. Set up from the
 * OptionViewImpl attributes in the layout; the texts can be changed from code.
 */
public class OptionViewImpl extends LinearLayout {

    private final TextView mLeftText;
    private final TextView mRightText;

    public OptionViewImpl(Context context) {
        this(context, null);
    }

    public OptionViewImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The default 15dp side padding applies only when the layout set neither side, so any
        // horizontal padding from XML wins.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }
        // Rows are at least 48dp tall, even with short text.
        setMinimumHeight(dp(48));

        // attrs is null when the view is built from code. The reads below then fall back to their
        // defaults: no left text, and the arrow shown.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionViewImpl);
        mLeftText = new TextView(context);
        mLeftText.setSingleLine();
        mLeftText.setText(a.getString(R.styleable.OptionViewImpl_leftText));
        mLeftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mLeftText.setTextColor(0xFF333333);
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRightText = new TextView(context);
        mRightText.setSingleLine();
        mRightText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mRightText.setTextColor(0xFF999999);
        // Width 0 with weight 1 makes the right text take all the space left after the label. Its
        // right gravity pushes the value against the arrow, or against the edge when there is no
        // arrow.
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        rightParams.leftMargin = dp(10);
        addView(mRightText, rightParams);

        // Defaults to true, so the arrow appears unless the layout turns it off.
        if (a.getBoolean(R.styleable.OptionViewImpl_showRightImage, true)) {
            ImageView arrow = new ImageView(context);
            arrow.setImageResource(R.drawable.view_option_ic_arrow_right);
            LayoutParams arrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            arrowParams.leftMargin = dp(8);
            addView(arrow, arrowParams);
        }
        // Recycled only after every attribute has been read; a TypedArray must not be read after
        // recycle.
        a.recycle();
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
    }

    public void setRightText(String text) {
        mRightText.setText(text);
    }

    /**
     * Returns the displayed text as a String, which is empty when nothing was set.
     */
    public String getRightText() {
        return mRightText.getText().toString();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
