/*
 * Fixed day-cell theme that GridMonthView installs in createTheme, returning colors parsed from
 * hex strings and a day text size.
 */
package cn.evmerix.nuojiali.view.GridCalendarView;

import android.graphics.Color;

public class DefaultDayTheme implements IDayTheme {
    @Override
    public int colorFutureDay() {
        return Color.parseColor("#2D3142");
    }

    @Override
    public int colorMonthView() {
        return Color.parseColor("#FFFFFF");
    }

    @Override
    public int colorAgoDay() {
        return Color.parseColor("#949494");
    }

    @Override
    public int sizeDay() {
        // Taken as sp; GridMonthView converts it to pixels before drawing.
        return 16;
    }

    @Override
    public int colorLine() {
        return Color.parseColor("#DDDDDD");
    }
}
