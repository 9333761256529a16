/*
 * Drives the pay-password verification screen for a signed-in user: the phone it shows, sending an
 * SMS code through the test server, and the checks run when Next is tapped. A correct code starts
 * PayPasswordActivity with isSet true, while a code typed before any was sent, or no code typed
 * after sending, each stops with its own toast.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Nothing in the app starts this screen: its manifest entry is its start. */
@Config(qualifiers = "w360dp-h640dp")
public class EditPayPasswordActivityTest extends MineTestBase {
    private static final String PHONE = "13800000007";

    /**
     * Signing in first is what puts PHONE into tvPhone, as the first test checks.
     */
    private static EditPayPasswordActivity open() {
        signIn(PHONE);
        return Robolectric.buildActivity(EditPayPasswordActivity.class).setup().get();
    }

    private static void sendCode(EditPayPasswordActivity activity) {
        tap(activity, R.id.smsButtonView);
        // Waiting for the success toast ensures the code exists on the server before lastCode is
        // read.
        awaitToast("发送成功");
    }

    @Test
    public void aVerifiedCodeLeadsToChangingThePassword() {
        EditPayPasswordActivity activity = open();
        assertEquals(PHONE, tip(activity, R.id.tvPhone));
        sendCode(activity);
        // The test types the same code the server sent to PHONE, so the verification can only pass
        // on a match.
        type(activity, R.id.code, server().lastCode(PHONE));
        tap(activity, R.id.btnNext);
        Intent next = next();
        assertEquals(PayPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isSet", false));
    }

    @Test
    public void noCodeSentShowsItsToast() {
        EditPayPasswordActivity activity = open();
        // A well-formed six-digit code still fails here because none was requested, so the
        // sent-code check comes before any match.
        type(activity, R.id.code, "123456");
        tap(activity, R.id.btnNext);
        awaitToast("请先获取验证码");
    }

    @Test
    public void noCodeTypedShowsItsToast() {
        EditPayPasswordActivity activity = open();
        sendCode(activity);
        tap(activity, R.id.btnNext);
        awaitToast("请填写验证码");
    }
}
