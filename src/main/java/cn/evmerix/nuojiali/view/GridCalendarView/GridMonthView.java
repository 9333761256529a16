/*
 * Draws a month grid on top of MonthView: grid lines, day numbers centered in their cells, and a
 * marker bitmap over each day matching an entry in calendarList. It shares one paint with
 * MonthView and sets its style and color again on each call. Days before selDay use the theme's
 * past color, the rest its future color.
 */
package cn.evmerix.nuojiali.view.GridCalendarView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.nuojiali.R;

public class GridMonthView extends MonthView{
    private Bitmap redCircle;
    public GridMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Decoded once here and reused for every marked cell.
        redCircle = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_sign);
    }
    /**
     * 绘制线条
     */
    @Override
    protected void drawLines(Canvas canvas, int rowsCount) {
        int width = this.getWidth();
        int height = this.getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(theme.colorLine());
        // Horizontal lines run at each multiple of rowSize from 1 to rowsCount, so the bottom edge
        // is drawn but not the top.
        for (int j = 1; j <= rowsCount; j++) {
            float startX = 0;
            float stopX = width;
            float startY = j * rowSize;
            float stopY = j * rowSize;
            Path path = new Path();
            path.moveTo(startX, startY);
            path.lineTo(stopX, stopY);
            canvas.drawPath(path, paint);
        }

        // Six vertical dividers split the width into seven columns; the left and right edges get
        // no line.
        for (int i = 1; i < 7; i++) {
            float startX = i * columnSize;
            float stopX = i * columnSize;
            float startY = 0;
            float stopY = height;
            Path path = new Path();
            path.moveTo(startX, startY);
            path.lineTo(stopX, stopY);
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 绘制文字
     */
    @Override
    protected void drawText(Canvas canvas, int column, int row, int year, int month, int day) {
        paint.setTextSize(CommonUtil.convertSpToPixel(theme.sizeDay(), getContext()));

        float textWidth = paint.measureText(String.valueOf(day));
        float x = (columnSize * column) + (columnSize - textWidth) / 2;
        // Baseline is the row's vertical middle minus half of ascent plus descent; ascent is
        // negative, so this centers the glyphs. Example: columnSize 100, column 2, text width 20
        // gives x = 200 + 40 = 240.
        float y = (row * rowSize) + rowSize / 2 - (paint.ascent() + paint.descent()) / 2;
        paint.setStyle(Paint.Style.FILL);
        if (selDay > day) {
            paint.setColor(theme.colorAgoDay());
        } else {
            paint.setColor(theme.colorFutureDay());
        }
        canvas.drawText("" + day, x, y, paint);
    }

    /**
     * 绘制红色圆圈
     */
    @Override
    protected void drawRedCircle(Canvas canvas, int column, int row, int year, int month, int day) {
        if (calendarList != null && calendarList.size() > 0) {
            for (ICalendarBean calendarBean: calendarList) {
                // Entries store months one higher than the month argument, hence month + 1.
                if (calendarBean.day == day && calendarBean.year == year && calendarBean.month == month + 1) {
                    float startRecX = columnSize * column + 1;
                    float startRecY = rowSize * row + 1;
                    float endRecX = columnSize + startRecX - 2;
                    float endRecY = rowSize + startRecY - 2;
                    int imageWidth = redCircle.getWidth();
                    int imageHeight = redCircle.getHeight();
                    float recWidth = endRecX - startRecX;
                    float recHeight = endRecY - startRecY;
                    // The cell is inset by 1 pixel per side, then the bitmap is centered. Example:
                    // column 1, row 2, columnSize 100, rowSize 80 and a 40x40 bitmap give a 98x78
                    // box at (101, 161) and a draw at (130, 180).
                    float startX = (recWidth - imageWidth) / 2;
                    float startY = (recHeight - imageHeight) / 2;
                    startX += startRecX;
                    startY += startRecY;

                    canvas.drawBitmap(redCircle, startX, startY, paint);
                }
            }
        }

    }
    /**
     * 创建指定样式
     */
    @Override
    protected void createTheme() {
        theme = new DefaultDayTheme();
    }
}
