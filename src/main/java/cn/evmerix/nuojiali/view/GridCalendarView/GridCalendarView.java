/*
 * Stacks a row of seven weekday labels above a GridMonthView, and both fill the full width. Marked
 * days reach the month view only through setCalendarList.
 */
package cn.evmerix.nuojiali.view.GridCalendarView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.base.util.CommonUtil;

import java.util.List;

/**
 * 签到日历：星期标题行加当月的 GridMonthView，已签到的日期画上标记
 */
public class GridCalendarView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private GridMonthView mMonthView;

    public GridCalendarView(Context context) {
        this(context, null);
    }

    public GridCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout weekLayout = new LinearLayout(context);
        weekLayout.setOrientation(HORIZONTAL);
        int weekHeight = (int) CommonUtil.convertDpToPixel(32, context);
        for (String week : WEEK) {
            TextView textView = new TextView(context);
            textView.setText(week);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(Color.parseColor("#2D3142"));
            // Width 0 with weight 1 splits the row into seven equal columns, each 32dp high. The
            // labels start on Sunday, so their order must match the column order of the month grid
            // below.
            weekLayout.addView(textView, new LayoutParams(0, weekHeight, 1));
        }
        addView(weekLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Because the attributes passed here are null, the month view takes no XML attributes from
        // this layout.
        mMonthView = new GridMonthView(context, null);
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCalendarList(List<ICalendarBean> calendarList) {
        // Forwards the list unchanged; this view keeps no copy of it.
        mMonthView.setCalendarList(calendarList);
    }
}
