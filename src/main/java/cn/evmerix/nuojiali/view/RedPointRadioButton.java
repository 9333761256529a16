/*
 * Radio button that draws a red badge with an unread count over its top-right area. setUnReadCount
 * stores the count and calls invalidate, and onMeasure records the measured size in a rectangle.
 * onDraw draws the normal button first and then the badge, but only when the count is above zero.
 * Badge sizes are converted from dp with CommonUtil each time the badge is drawn.
 */
package cn.evmerix.nuojiali.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RadioButton;

import cn.evmerix.base.util.CommonUtil;

/**
 * 有未读消息的的提醒
 */
public class RedPointRadioButton extends RadioButton {


    /**
     * Zero or negative values hide the badge.
     */
    private int unReadCount = 0;
    //红点画笔
    private Paint mRedDotPaint = new Paint();
    //文本画笔
    private Paint mTextPaint = new Paint();

    //自身矩形区域
    private Rect mRadioButtonRect = new Rect();

    public RedPointRadioButton(Context context) {
        super(context);
        init();
    }

    public RedPointRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RedPointRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The rectangle is in the view's own coordinates; only its width is used, to place the
        // badge from the right edge.
        mRadioButtonRect.left = 0;
        mRadioButtonRect.top = 0;
        mRadioButtonRect.right = getMeasuredWidth();
        mRadioButtonRect.bottom = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The badge is drawn after super so it sits on top of the button's own content.
        super.onDraw(canvas);
        if (unReadCount > 0)
            drawRedDot(canvas, true);
    }

    private void init() {
        mRedDotPaint.setColor(Color.RED);
        mRedDotPaint.setAntiAlias(true);

        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setAntiAlias(true);
        float defaultTextSize = CommonUtil.convertDpToPixel(12, getContext());
        mTextPaint.setTextSize(defaultTextSize);
    }

    private void drawRedDot(Canvas canvas, boolean showRedDot) {
        mRedDotPaint.setColor(showRedDot ? Color.RED : Color.TRANSPARENT);
        // The circle has a radius of 8 dp and is centered 16 dp from the right edge and 8 dp from
        // the top, so its top touches the top of the view.
        float circleRadius = CommonUtil.convertDpToPixel(8, getContext());
        canvas.drawCircle(
                mRadioButtonRect.width() - CommonUtil.convertDpToPixel(16, getContext()),
                circleRadius,
                circleRadius, mRedDotPaint);
        // Counts of two or more digits use 8 dp text so they fit in the circle, and one digit uses
        // 12 dp. The text starts 19 dp from the right edge, with its baseline at 12 dp.
        if(unReadCount > 9)
            mTextPaint.setTextSize(CommonUtil.convertDpToPixel(8, getContext()));
        else
            mTextPaint.setTextSize(CommonUtil.convertDpToPixel(12, getContext()));
        canvas.drawText(
                String.valueOf(unReadCount),
                mRadioButtonRect.width() - CommonUtil.convertDpToPixel(19, getContext()),
                CommonUtil.convertDpToPixel(12, getContext()),
                mTextPaint);
    }

    /**
     * 设置未读消息的条数
     */
    public void setUnReadCount(int unReadCount) {
        // invalidate schedules a redraw so the badge reflects the new count.
        this.unReadCount = unReadCount;
        invalidate();
    }
}
