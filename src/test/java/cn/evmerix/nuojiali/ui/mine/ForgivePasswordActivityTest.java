/*
 * Covers password recovery: reaching the screen from the login screen's forgotten-password link,
 * resetting by SMS code, logging in with the new password, and two field checks. submit fills
 * phone, code and password on a fresh screen and taps the change button without sending a code, so
 * it only reaches the format tips.
 */
package cn.evmerix.nuojiali.ui.mine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h640dp")
public class ForgivePasswordActivityTest extends MineTestBase {
    private static final String PHONE = "13800000003";

    private static ForgivePasswordActivity submit(String code, String password) {
        ForgivePasswordActivity activity = Robolectric.buildActivity(ForgivePasswordActivity.class).setup().get();
        type(activity, R.id.edit_phone, PHONE);
        type(activity, R.id.edit_code, code);
        type(activity, R.id.edit_password, password);
        tap(activity, R.id.btn_change_password);
        return activity;
    }

    @Test
    public void resetsThePasswordBySmsAndTheNewOneLogsIn() {
        // Signs in first so PHONE has an account whose password the reset replaces.
        signIn(PHONE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_forgot_password);
        // The login screen closes itself as it opens the recovery screen.
        assertTrue(login.isFinishing());
        ForgivePasswordActivity activity = Robolectric.buildActivity(ForgivePasswordActivity.class, next()).setup().get();
        type(activity, R.id.edit_phone, PHONE);
        tap(activity, R.id.smsButtonView);
        awaitToast("发送成功");
        type(activity, R.id.edit_code, server().lastCode(PHONE));
        type(activity, R.id.edit_password, "abc12345");
        tap(activity, R.id.btn_change_password);
        awaitToast("找回成功");
        // Logging in with abc12345 proves the server kept the new password, not only that the
        // success toast appeared.
        LoginActivityTest.login(next(), PHONE, "abc12345");
        awaitToast("登录成功");
    }

    @Test
    public void aCodeNotOfSixDigitsShowsItsTip() {
        assertEquals("请输入正确的验证码", tip(submit("12345", "abc12345"), R.id.tv_code_tips));
    }

    @Test
    public void aPasswordShapedLikeAPhoneShowsItsTip() {
        // 13912345678 is eleven characters, long enough, yet the password is refused and gets the
        // same tip as a bad format.
        assertEquals("密码格式或者长度不正确", tip(submit("123456", "13912345678"), R.id.tv_password_tips));
    }
}
