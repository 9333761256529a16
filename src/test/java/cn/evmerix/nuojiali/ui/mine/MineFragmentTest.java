/*
 * Checks the mine tab of MainActivity for a signed-in user, with the name, the unread-message
 * badge and the order dots, then that logging out from the settings resets them. mineTab seeds one
 * paid order and one message, opens the tab and waits until both dots and badge arrive, so each
 * test starts from a fully loaded tab.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.SettingActivity;
import cn.evmerix.nuojiali.view.RedPointRadioButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@Config(qualifiers = "w360dp-h640dp")
public class MineFragmentTest extends MineTestBase {
    private static final String PHONE = "13800000004";

    /** The mine tab of the user, who has a paid order and an unread message. */
    private static MainActivity mineTab() {
        signIn(PHONE);
        server().paidOrder(PHONE, 10);
        server().sendMessage(PHONE, "订单已发货");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("EXTRAS_STRING", 4)).setup().get();
        runUserInfoLoads();
        awaitText(main, PHONE);
        await(new Condition() {
            @Override
            public boolean holds() throws Exception {
                // 0100 is one count per dot in pay, send, receive, comment order: the paid order
                // shows only on the send dot, and the badge shows the one message.
                return dots(main).equals("0100") && tip(main, R.id.point).equals("1");
            }
        });
        return main;
    }

    /** The counts of the pay, send, receive and comment dots. */
    private static String dots(MainActivity main) throws Exception {
        // unReadCount is private, so reflection reads each dot's count rather than its drawn
        // badge.
        Field count = RedPointRadioButton.class.getDeclaredField("unReadCount");
        count.setAccessible(true);
        String dots = "";
        for (int id : new int[]{R.id.payNumber, R.id.sendNumber, R.id.receiveNumber, R.id.commentNumber}) {
            // Counts are joined as digits, so four dots give a four-character string like 0100; a
            // count of 10 or more would make it longer.
            dots += count.getInt(main.findViewById(id));
        }
        return dots;
    }

    @Test
    public void showsTheNameTheUnreadBadgeAndTheOrderCounts() {
        mineTab();
    }

    @Test
    public void logOutInTheSettingsClearsTheMineTab() throws Exception {
        MainActivity main = mineTab();
        // Lets pending calls finish first, so the checks after logging out see only the logout's
        // effect.
        awaitCalls();
        tap(main, R.id.setting);
        tap(Robolectric.buildActivity(SettingActivity.class, next()).setup().get(), R.id.tv_quit);
        awaitText(main, "未登录");
        assertFalse(AccountRepository.isLogin());
        assertEquals("0000", dots(main));
    }
}
