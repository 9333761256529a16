/*
 * Keeps the EditText's input handling but replaces its drawing. The constructor limits input to at
 * most six digits and hides the cursor and background. onDraw then paints a bordered strip of six
 * boxes, with one dot for each character entered.
 */
package cn.evmerix.nuojiali.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import cn.evmerix.base.util.CommonUtil;

/**
 * 6 位数字密码输入框：画成 6 个相连的格子，每输入一位在格子中间画一个圆点
 */
public class PasswordEditText extends AppCompatEditText {
    private static final int PASSWORD_NUMBER = 6;

    private Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRect = new RectF();

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Accepts digits only, with the password variation. The length filter stops input at six
        // characters, matching the six boxes.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_NUMBER)});
        setCursorVisible(false);
        // Long-press is turned off, and with the cursor hidden nothing else is drawn over the
        // boxes.
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);

        float lineWidth = CommonUtil.convertDpToPixel(1, context);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(lineWidth);
        mBorderPaint.setColor(Color.parseColor("#DDDDDD"));
        mDividerPaint.setStrokeWidth(lineWidth);
        mDividerPaint.setColor(Color.parseColor("#DDDDDD"));
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不画文字本身，只画格子和圆点
        int width = getWidth();
        int height = getHeight();
        // A stroke is centred on the rectangle's edge, so insetting by half its width keeps the
        // whole border inside the view.
        float half = mBorderPaint.getStrokeWidth() / 2;
        mRect.set(half, half, width - half, height - half);
        canvas.drawRect(mRect, mBorderPaint);
        // At 600 px wide each box is 100 px. Dividers go at 100 through 500, and dot i is centred
        // at 100 * i + 50.
        float boxWidth = (float) width / PASSWORD_NUMBER;
        for (int i = 1; i < PASSWORD_NUMBER; i++) {
            canvas.drawLine(boxWidth * i, 0, boxWidth * i, height, mDividerPaint);
        }
        // Draws one dot per character; empty or null text draws only the boxes.
        int length = getText() == null ? 0 : getText().length();
        float radius = CommonUtil.convertDpToPixel(5, getContext());
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(boxWidth * i + boxWidth / 2, height / 2f, radius, mPointPaint);
        }
    }
}
