/*
 * Robolectric tests of the registration screen, using MineTestBase helpers that type into fields
 * and tap views. The success path starts from the login screen's header button and requests an SMS
 * code for PHONE. It then reads that code back with server().lastCode and submits it with the root
 * invite code. The other tests submit one bad value each and compare the tip beside that field, or
 * ask for a code for a phone that has already signed in.
 */
package cn.evmerix.nuojiali.ui.mine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h640dp")
public class RegisterActivityTest extends MineTestBase {
    private static final String PHONE = "13800000002";

    private static RegisterActivity open() {
        return Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    /**
     * In the success path this must run before submit, because lastCode can only return a code the
     * server has issued; noCodeSentShowsItsTip shows that a well-formed code is refused without
     * it.
     */
    private static void sendCode(RegisterActivity activity) {
        type(activity, R.id.edit_phone, PHONE);
        tap(activity, R.id.smsButtonView);
        awaitToast("发送成功");
    }

    /**
     * Returns the same activity so that a test can pass it straight into tip(...).
     */
    private static RegisterActivity submit(RegisterActivity activity, String phone, String code, String password, String invite) {
        type(activity, R.id.edit_phone, phone);
        type(activity, R.id.edit_code, code);
        type(activity, R.id.edit_password, password);
        type(activity, R.id.edit_invite_code, invite);
        tap(activity, R.id.btn_register);
        return activity;
    }

    @Test
    public void registersFromLoginAndOpensTheMainScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tapHeadRight(login);
        // next() is the intent the login screen started, so the register screen gets that intent's
        // extras, as it would in a real launch.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, next()).setup().get();
        sendCode(activity);
        submit(activity, PHONE, server().lastCode(PHONE), PASSWORD, StubServer.ROOT_INVITE_CODE);
        awaitToast("注册成功");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        // A single assertion covers three things: the login screen is finishing, the repository
        // reports a login, and the server holds a positive user id for PHONE.
        assertTrue(login.isFinishing() && AccountRepository.isLogin() && server().userId(PHONE) > 0);
    }

    @Test
    public void aBadPhoneShowsItsTip() {
        // Seven digits fail the phone format check, so the tip comes from the phone field.
        assertEquals("请输入正确的手机号码", tip(submit(open(), "1380000", "123456", PASSWORD, "888888"), R.id.tv_phone_tips));
    }

    @Test
    public void aCodeNotOfSixDigitsShowsItsTip() {
        assertEquals("请输入正确的验证码", tip(submit(open(), PHONE, "12345", PASSWORD, "888888"), R.id.tv_code_tips));
    }

    @Test
    public void aShortPasswordShowsItsTip() {
        assertEquals("密码格式或者长度不正确", tip(submit(open(), PHONE, "123456", "12345", "888888"), R.id.tv_password_tips));
    }

    @Test
    public void noInviteCodeShowsItsTip() {
        assertEquals("请输入邀请码", tip(submit(open(), PHONE, "123456", PASSWORD, ""), R.id.tv_invite_code_tips));
    }

    @Test
    public void noCodeSentShowsItsTip() {
        // A well-formed six-digit code still fails here, because sendCode was never called on this
        // screen.
        assertEquals("请先获取验证码", tip(submit(open(), PHONE, "123456", PASSWORD, "888888"), R.id.tv_code_tips));
    }

    @Test
    public void aRegisteredPhoneGetsNoCode() {
        // Once PHONE has signed in, a code request for it is refused with 该手机已经被注册 and no toast.
        signIn(PHONE);
        RegisterActivity activity = open();
        type(activity, R.id.edit_phone, PHONE);
        tap(activity, R.id.smsButtonView);
        awaitText(activity, "该手机已经被注册");
    }
}
