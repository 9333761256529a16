/*
 * Radio button used as a sort toggle, with an arrow icon on its right. The first tap on an
 * unchecked button checks it and keeps the last direction, and each later tap flips between
 * ascending and descending. Every change swaps the icon and reports 1 for descending or 2 for
 * ascending to the listener. Unchecking restores the neutral sorting icon.
 */
package cn.evmerix.nuojiali.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.RadioButton;

import cn.evmerix.nuojiali.R;

@SuppressLint("AppCompatCustomView")
public class SelectedRadioButton extends RadioButton {

    private SelectedStateListener mListener;

    public SelectedRadioButton(Context context) {
       this(context, null);
    }

    /**
     * Does not chain to a three-argument constructor; the neutral sorting icon is set here.
     */
    public SelectedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(R.drawable.ic_sorting);
    }

    /**
     * Direction remembered across check changes; false means descending, which is the starting
     * state.
     */
    private boolean isUp;

    private void init(@DrawableRes int res) {
        Drawable sortingDrawable = getResources().getDrawable(res);
        // Bounds have to be set by hand, because setCompoundDrawables uses the drawable's current
        // bounds rather than its intrinsic size.
        sortingDrawable.setBounds(0, 0, sortingDrawable.getMinimumWidth(), sortingDrawable.getMinimumHeight());
        setCompoundDrawables(null, null, sortingDrawable, null);
    }

    @Override
    public void toggle() {
        // Example: from unchecked with isUp false, a tap checks the button and reports 1; the next
        // tap sets isUp true and reports 2; a third tap reports 1.
        if (!isChecked()) {
            super.toggle();
            if (isUp) {//初始化为向上箭头
                init(R.drawable.tool_icon_ranked_up);
                if (mListener != null) mListener.selected(2);
            } else {
                init(R.drawable.tool_icon_ranked_down);
                if (mListener != null) mListener.selected(1);
            }
        } else {
            if (isUp) {
                isUp = false;
                init(R.drawable.tool_icon_ranked_down);
                if (mListener != null) mListener.selected(1);
            } else {
                isUp = true;
                init(R.drawable.tool_icon_ranked_up);
                if (mListener != null) mListener.selected(2);
            }
        }
    }

    public void setSelectedStateListener(SelectedStateListener listener) {
        mListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // Only unchecking changes the icon; checking through this method leaves the current icon,
        // since the arrow is set by toggle.
        if (!checked) {
            init(R.drawable.ic_sorting);
        }
    }

    public interface SelectedStateListener {
        /**
         * @param sortType 降序 1 升序 2
         */
        void selected(int sortType);
    }
}
