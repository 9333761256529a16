/*
 * Colors and day text size used by GridMonthView to draw day cells.
 */
package cn.evmerix.nuojiali.view.GridCalendarView;

public interface IDayTheme {
    int colorFutureDay();

    int colorMonthView();

    int colorAgoDay();

    int sizeDay();

    int colorLine();
}
