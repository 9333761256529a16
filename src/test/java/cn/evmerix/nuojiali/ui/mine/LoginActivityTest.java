/*
 * Exercises the login screen: reached from the mine tab's avatar when nobody is signed in, a login
 * that finishes the screen and fills the tab with the user, and the server and format errors.
 * login is shared with other tests, which pass the started intent or null for a bare screen.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h640dp")
public class LoginActivityTest extends MineTestBase {
    private static final String PHONE = "13800000001";

    /**
     * Package-private so ForgivePasswordActivityTest can log in with the password it has just
     * reset; start may be null.
     */
    static LoginActivity login(Intent start, String phone, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        type(activity, R.id.edit_phone, phone);
        type(activity, R.id.edit_password, password);
        tap(activity, R.id.btn_login);
        return activity;
    }

    @Test
    public void logsInFromTheMineTabWhichThenShowsTheUser() {
        signIn(PHONE);
        // Clears only the local session while the account stays on the server, so the tab starts
        // at 未登录 yet PASSWORD still works.
        AccountRepository.clearUseData();
        // Extra 4 opens MainActivity on the mine tab, where 未登录 is awaited.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("EXTRAS_STRING", 4)).setup().get();
        awaitText(main, "未登录");
        tap(main, R.id.icon);
        Intent start = next();
        assertEquals(LoginActivity.class.getName(), start.getComponent().getClassName());
        LoginActivity login = login(start, PHONE, PASSWORD);
        awaitToast("登录成功");
        assertTrue(login.isFinishing() && AccountRepository.isLogin());
        // The user info is loaded by an IntentService that Robolectric does not run by itself;
        // without this the tab never shows PHONE.
        runUserInfoLoads();
        awaitText(main, PHONE);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        signIn(PHONE);
        // The toast passes on the server's own message for the wrong password.
        login(null, PHONE, "654321");
        awaitToast("账号密码不对");
    }

    @Test
    public void anUnknownPhoneShowsNoSuchUser() {
        // Without signIn the server has no account for PHONE in this test.
        login(null, PHONE, PASSWORD);
        awaitToast("用户不存在");
    }

    @Test
    public void aBadPhoneShowsItsTip() {
        assertEquals("请输入正确的手机号码", tip(login(null, "1380000", PASSWORD), R.id.tv_phone_tips));
    }

    @Test
    public void aShortPasswordShowsItsTip() {
        assertEquals("密码格式或者长度不正确", tip(login(null, PHONE, "12345"), R.id.tv_password_tips));
    }
}
