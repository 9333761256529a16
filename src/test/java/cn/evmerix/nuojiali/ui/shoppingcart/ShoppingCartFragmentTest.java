/*
 * Exercises the cart tab of MainActivity against the test server. openCart fills the server cart
 * through the repository, opens the tab and waits for the rows; the tests then tap row widgets and
 * the bottom bar and check both the totals on screen and the cart read back through cart(). Rows
 * come out newest first, so openCart(1, 2, 2, 1) shows goods 2 in row 0 and goods 1 in row 1.
 * Goods 1 costs ¥39.90, and the address from addAddress adds ¥12 postage at checkout.
 */
package cn.evmerix.nuojiali.ui.shoppingcart;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.evmerix.StubServerTest;
import cn.evmerix.base.util.GsonUtil;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.shoppingCar.ShoppingCarBean;
import cn.evmerix.data.data.bean.shoppingCar.ShoppingCartListBean;
import cn.evmerix.data.data.bean.shoppingCar.postBean.AddShoppingCarPostBean;
import cn.evmerix.data.data.provider.shoppingCar.ShoppingCarRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.adapter.ShoppingCarAdapter;
import cn.evmerix.nuojiali.ui.mine.order.PayActivity;
import cn.evmerix.nuojiali.ui.sort.order.SubmitOrderActivity;

import static cn.evmerix.nuojiali.ui.sort.order.SubmitOrderActivityTest.addAddress;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class ShoppingCartFragmentTest extends StubServerTest {
    private MainActivity activity;
    private RecyclerView list;

    /** Signs in with the goods (id, amount, id, amount, ...) in the cart and opens the cart tab. */
    private void openCart(int... goods) {
        signIn("13800000003");
        addAddress();
        // Goods come in pairs; an odd count makes goods[i + 1] run past the end of the array.
        for (int i = 0; i < goods.length; i += 2) {
            AddShoppingCarPostBean bean = new AddShoppingCarPostBean();
            bean.setUserId(AccountRepository.getUser().id);
            bean.setGoodsId(goods[i]);
            bean.setAmount(goods[i + 1]);
            Reply<CommonBean> added = new Reply<>();
            new ShoppingCarRepository().addShoppingCarList(bean, added);
            // Each add is waited for, so every row is on the server before MainActivity loads the
            // cart.
            added.await();
        }
        final int rows = goods.length / 2;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.main_tab3).performClick();
        list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // The cart is ready once the holder of the last row, at position rows - 1, has been laid
        // out.
        await(new Condition() {
            @Override
            public boolean holds() {
                return list.findViewHolderForAdapterPosition(rows - 1) != null;
            }
        });
    }

    /** Taps and lets the looper run (ButterKnife takes one click a frame). */
    private void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Works only for positions laid out on screen: findViewHolderForAdapterPosition gives null for
     * the others, and the call on it then throws.
     */
    private View row(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Counts adapter items, not laid-out views, so it also holds for rows off screen.
     */
    private void awaitRows(final int rows) {
        await(new Condition() {
            @Override
            public boolean holds() {
                return list.getAdapter().getItemCount() == rows;
            }
        });
    }

    /**
     * Reads the cart back through the repository (page 0, up to 100 entries), so assertions check
     * what the server kept rather than what the screen shows.
     */
    private static List<ShoppingCarBean> cart() {
        Reply<ShoppingCarBean> cart = new Reply<>();
        new ShoppingCarRepository().getShoppingCarList(0, 100, cart);
        return cart.await().list.getList();
    }

    @Test
    public void selectingAndChangingTheQuantityUpdatesTheTotals() {
        openCart(1, 1);
        tap(row(0, R.id.cb_shopping_cart));
        tap(row(0, R.id.iv_add_count));
        String texts = texts(activity.getWindow().getDecorView());
        // The row was checked first, so goods 1 raised to 2 counts in the totals: 2 × ¥39.90 =
        // ¥79.80 and 2 pieces.
        assertTrue(texts, texts.contains("¥79.80") && texts.contains("共2件"));
        // The new quantity reaches the server later than the screen, so it is polled.
        await(new Condition() {
            @Override
            public boolean holds() {
                return cart().get(0).getAmount() == 2;
            }
        });
    }

    @Test
    public void theQuantityStaysBetweenOneAndTheStock() {
        // Goods 1 at 200 sits in row 1 and is expected to be at its stock limit; goods 2 at 1 sits
        // in row 0 and can't go below one.
        openCart(1, 200, 2, 1);
        tap(row(1, R.id.iv_add_count));
        assertEquals("库存已达到上限", ShadowToast.getTextOfLatestToast());
        tap(row(0, R.id.iv_reduce_count));
        assertEquals("商品数量不能少于一件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesTheCheckedRowsInEditMode() {
        openCart(1, 1, 2, 1, 3, 1);
        tap(activity.findViewById(R.id.editButton));
        tap(row(0, R.id.cb_shopping_cart));
        // Row 0 is goods 3, the last added; deleting it must leave two rows on screen and on the
        // server.
        tap(activity.findViewById(R.id.delete));
        awaitRows(2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, cart().size());
        // Select all then delete empties the cart, and the empty-cart text 购物车还是空的 must appear.
        tap(activity.findViewById(R.id.allCheckbox));
        tap(activity.findViewById(R.id.delete));
        awaitText(activity, "购物车还是空的");
        assertEquals(0, cart().size());
    }

    @Test
    public void checkoutOrdersTheSelectedRowsAndTakesThemOutOfTheCart() {
        openCart(1, 2, 2, 1);
        tap(activity.findViewById(R.id.pay));
        assertEquals("请选择结算商品", ShadowToast.getTextOfLatestToast());
        // Row 1 holds goods 1 × 2.
        tap(row(1, R.id.cb_shopping_cart));
        tap(activity.findViewById(R.id.pay));
        SubmitOrderActivity submit = Robolectric.buildActivity(SubmitOrderActivity.class, next()).setup().get();
        // 2 × ¥39.90 = ¥79.80, plus ¥12 postage, gives ¥91.80.
        awaitText(submit, "¥91.80");
        submit.findViewById(R.id.pay).performClick();
        assertEquals(PayActivity.class.getName(), next().getComponent().getClassName());
        // Ordering takes the ordered row out of the cart, so goods 2 is all that stays.
        awaitRows(1);
        assertEquals(2, cart().get(0).getGoodsId());
    }

    @Test
    public void payingAgainTakesTheRowsCheckedSince() {
        openCart(1, 2, 2, 1);
        tap(row(0, R.id.cb_shopping_cart));
        tap(activity.findViewById(R.id.pay));
        // next() takes the first pay's intent so that the second one is read below.
        next();
        tap(row(1, R.id.cb_shopping_cart));
        tap(activity.findViewById(R.id.pay));
        String sent = next().getStringExtra("EXTRAS_BEAN");
        // Row 0 is still checked from before, so the second order carries both rows.
        assertEquals(2, GsonUtil.jsonToBean(sent, ShoppingCartListBean.class).getShoppingCarBeanList().size());
    }

    @Test
    public void theCartsViewIsMadeAgainAndStillFollowsTheCart() {
        openCart(1, 1);
        FragmentManager fragments = activity.getSupportFragmentManager();
        // Index 2 is taken as the cart tab's fragment, the third tab.
        Fragment cart = fragments.getFragments().get(2);
        // Detaching and attaching destroys and rebuilds the fragment's view, so the list has to be
        // looked up again in the new view.
        fragments.beginTransaction().detach(cart).commitNow();
        fragments.beginTransaction().attach(cart).commitNow();
        list = (RecyclerView) cart.getView().findViewById(R.id.recyclerView);
        // A cart event must still reach the rebuilt view and make it show the row.
        EventBus.getDefault().post(new AddShoppingCarPostBean());
        awaitRows(1);
    }

    /** The cart of goods 1 and 2 (the first row) after goods 2 left the shop, shown again. */
    private void openCartWithoutGoods2() {
        openCart(1, 1, 2, 1);
        // Switching away and back makes the tab reload; the wait ends when row 0's goods come back
        // null.
        server().removeGoods(2);
        tap(activity.findViewById(R.id.main_tab1));
        tap(activity.findViewById(R.id.main_tab3));
        await(new Condition() {
            @Override
            public boolean holds() {
                return ((ShoppingCarAdapter) list.getAdapter()).entities.get(0).getGoods() == null;
            }
        });
    }

    @Test
    public void aTapOnARowWhoseGoodsLeftTheShopOpensNothing() {
        openCartWithoutGoods2();
        // A row with no goods must not start any screen.
        tap(list.findViewHolderForAdapterPosition(0).itemView);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void selectAllTotalsTheRowsThatStillHaveGoods() {
        openCartWithoutGoods2();
        tap(activity.findViewById(R.id.allCheckbox));
        String texts = texts(activity.getWindow().getDecorView());
        // Both rows are checked, yet only goods 1 counts: ¥39.90 and one piece.
        assertTrue(texts, texts.contains("¥39.90") && texts.contains("共1件"));
    }
}
