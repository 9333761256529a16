/*
 * Tests setting and then changing the trade password from the 我的 screen, and the tip for each bad
 * input. setPassword sends an SMS code, types the code (the server's last code when none is given)
 * and the password twice, then submits; signedIn opens the screen directly for the tip tests.
 */
package cn.evmerix.nuojiali.ui.mine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class PayPasswordActivityTest extends MineTestBase {
    private static final String PHONE = "13800000006";

    /** Taps "交易密码" on the 我的 screen until the user's state is in (a toast till then). */
    private static PayPasswordActivity open(final MineActivity mine) {
        // Each try taps again, because until the user's state has loaded the tap only toasts and
        // starts nothing; peek leaves the started intent in place for next().
        await(new Condition() {
            @Override
            public boolean holds() {
                tap(mine, R.id.payPassWord);
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return Robolectric.buildActivity(PayPasswordActivity.class, next()).setup().get();
    }

    private static PayPasswordActivity setPassword(PayPasswordActivity activity, String code, String password, String again) {
        tap(activity, R.id.smsButtonView);
        awaitToast("发送成功");
        type(activity, R.id.code, code == null ? server().lastCode(PHONE) : code);
        type(activity, R.id.passWord, password);
        type(activity, R.id.passWordConfirm, again);
        tap(activity, R.id.btn_login);
        return activity;
    }

    private static PayPasswordActivity signedIn() {
        signIn(PHONE);
        return Robolectric.buildActivity(PayPasswordActivity.class).setup().get();
    }

    @Test
    public void setsThenChangesTheTradePassword() {
        signIn(PHONE);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        PayPasswordActivity activity = setPassword(open(mine), null, "123456", "123456");
        awaitToast("密码设置成功");
        // The screen closes on success and the 我的 row now reads 修改交易密码, so the second open changes
        // rather than sets.
        assertTrue(activity.isFinishing());
        assertEquals("修改交易密码", tip(mine, R.id.payPassWord));
        activity = setPassword(open(mine), null, "654321", "654321");
        // Opened again, the screen is titled 修改交易密码 and reports 密码修改成功, not a new setting.
        awaitText(activity, "修改交易密码");
        awaitToast("密码修改成功");
    }

    @Test
    public void noCodeSentShowsItsTip() {
        PayPasswordActivity activity = signedIn();
        // Submitting before tapping send is caught first, ahead of any code or password check.
        tap(activity, R.id.btn_login);
        assertEquals("请先获取验证码", tip(activity, R.id.tip));
    }

    @Test
    public void aShortCodeShowsItsTip() {
        assertEquals("请填写6位验证码", tip(setPassword(signedIn(), "12345", "123456", "123456"), R.id.tip));
    }

    @Test
    public void noPasswordShowsItsTip() {
        // Empty fields get the combined tip rather than the length tip.
        assertEquals("请输入6位的密码,并再次确认", tip(setPassword(signedIn(), null, "", ""), R.id.tip));
    }

    @Test
    public void aShortPasswordShowsItsTip() {
        // Five digits, matching twice, fail only on length.
        assertEquals("请输入6位的密码", tip(setPassword(signedIn(), null, "12345", "12345"), R.id.tip));
    }

    @Test
    public void twoDifferentPasswordsShowTheirTip() {
        // Both are six digits, so only the mismatch is left to report.
        assertEquals("密码不一致，请重新输入", tip(setPassword(signedIn(), null, "123456", "654321"), R.id.tip));
    }
}
