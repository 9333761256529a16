/*
 * Opens the category tab of MainActivity, waits for the menu 酒水饮料 and taps the second cell of the
 * grid; the goods list it starts must get 2 as MENU_ID.
 */
package cn.evmerix.nuojiali.ui.sort;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.StubServerTest;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;

@Config(qualifiers = "w360dp-h640dp")
public class SortFragmentTest extends StubServerTest {

    @Test
    public void theCategoryTabShowsTheMenusAndOneOpensItsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab2).performClick();
        awaitText(main, "酒水饮料");
        // Fragment index 1 is taken as the category tab, the second tab.
        RecyclerView grid = (RecyclerView) main.getSupportFragmentManager().getFragments().get(1).getView()
                .findViewById(R.id.recycler_view);
        grid.getChildAt(1).performClick();
        assertEquals(2, next().getIntExtra("MENU_ID", 0));
    }
}
