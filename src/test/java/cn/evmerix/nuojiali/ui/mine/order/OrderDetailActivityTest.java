/*
 * Tests of the order detail screen, which detail reaches from the goods area of the first row in
 * the list's all tab, using orders placed with MyOrderActivityTest's helpers for the same account.
 * They check the shown state, the address with region names, the goods and totals, and the
 * clickable service number in the tips text. They also cover cancelling an unpaid order and the
 * dial prompt for a paid one. The last test checks that a reused goods row drops the goods of its
 * earlier item.
 */
package cn.evmerix.nuojiali.ui.mine.order;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.address.AddressBean;
import cn.evmerix.data.data.bean.order.SubmitOrderBean;
import cn.evmerix.data.data.bean.order.postBean.OrderPostBean;
import cn.evmerix.data.data.provider.addr.AddressRepository;
import cn.evmerix.data.data.provider.order.OrderRepository;
import cn.evmerix.nuojiali.R;

import static cn.evmerix.nuojiali.ui.mine.order.MyOrderActivityTest.awaitPage;
import static cn.evmerix.nuojiali.ui.mine.order.MyOrderActivityTest.confirm;
import static cn.evmerix.nuojiali.ui.mine.order.MyOrderActivityTest.dialogText;
import static cn.evmerix.nuojiali.ui.mine.order.MyOrderActivityTest.order;
import static cn.evmerix.nuojiali.ui.mine.order.MyOrderActivityTest.page;
import static cn.evmerix.nuojiali.ui.mine.order.MyOrderActivityTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class OrderDetailActivityTest extends StubServerTest {
    @Before
    public void logIn() {
        // Signs in as the account that MyOrderActivityTest.order places orders for.
        signIn(MyOrderActivityTest.PHONE);
    }

    /** Opens the detail from the goods of the first order row in the "all" tab. */
    static Activity detail(String text) {
        Activity list = tab(MyOrderFragment.ALL);
        // 共2件商品 appears once the first row is bound; every order in these tests has two pieces in
        // total.
        awaitPage(list, "共2件商品");
        ((RecyclerView) page(list).findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.goods_container).performClick();
        // next() is the intent the goods tap started, and the detail screen is built from it.
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                next()).setup().get();
        awaitText(detail, text);
        return detail;
    }

    @Test
    public void showsStateItemsAddressWithRegionNamesAndTotals() {
        String orderNo = order(true);
        Activity detail = detail("待发货");
        String texts = texts(detail.getWindow().getDecorView());
        // The two prices differ by 8, the postage for order()'s order. The trailing newline stops
        // either one from matching only the start of a longer text.
        assertTrue(texts, texts.contains("浙江省杭州市西湖区文三路1号") && texts.contains("红富士苹果（5斤装）")
                && texts.contains("¥79.80\n") && texts.contains("¥87.80\n") && texts.contains(orderNo));
        // The tips text is Spanned with a ClickableSpan on the service number, and onClick is
        // called directly, as a tap on the span would do.
        TextView tips = (TextView) detail.findViewById(R.id.tips);
        ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class)[0].onClick(tips);
        // The span starts an intent whose data is the service number.
        assertEquals("tel:400-00-000", shadowOf(detail).getNextStartedActivity().getDataString());
    }

    @Test
    public void cancelAnUnpaidOrderThereClosesTheScreen() {
        String orderNo = order(false);
        Activity detail = detail("待付款");
        detail.findViewById(R.id.tv_gray_btn).performClick();
        // Item 0 of the reason list is chosen, and idling then shows the confirm dialog that
        // follows it.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        confirm();
        awaitToast("已取消");
        assertTrue(detail.isFinishing());
        // After cancelling, the server's closeStatus for the order reads "1".
        assertEquals("1", server().orderField(orderNo, "closeStatus"));
    }

    @Test
    public void cancelAPaidOrderThereDialsTheService() {
        order(true);
        Activity detail = detail("待发货");
        detail.findViewById(R.id.tv_gray_btn).performClick();
        // Unlike the list's check, this one expects the dialog text to include the number itself.
        assertTrue(dialogText().contains("取消订单需要拨打400-00-000"));
        confirm();
        assertEquals("tel:400-00-000", next().getDataString());
    }

    @Test
    public void aRecycledRowShowsNoGoodsOfTheEarlierItem() {
        // The first order creates the address that the second order reuses.
        order(false);
        Reply<AddressBean> addresses = new Reply<>();
        new AddressRepository().getAddressList(0, 10, addresses);
        OrderPostBean post = new OrderPostBean();
        post.setReceiveAddrId(addresses.await().list.getList().get(0).getId());
        // Goods 1 and 2, one piece each, also total 共2件商品, so detail() waits on the same text.
        List<OrderPostBean.ItemsBean> items = new ArrayList<>();
        for (int goods = 1; goods <= 2; goods++) {
            OrderPostBean.ItemsBean item = new OrderPostBean.ItemsBean();
            item.setGoodsId(goods);
            item.setAmount(1);
            items.add(item);
        }
        post.setItems(items);
        Reply<SubmitOrderBean> submitted = new Reply<>();
        new OrderRepository().addOrder(post, submitted);
        submitted.await();
        // Removing goods 2 leaves the second item of the order without goods data, which is the
        // case the rebind checks.
        server().removeGoods(2);
        // Newer orders come first, so this opens the two-goods order.
        Activity detail = detail("待付款");
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertTrue(texts(row.itemView).contains("红富士苹果"));
        // Rebinding the holder of item 0 with item 1 must clear 红富士苹果, the goods name shown
        // before.
        list.getAdapter().onBindViewHolder(row, 1);
        assertFalse(texts(row.itemView).contains("红富士苹果"));
    }
}
