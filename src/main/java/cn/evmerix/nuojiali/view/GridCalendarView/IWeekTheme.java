package cn.evmerix.nuojiali.view.GridCalendarView;

/**
 * Week header counterpart of IDayTheme. The units of the size values are left to each
 * implementation.
 */
public interface IWeekTheme {

    /**
     * get the weekday week text color
     */
    int colorWeekday();

    /**
     * get the weekend week text color
     */
    int colorWeekend();

    /**
     * get the background color
     */
    int colorWeekView();

    /**
     * get the top line color
     */
    int colorTopLine();

    /**
     * get the bottom line color
     */
    int colorBottomLine();

    /**
     * get the week text size
     */
    int sizeText();

    /**
     * get the top and bottom line size
     */
    int sizeLine();
}
