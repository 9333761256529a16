/*
 * Lays out and draws the current month as a grid of square cells. selYear and selMonth fix the
 * month, and Calendar supplies its first weekday and its length. onMeasure turns those into a
 * height, and onDraw maps each day to a cell before calling the subclass draw hooks.
 */
package cn.evmerix.nuojiali.view.GridCalendarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Calendar;
import java.util.List;

/**
 * 当月的月历：每周一行、七列，周日在第一列。子类画格线、日期和标记，并在 createTheme 里设置 theme。
 * 传给 draw 方法的 month 从 0 开始（同 Calendar.MONTH）。
 */
public abstract class MonthView extends View {
    protected Paint paint;
    protected IDayTheme theme;

    /**
     * 每格的宽和高（像素），格子是正方形
     */
    protected int columnSize;
    protected int rowSize;

    /**
     * These are set to today at construction, and nothing in this class changes them afterwards.
     */
    protected int selYear;
    protected int selMonth;
    protected int selDay;

    protected List<ICalendarBean> calendarList;

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Calendar calendar = Calendar.getInstance();
        selYear = calendar.get(Calendar.YEAR);
        selMonth = calendar.get(Calendar.MONTH);
        selDay = calendar.get(Calendar.DAY_OF_MONTH);
        // This runs inside the constructor, so the subclass must set theme without relying on its
        // own initialised fields.
        createTheme();
    }

    /**
     * 当月 1 号是星期几，周日为 0
     */
    private int getFirstWeekday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(selYear, selMonth, 1);
        // DAY_OF_WEEK counts Sunday as 1, so subtracting one gives 0 for Sunday through 6 for
        // Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int getDaysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(selYear, selMonth, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int getRowsCount() {
        // This is the ceiling of (leading blank cells + days) / 7. A 31-day month starting on
        // Saturday needs (6 + 31 + 6) / 7 = 6 rows; a 28-day month starting on Sunday needs (0 +
        // 28 + 6) / 7 = 4.
        return (getFirstWeekday() + getDaysInMonth() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division, so at 1080 px wide each cell is 154 px and 2 px are left over. The
        // height spec is ignored, so the height always comes from the row count.
        columnSize = width / 7;
        rowSize = columnSize;
        setMeasuredDimension(width, rowSize * getRowsCount());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(theme.colorMonthView());
        int rowsCount = getRowsCount();
        drawLines(canvas, rowsCount);
        int firstWeekday = getFirstWeekday();
        int days = getDaysInMonth();
        for (int day = 1; day <= days; day++) {
            // Cells are counted from the first weekday. With the 1st on a Wednesday (3), day 10 is
            // cell 12, which is column 5 of row 1.
            int cell = firstWeekday + day - 1;
            int column = cell % 7;
            int row = cell / 7;
            // The mark is drawn before the text, so the day number lies on top of it.
            drawRedCircle(canvas, column, row, selYear, selMonth, day);
            drawText(canvas, column, row, selYear, selMonth, day);
        }
    }

    /**
     * 设置要标记的日期并重画
     */
    public void setCalendarList(List<ICalendarBean> calendarList) {
        this.calendarList = calendarList;
        // A redraw is enough here: the row count depends only on the month, so a new list does not
        // change the layout.
        invalidate();
    }

    protected abstract void drawLines(Canvas canvas, int rowsCount);

    protected abstract void drawText(Canvas canvas, int column, int row, int year, int month, int day);

    protected abstract void drawRedCircle(Canvas canvas, int column, int row, int year, int month, int day);

    protected abstract void createTheme();
}
