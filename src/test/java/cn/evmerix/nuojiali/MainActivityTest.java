/*
 * Opens MainActivity under Robolectric against the stub server and checks three things. The four
 * bottom tabs appear with the home feed's text. Posting a JumpToShoppingCartEvent on the default
 * EventBus switches the main pager to the cart page. A signed-in user whose tokens the server has
 * expired is sent to LoginActivity and ends signed out.
 */
package cn.evmerix.nuojiali;

import android.support.v4.view.ViewPager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.nuojiali.event.JumpToShoppingCartEvent;
import cn.evmerix.nuojiali.ui.mine.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Pins a 360 by 640 dp screen, so every test here lays out at one phone size.
 */
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest extends StubServerTest {
    @Test
    public void showsFourTabsAndTheHomeFeedFromTheServer() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab labels are read only after a feed text appears, so they come from a screen that
        // has been fully built.
        awaitText(activity, "晒出你的年货");
        String texts = texts(activity.getWindow().getDecorView());
        assertTrue(texts, texts.contains("首页") && texts.contains("分类") && texts.contains("购物车") && texts.contains("我的"));
    }

    @Test
    public void jumpToShoppingCartEventShowsTheCartTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new JumpToShoppingCartEvent());
        // Page 2 of the main pager is the cart; the pager is read straight after posting, with no
        // wait.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.main_view_pager)).getCurrentItem());
    }

    @Test
    public void anExpiredTokenLeadsToTheLoginScreen() {
        signIn("13800000001");
        // The tokens expire after signing in but before the activity starts. Building the screen
        // must then record the login screen as the next started activity and clear the stored
        // login.
        server().expireTokens();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertFalse(AccountRepository.isLogin());
    }
}
