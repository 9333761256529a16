/*
 * Checks the cumulative bonus list opened from the dashboard: its total, its contributor lines,
 * its paging at the end of the list, and its empty state.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CumulativeBonusActivityTest extends DistTest {
    @Test
    public void showsTheTotalAndLoadsTheNextPageAtTheEnd() {
        member(false);
        for (int i = 0; i < 20; i++) {
            server().paidOrder(FRIEND, 100);
        }
        CumulativeBonusActivity a = fromDashboard(R.id.ll_per, CumulativeBonusActivity.class);
        // member gives 200 from the 4000 order, and the twenty orders of 100 add 5 each, so the
        // total is 300.
        awaitText(a, "¥ 300.00");
        assertTrue(texts(a.getWindow().getDecorView()).contains("贡献来源:" + FRIEND));
        final RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(20, ((RecyclerLoadMoreBaseAdapter) list.getAdapter()).getEntities().size());
        // The 21 records fill a first page of 20, and scrolling to the last row loads the
        // remaining one.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(new Condition() {
            @Override
            public boolean holds() {
                return ((RecyclerLoadMoreBaseAdapter) list.getAdapter()).getEntities().size() == 21;
            }
        });
    }

    @Test
    public void noRecords() {
        signIn(ME);
        awaitText(fromDashboard(R.id.ll_per, CumulativeBonusActivity.class), "暂无记录");
    }
}
