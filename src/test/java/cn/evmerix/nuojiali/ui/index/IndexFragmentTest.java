/*
 * Checks the home fragment inside MainActivity, with one message sent to the signed-in user. The
 * feed must load with a message count of 1, three banners and the activity block visible, and the
 * first banner's image must load. Tapping banners opens goods detail for one and a web page for
 * another. tapBanner finds the page for a position itself, because the pager's children are not
 * kept in adapter order.
 */
package cn.evmerix.nuojiali.ui.index;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import cn.evmerix.StubServerTest;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class IndexFragmentTest extends StubServerTest {

    /** Shows the banner page and taps it; returns the screen it starts. */
    private static Intent tapBanner(ViewPager banner, int position) {
        // Setting the item without smooth scrolling and then draining the main looper lays out the
        // page for that position before it is searched.
        banner.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < banner.getChildCount(); i++) {
            View page = banner.getChildAt(i);
            // ViewPager's layout params hold the adapter position in a non-public field, read by
            // reflection, so only the page for the wanted position is clicked.
            if ((int) ReflectionHelpers.getField(page.getLayoutParams(), "position") == position) {
                page.performClick();
            }
        }
        return next();
    }

    /** The banner pager of the home list's head as now shown (a changed head may be a new row). */
    private static ViewPager banner(View home) {
        // The pager is looked up afresh from bannerView on each call, so no pager is kept from a
        // head row that has been replaced.
        return (ViewPager) ((ViewGroup) home.findViewById(R.id.bannerView)).getChildAt(0);
    }

    @Test
    public void showsTheFeedAndItsBannersOpenGoodsOrTheWeb() {
        signIn("13800000024");
        server().sendMessage("13800000024", "订单已发货");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 is used as the home page, and its view is captured once for the condition
        // below.
        final View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        awaitText(main, "晒出你的年货");
        await(new Condition() {
            @Override
            public boolean holds() {
                return "1".equals(((TextView) home.findViewById(R.id.point)).getText().toString()) && banner(home).getAdapter().getCount() == 3
                        && home.findViewById(R.id.activity_layout).getVisibility() == View.VISIBLE;
            }
        });
        ViewPager banner = banner(home);
        // the first banner's picture comes from the server (centre-cropped to the page), not the placeholder
        final ImageView picture = (ImageView) banner.getChildAt(0);
        await(new Condition() {
            @Override
            public boolean holds() {
                return picture.getDrawable().getIntrinsicWidth() == picture.getWidth();
            }
        });
        // Banner 0 opens goods id 1, while banner 2 passes a web address in the url extra.
        assertEquals(1, tapBanner(banner, 0).getIntExtra("GOODS_ID", 0));
        assertEquals("http://127.0.0.1/activity.html", tapBanner(banner, 2).getStringExtra("url"));
    }
}
