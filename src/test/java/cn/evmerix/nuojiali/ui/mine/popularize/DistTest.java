package cn.evmerix.nuojiali.ui.mine.popularize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.account.AccountBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.user.UserRepository;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Users and steps of the distribution tests: ME signed in, FRIEND in ME's team. */
@Config(qualifiers = "w360dp-h640dp")
public abstract class DistTest extends StubServerTest {
    public static final String ME = "13800000001";
    public static final String FRIEND = "13800000002";
    protected PopularizeActivity dashboard;

    /** ME as 会员, FRIEND in the team with a paid order of 4000 (200 commission); the trade password PASSWORD if asked. */
    public static UserBean member(boolean payPassword) {
        UserBean me = signIn(ME);
        join(FRIEND, me.inviteCode);
        server().setRole(ME, 2);
        server().paidOrder(FRIEND, 4000);
        if (payPassword) {
            Reply<VerifyCodeBean> code = new Reply<>();
            new UserRepository().sendVerifyCodePostBean(ME, code);
            VerifyCodeBean sent = code.await().data;
            Reply<String> set = new Reply<>();
            new DistributionRepository().setPayPassword(me.id, "", PASSWORD, PASSWORD, server().lastCode(ME), sent, set);
            assertNull(set.await().error == null ? null : set.error.getInfo());
        }
        return me;
    }

    /** Registers the phone with the invite code, without signing it in. */
    public static void join(String phone, String inviteCode) {
        UserRepository users = new UserRepository();
        Reply<VerifyCodeBean> code = new Reply<>();
        users.sendVerifyCodePostBean(phone, code);
        VerifyCodeBean sent = code.await().data;
        Reply<UserBean> user = new Reply<>();
        users.register(phone, PASSWORD, server().lastCode(phone), inviteCode, sent, user);
        assertNull(user.await().error);
    }

    /** Opens the promotion dashboard and waits for its data. */
    public PopularizeActivity openDashboard() {
        dashboard = Robolectric.buildActivity(PopularizeActivity.class).setup().get();
        await(new Condition() {
            @Override
            public boolean holds() {
                return ((TextView) dashboard.findViewById(R.id.name)).length() > 0;
            }
        });
        return dashboard;
    }

    /** Taps the view on the dashboard and opens the screen it starts. */
    public <T extends Activity> T fromDashboard(int id, Class<T> screen) {
        openDashboard().findViewById(id).performClick();
        return opened(screen);
    }

    /** Builds the screen that was started last, after checking that it is this one. */
    public static <T extends Activity> T opened(Class<T> screen) {
        Intent intent = next();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Chooses the spinner's item as a user does. */
    public static void select(Activity activity, int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the password into the password dialog and taps its confirm. */
    public static void enterPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edPasswrod)).setText(password);
        dialog.findViewById(R.id.confirm).performClick();
    }

    /** ME's balance on the server. */
    public static double balance() {
        Reply<AccountBean> account = new Reply<>();
        new MemberRepository().getAccountInfo(account);
        return account.await().list.getList().get(0).getAvailable();
    }
}
