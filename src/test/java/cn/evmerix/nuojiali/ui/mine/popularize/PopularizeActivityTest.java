/*
 * Tests the promotion dashboard. Reached from the main screen's fourth tab, it shows a member the
 * invite code, team count and money. A user who is only signed in gets the locked layout. Transfer
 * and withdraw first ask for a trade password, and when the user info failed to load they open
 * nothing.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.mine.PayPasswordActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PopularizeActivityTest extends DistTest {
    @Test
    public void memberFromTheMineTabSeesInviteCodeTeamAndMoney() {
        UserBean me = member(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab4).performClick();
        main.findViewById(R.id.popularize).performClick();
        PopularizeActivity a = opened(PopularizeActivity.class);
        awaitText(a, "会员");
        String texts = texts(a.getWindow().getDecorView());
        // Expects one team member, 200 commission on FRIEND's 4000 order, and the 4000 itself.
        assertTrue(texts, texts.contains(me.inviteCode) && texts.contains("1人") && texts.contains("¥ 200.00")
                && texts.contains("¥ 4000.00") && texts.contains("等级晋升"));
        a.findViewById(R.id.copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uncertifiedUserSeesTheLockedLayout() {
        signIn(ME);
        PopularizeActivity a = openDashboard();
        // The user is only signed in, not made a member, so the locked layout shows and the member
        // parts stay hidden.
        assertTrue(a.findViewById(R.id.ll_un_check).isShown());
        assertFalse(a.findViewById(R.id.ll_ini).isShown() || a.findViewById(R.id.levelUp).isShown());
        a.findViewById(R.id.jumpMain).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void transferAndWithdrawAskForATradePasswordFirst() {
        member(false);
        for (int id : new int[]{R.id.tvTransfer, R.id.tvWithdraw}) {
            // A fresh dashboard is opened for each button, since the previous confirm moved on to
            // the password screen.
            openDashboard().findViewById(id).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("您还未设置交易密码，需设置交易密码后才可以进行佣金交易",
                    ((TextView) dialog.findViewById(R.id.tvInfo)).getText().toString());
            dialog.findViewById(R.id.confirm).performClick();
            // Defaulting to true makes a missing extra fail, so the extra must be present and
            // false.
            assertFalse(opened(PayPasswordActivity.class).getIntent().getBooleanExtra("isSet", true));
        }
    }

    @Test
    public void transferAndWithdrawWithoutTheUserInfoOpenNothing() {
        signIn(ME);
        // Expired tokens make the screen's user info request fail, so it never loads.
        server().expireTokens();
        PopularizeActivity a = Robolectric.buildActivity(PopularizeActivity.class).setup().get();
        awaitCalls();
        a.findViewById(R.id.tvTransfer).performClick();
        // Runs anything the first tap posted before the second, so a started screen would be
        // recorded.
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.tvWithdraw).performClick();
        // Null means neither tap started a screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }
}
