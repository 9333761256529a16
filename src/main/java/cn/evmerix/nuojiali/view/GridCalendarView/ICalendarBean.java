/*
 * Holds one date to be marked. MonthView passes 0-based months to its draw methods, so code that
 * compares the two must add one.
 */
package cn.evmerix.nuojiali.view.GridCalendarView;

/**
 * 日历上要标记的一天，month 从 1 开始
 */
public class ICalendarBean {
    public int year;
    public int month;
    public int day;

    public ICalendarBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
