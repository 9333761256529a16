/*
 * Opens ClassifyGoodsActivity for a menu id and checks its list through the adapter's entities.
 * The sort tabs reorder the four goods of menu 1, and a second tap on the same tab reverses the
 * order. A row opens its detail, and scrolling past twenty rows fetches one more. The cart icon
 * adds the row's goods to the signed-in user's cart on the server.
 */
package cn.evmerix.nuojiali.ui.index;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.goods.GoodsBean;
import cn.evmerix.data.data.bean.shoppingCar.ShoppingCarBean;
import cn.evmerix.data.data.provider.shoppingCar.ShoppingCarRepository;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.ClassifyGoodsRVAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class ClassifyGoodsActivityTest extends StubServerTest {
    private ClassifyGoodsActivity activity;
    private RecyclerView list;

    /**
     * Every test calls this first, because it sets both fields the helpers read; the menu id
     * travels as the MENU_ID extra.
     */
    private void open(int menuId) {
        activity = Robolectric.buildActivity(ClassifyGoodsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ClassifyGoodsActivity.class).putExtra("MENU_ID", menuId)).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /** Taps the view (if any), then waits until the list shows the goods names in this order. */
    private void tapAndAwait(int viewId, final String names) {
        if (viewId != 0) {
            activity.findViewById(viewId).performClick();
        }
        await(new Condition() {
            @Override
            public boolean holds() {
                StringBuilder shown = new StringBuilder();
                // It reads the adapter's data instead of the views, so the order is checked even
                // for rows that are not laid out.
                for (GoodsBean goods : ((ClassifyGoodsRVAdapter) list.getAdapter()).entities) {
                    shown.append(goods.getName()).append(' ');
                }
                // Names are joined by single spaces and trimmed, so the expected string lists the
                // names with one space between them.
                return shown.toString().trim().equals(names);
            }
        });
    }

    private void awaitSize(final int size) {
        await(new Condition() {
            @Override
            public boolean holds() {
                return ((ClassifyGoodsRVAdapter) list.getAdapter()).entities.size() == size;
            }
        });
    }

    @Test
    public void tabsSortTheGoodsAndARowOpensItsDetail() {
        open(1);
        tapAndAwait(0, "红富士苹果 赣南脐橙 海南香蕉 智利车厘子");
        tapAndAwait(R.id.radio_2, "海南香蕉 红富士苹果 赣南脐橙 智利车厘子");
        tapAndAwait(R.id.radio_3, "智利车厘子 赣南脐橙 红富士苹果 海南香蕉");
        // A second tap on radio_3 gives the exact reverse of the first tap's order.
        tapAndAwait(R.id.radio_3, "海南香蕉 红富士苹果 赣南脐橙 智利车厘子");
        // In this order the first row is 海南香蕉, and its goods id is expected to be 3.
        list.getChildAt(0).performClick();
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("GOODS_ID", 0));
        tapAndAwait(R.id.radio_1, "红富士苹果 赣南脐橙 海南香蕉 智利车厘子");
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // With 21 goods in menu 5, the first load stops at 20 rows, and scrolling to position 20
        // must bring in the remaining one.
        server().addGoods(5, 21);
        open(5);
        awaitSize(20);
        list.scrollToPosition(20);
        awaitSize(21);
    }

    @Test
    public void theCartIconAddsTheRowToTheCart() {
        signIn("13800000023");
        open(1);
        tapAndAwait(0, "红富士苹果 赣南脐橙 海南香蕉 智利车厘子");
        // Row 1 is 赣南脐橙 in the default order just awaited, and the cart check below expects goods
        // id 2.
        list.getChildAt(1).findViewById(R.id.ivAddShoppingCar).performClick();
        await(new Condition() {
            @Override
            public boolean holds() {
                return "成功加入购物车！".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The cart is read back through the data layer, not from the screen, to confirm the server
        // stored the goods.
        Reply<ShoppingCarBean> cart = new Reply<>();
        new ShoppingCarRepository().getShoppingCarList(0, 20, cart);
        assertEquals(2, cart.await().list.getList().get(0).getGoodsId());
    }
}
