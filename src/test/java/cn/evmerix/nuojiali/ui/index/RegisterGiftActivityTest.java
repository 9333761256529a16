/*
 * Tests the daily sign-in screen of RegisterGiftActivity. Tapping the sign-in button raises the
 * streak from 0 to 1 and marks today in the calendar. On reopening, a stored sign-in counts toward
 * the streak when it was yesterday, but not when it was a year ago.
 */
package cn.evmerix.nuojiali.ui.index;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

import cn.evmerix.StubServerTest;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.view.GridCalendarView.ICalendarBean;

import static org.junit.Assert.assertEquals;

@Config(qualifiers = "w360dp-h640dp")
public class RegisterGiftActivityTest extends StubServerTest {
    @Test
    public void signingInTodayMarksItOnTheCalendar() {
        signIn("13800000001");
        RegisterGiftActivity gift = Robolectric.buildActivity(RegisterGiftActivity.class).setup().get();
        awaitText(gift, "连续签到0天");
        gift.findViewById(R.id.tv_register).performClick();
        awaitText(gift, "连续签到1天");
        awaitText(gift, "已签到");
        ViewGroup calendar = gift.findViewById(R.id.calendar_view);
        // The calendar's second child keeps the marked days in a calendarList field, read by
        // reflection, and its first entry must be today's day of month.
        List<ICalendarBean> marks = ReflectionHelpers.getField(calendar.getChildAt(1), "calendarList");
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), marks.get(0).day);
    }

    /**
     * Each call opens a fresh screen and lets pending calls finish, so the label reflects the
     * server's state at that moment.
     */
    private static String streak() {
        RegisterGiftActivity gift = Robolectric.buildActivity(RegisterGiftActivity.class).setup().get();
        awaitCalls();
        return ((TextView) gift.findViewById(R.id.tv_register_count)).getText().toString();
    }

    @Test
    public void theStreakCountsOnlyASignInOfTodayOrYesterday() {
        signIn("13800000001");
        Calendar then = Calendar.getInstance();
        then.add(Calendar.YEAR, -1);
        // A sign-in dated a year back leaves the count at 0, while one dated yesterday gives 1.
        server().signInAt("13800000001", then.getTimeInMillis());
        assertEquals("连续签到0天", streak());
        then = Calendar.getInstance();
        then.add(Calendar.DAY_OF_MONTH, -1);
        server().signInAt("13800000001", then.getTimeInMillis());
        assertEquals("连续签到1天", streak());
    }
}
