/*
 * A TextView used as a verification-code button. startCountTime disables it, saves its text and
 * runs mTick, which shows the seconds left once a second on a main-thread handler, then restores
 * the saved text and enables the button. A restart cancels the pending tick first, and detaching
 * from the window drops it.
 */
package cn.evmerix.view.smsButton;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * "获取验证码" button. startCountTime counts 60 s down as "60s", "59s", ... with the button
 * disabled, then puts the original text back and enables it again.
 */
public class SmsButtonView extends TextView {

    private static final int COUNT_SECONDS = 60;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CharSequence mOriginalText;
    private int mSeconds;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // From 60 the ticks show 60s down to 1s, so the saved text comes back on the 61st run,
            // about 60 s after the start.
            if (mSeconds > 0) {
                setText(mSeconds + "s");
                mSeconds--;
                mHandler.postDelayed(this, 1000);
            } else {
                setText(mOriginalText);
                // Cleared so that the next start saves the text shown at that time.
                mOriginalText = null;
                setEnabled(true);
            }
        }
    };

    public SmsButtonView(Context context) {
        this(context, null);
    }

    public SmsButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SmsButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (TextUtils.isEmpty(getText())) {
            setText("获取验证码");
        }
    }

    public void startCountTime() {
        mHandler.removeCallbacks(mTick);
        // Saved only when no countdown holds a text, so a restart during a countdown does not save
        // a "NNs" text as the one to restore.
        if (mOriginalText == null) {
            mOriginalText = getText();
        }
        setEnabled(false);
        mSeconds = COUNT_SECONDS;
        // Runs the first tick at once, so "60s" shows without waiting a second.
        mTick.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending tick so the handler holds no work for a detached view.
        mHandler.removeCallbacks(mTick);
    }
}
