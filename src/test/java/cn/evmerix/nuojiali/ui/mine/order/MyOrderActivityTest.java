/*
 * Tests of the order list screen, whose ViewPager holds one MyOrderFragment per state tab. Each
 * test signs in as PHONE first. order() creates an address and an order through the repositories,
 * can pay for it from the balance, and is reused by the message and detail tests. tab opens the
 * screen on a given tab and page finds the shown tab's fragment view; tap, confirm and dialogText
 * drive the first row's buttons and the dialogs they open. The tests cover the entry from 我的,
 * cancelling, confirming receipt, deleting a closed order and reusing a row.
 */
package cn.evmerix.nuojiali.ui.mine.order;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.CommonBean;
import cn.evmerix.data.data.bean.address.AddressBean;
import cn.evmerix.data.data.bean.address.postBean.EditAddressBean;
import cn.evmerix.data.data.bean.order.EditReBean;
import cn.evmerix.data.data.bean.order.SubmitOrderBean;
import cn.evmerix.data.data.bean.order.postBean.OrderPostBean;
import cn.evmerix.data.data.provider.addr.AddressRepository;
import cn.evmerix.data.data.provider.order.OrderRepository;
import cn.evmerix.nuojiali.MainActivity;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class MyOrderActivityTest extends StubServerTest {
    /**
     * Public so that other test classes can sign in as the account order() places orders for.
     */
    public static final String PHONE = "13800000041";

    @Before
    public void logIn() {
        signIn(PHONE);
    }

    /** Places an order of goods 1 (to 浙江省杭州市西湖区, postage 8); paid by balance when asked. */
    public static String order(boolean paid) {
        // The region ids have to be ones the server can name, because the detail screen shows the
        // region by name.
        EditAddressBean address = new EditAddressBean();
        address.setUserName("张三");
        address.setMobile(PHONE);
        address.setProvinceId(8);
        address.setCityId(9);
        address.setDistrictId(10);
        address.setLocation("文三路1号");
        Reply<CommonBean> saved = new Reply<>();
        new AddressRepository().createAddressList(address, saved);
        saved.await();
        Reply<AddressBean> addresses = new Reply<>();
        // The list request is started here but awaited only where an address id is needed.
        new AddressRepository().getAddressList(0, 10, addresses);
        OrderPostBean.ItemsBean item = new OrderPostBean.ItemsBean();
        item.setGoodsId(1);
        // An amount of 2 is why the list shows 共2件商品.
        item.setAmount(2);
        OrderPostBean post = new OrderPostBean();
        // Uses the first listed address, whichever call to order() created it.
        post.setReceiveAddrId(addresses.await().list.getList().get(0).getId());
        post.setItems(Collections.singletonList(item));
        Reply<SubmitOrderBean> submitted = new Reply<>();
        new OrderRepository().addOrder(post, submitted);
        // Callers pass this order number to the server's orderField, shipOrder and setOrderStatus.
        String orderNo = submitted.await().data.getBaseOrder().getOrderNo();
        if (paid) {
            // The account is credited 1000 before paying, so the balance covers the order.
            server().giveMoney(PHONE, 1000);
            Reply<Object> pay = new Reply<>();
            new OrderRepository().payByBalance(orderNo, pay);
            pay.await();
        }
        return orderNo;
    }

    static Activity tab(int tab) {
        // The TAB extra picks the tab the screen opens on, using MyOrderFragment's tab constants.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrderActivity.class).putExtra("TAB", tab);
        return Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
    }

    /** The view of the tab shown (the pager keeps its neighbours too). */
    static View page(Activity activity) {
        int tab = ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem();
        // getFragments also returns the neighbouring pages the pager keeps alive, so the fragment
        // is matched by its POSITION argument instead of being taken first.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("POSITION") == tab) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    static void awaitPage(final Activity activity, final String text) {
        await(new Condition() {
            @Override
            public boolean holds() {
                // page is looked up again on every check, so a fragment view that has been rebuilt
                // is still found.
                return texts(page(activity)).contains(text);
            }
        });
    }

    /** Taps a button of the first order row of the tab shown. */
    static void tap(Activity activity, int button) {
        ((RecyclerView) page(activity).findViewById(R.id.recyclerView)).getChildAt(0).findViewById(button).performClick();
        // Idling runs what the click posted, such as showing its dialog, before the caller looks
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button posted, so the request and its toast can start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogText() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void mineOrderRowsOpenTheTabsThatListOrdersByState() {
        order(false);
        order(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.main_view_pager)).setCurrentItem(3, false);
        // The main pager is switched to page 3 without animation before tv_pay is tapped.
        main.findViewById(R.id.tv_pay).performClick();
        Intent started = next();
        Activity unpaid = Robolectric.buildActivity(MyOrderActivity.class, started).setup().get();
        awaitPage(unpaid, "立即支付");
        String texts = texts(page(unpaid));
        // The unpaid tab shows the unpaid order with its two items and must not list the paid
        // order.
        assertTrue(texts, texts.contains("待付款") && texts.contains("共2件商品") && !texts.contains("待发货"));
        awaitPage(tab(MyOrderFragment.WAIT_SEND), "待发货");
        // No order has shipped, so the awaiting-receipt tab is empty.
        awaitPage(tab(MyOrderFragment.WAIT_GET), "暂无订单");
    }

    @Test
    public void cancelAnUnpaidOrderWithAReason() {
        String orderNo = order(false);
        Activity activity = tab(MyOrderFragment.WAIT_PAY);
        awaitPage(activity, "取消订单");
        tap(activity, R.id.tv_gray_btn);
        // Item 2 of the reason list is checked against the server's cancelReason below as 卖家缺货.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertTrue(dialogText().contains("确认取消？"));
        confirm();
        awaitToast("已取消");
        awaitPage(activity, "暂无订单");
        assertEquals("卖家缺货", server().orderField(orderNo, "cancelReason"));
    }

    @Test
    public void cancelAPaidOrderAsksToCallTheService() {
        order(true);
        Activity activity = tab(MyOrderFragment.WAIT_SEND);
        awaitPage(activity, "取消订单");
        tap(activity, R.id.tv_gray_btn);
        // A paid order cannot be cancelled here; the dialog offers the service number, and
        // confirming it opens the dialer.
        assertTrue(dialogText().contains("取消订单需要拨打"));
        confirm();
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-00-000", dial.getDataString());
    }

    @Test
    public void confirmReceiptMovesTheOrderToBeReviewed() {
        // shipOrder moves the paid order to the awaiting-receipt tab.
        server().shipOrder(order(true));
        Activity activity = tab(MyOrderFragment.WAIT_GET);
        awaitPage(activity, "确认收货");
        tap(activity, R.id.tv_gray_btn);
        assertTrue(dialogText().contains("确认收货？"));
        confirm();
        awaitToast("交易成功");
        awaitPage(activity, "暂无订单");
        // After confirmation the order shows as 交易完成 under the review tab.
        awaitPage(tab(MyOrderFragment.WAIT_COMMENT), "交易完成");
    }

    @Test
    public void deleteAClosedOrder() {
        Reply<EditReBean> cancelled = new Reply<>();
        // Cancelling through the repository gives a closed order without going through the dialog.
        new OrderRepository().cancelOrder(order(false), "其他原因", cancelled);
        cancelled.await();
        Activity activity = tab(MyOrderFragment.ALL);
        awaitPage(activity, "交易关闭");
        tap(activity, R.id.tv_gray_btn);
        assertTrue(dialogText().contains("确定删除？"));
        confirm();
        awaitToast("已删除");
        awaitPage(activity, "暂无订单");
    }

    @Test
    public void aRecycledRowKeepsNothingOfTheEarlierOrderForAStateNotListed() {
        order(false);
        String delivered = order(true);
        // Setting shipStatus to 2 puts the paid order in a state that the list does not name.
        server().setOrderStatus(delivered, "shipStatus", 2);
        Activity activity = tab(MyOrderFragment.ALL);
        awaitPage(activity, "立即支付");
        RecyclerView list = (RecyclerView) page(activity).findViewById(R.id.recyclerView);
        // Newer orders come first, so the holder of position 1 shows the unpaid order. Rebinding
        // that holder with position 0, the delivered order, must clear the unpaid label and the
        // pay button.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        list.getAdapter().onBindViewHolder(row, 0);
        String texts = texts(row.itemView);
        assertTrue(texts, !texts.contains("待付款") && !texts.contains("立即支付"));
        row.itemView.findViewById(R.id.goods_container).performClick();
        // The rebound row's click must open the delivered order, so the listener has to follow the
        // new binding.
        assertEquals(server().orderField(delivered, "id"), next().getStringExtra("ORDER_ID"));
    }
}
