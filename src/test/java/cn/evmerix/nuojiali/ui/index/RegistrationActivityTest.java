/*
 * Reaches RegistrationActivity from the home screen's activity image and opens its sign-up bottom
 * sheet. A name and a valid phone enrol the user: the count moves from 0/50 to 1/50 and the
 * activity's button becomes a disabled 已报名. A seven-digit phone is refused with a toast.
 */
package cn.evmerix.nuojiali.ui.index;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.StubServerTest;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@Config(qualifiers = "w360dp-h640dp")
public class RegistrationActivityTest extends StubServerTest {
    /**
     * Set by openSheet, which each test must call first.
     */
    private RegistrationActivity activity;

    /** From the home activity image to the sign-up sheet; returns the sheet's view. */
    private View openSheet() {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitText(main, "晒出你的年货");
        main.findViewById(R.id.iv_advertise_photo).performClick();
        // The screen is built from the intent that the image tap recorded.
        activity = Robolectric.buildActivity(RegistrationActivity.class, next()).setup().get();
        awaitText(activity, "新春品鉴会");
        activity.findViewById(R.id.btn_enter).performClick();
        // Waiting for the 0/50 count makes sure the sheet is open before it is looked up by its
        // fragment tag.
        awaitText(activity, "已报名（0/50）");
        // The sheet fragment is tagged RegistrationBottomView. Its view holds the form fields and
        // its own btn_enter, separate from the activity's button with the same id.
        return activity.getSupportFragmentManager().findFragmentByTag("RegistrationBottomView").getView();
    }

    @Test
    public void homeActivityImageOpensTheSignUp() {
        View sheet = openSheet();
        ((EditText) sheet.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) sheet.findViewById(R.id.edit_phone)).setText("13800000009");
        sheet.findViewById(R.id.btn_enter).performClick();
        awaitText(activity, "已报名（1/50）");
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // The activity's button is read after enrolling, and must show 已报名 and be disabled.
        Button enter = activity.findViewById(R.id.btn_enter);
        assertEquals("已报名", enter.getText().toString());
        assertFalse(enter.isEnabled());
    }

    @Test
    public void aMalformedPhoneIsRefused() {
        View sheet = openSheet();
        ((EditText) sheet.findViewById(R.id.edit_phone)).setText("1380000");
        sheet.findViewById(R.id.btn_enter).performClick();
        // 1380000 has only seven digits, and the toast is read right after the click with no wait.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
    }
}
