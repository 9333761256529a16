/*
 * Tests the collected-goods list, opened as a user does from a goods detail screen's more menu.
 * Goods are collected through GoodsRepository before the list opens; the list shows their names, a
 * row opens its goods, an account with none shows the empty text, and coming back after paging
 * reloads page one.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.provider.goods.GoodsRepository;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.MyCollectionAdapter;
import cn.evmerix.nuojiali.ui.sort.GoodsDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class MyCollectionActivityTest extends StubServerTest {

    /** Opens "我的收藏" from the goods detail's "more" menu. */
    private static ActivityController<MyCollectionActivity> openFromDetail() {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("GOODS_ID", 1)).setup().get();
        detail.findViewById(R.id.img_more).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.collect_button).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        return Robolectric.buildActivity(MyCollectionActivity.class, intent).setup();
    }

    @Test
    public void listsTheCollectedGoodsAndARowOpensIt() {
        signIn("13800000025");
        Reply<CommonBean> collected = new Reply<>();
        // Goods 2 is collected on the server before the list opens, so the first load already
        // contains it.
        new GoodsRepository().addMyCollectGoods(2, collected);
        collected.await();
        MyCollectionActivity mine = openFromDetail().get();
        awaitText(mine, "赣南脐橙（10斤装）");
        ((RecyclerView) mine.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // The row's intent carries the id of the goods it shows, here 2.
        assertEquals(2, shadowOf(mine).getNextStartedActivity().getIntExtra("GOODS_ID", 0));
    }

    @Test
    public void noCollectionsShowsTheEmptyText() {
        signIn("13800000025");
        awaitText(openFromDetail().get(), "还没有收藏");
    }

    @Test
    public void comingBackAfterTheFirstPageShowsTheFirstPageAgain() {
        signIn("13800000025");
        server().addGoods(5, 14);
        // Collects 22 goods, more than one page of 20.
        for (int id = 1; id <= 22; id++) {
            Reply<CommonBean> collected = new Reply<>();
            new GoodsRepository().addMyCollectGoods(id, collected);
            collected.await();
        }
        ActivityController<MyCollectionActivity> mine = openFromDetail();
        awaitText(mine.get(), "商品14");
        // Leaving and coming back runs onRestart, the path that reloads the list.
        mine.pause().stop().restart().start().resume();
        awaitCalls();
        MyCollectionAdapter rows = (MyCollectionAdapter) ((RecyclerView) mine.get().findViewById(R.id.recycler_view)).getAdapter();
        // An append instead of a reload would leave more than 20 rows; exactly 20 with goods 22
        // first means page one was loaded fresh, newest first.
        assertEquals(20, rows.entities.size());
        assertEquals(22, rows.entities.get(0).getGoodsId());
    }
}
