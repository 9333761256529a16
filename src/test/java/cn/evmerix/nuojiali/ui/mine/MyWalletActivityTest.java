/*
 * Tests the wallet screen: its balance and the flows a top-up and a balance payment leave, a
 * reload on a payment event, the recharge button, a user with no balance row, and paging when a
 * request is answered late. payByBalance is shared with the points test, which needs a paid order
 * for its user.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.evmerix.StubServerTest;
import cn.evmerix.base.adapter.RecyclerLoadMoreBaseAdapter;
import cn.evmerix.libpay.event.PaySuccessEvent;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.mine.order.PayActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w360dp-h640dp")
public class MyWalletActivityTest extends StubServerTest {
    private static final String PHONE = "13800000006";

    /** Signs in with ¥100, orders goods 1 and pays its ¥51.90 by balance on the pay screen; returns the order number. */
    static String payByBalance(String phone) {
        // The intent's EXTRAS_STRING is the order number, returned after paying.
        Intent intent = PayActivityTest.order(phone, 100);
        PayActivityTest.open(intent).findViewById(R.id.pay).performClick();
        next();
        return intent.getStringExtra("EXTRAS_STRING");
    }

    @Test
    public void showsTheBalanceAndTheFlowsWithABalancePayment() {
        String orderNo = payByBalance(PHONE);
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        awaitText(wallet, "购买商品 ( 订单号:" + orderNo + " )");
        // 48.10 is the ¥100 balance less the ¥51.90 order.
        awaitText(wallet, "48.10");
        String texts = texts(wallet.getWindow().getDecorView());
        // The starting ¥100 shows as a 后台充值 flow beside the payment.
        assertTrue(texts, texts.contains("48.10") && texts.contains("后台充值"));
        server().giveMoney(PHONE, 20);
        // The PaySuccessEvent makes the wallet reload, so the new ¥20 flow shows as 20.00.
        EventBus.getDefault().post(new PaySuccessEvent());
        awaitText(wallet, "20.00");
        wallet.findViewById(R.id.btn_recharge).performClick();
        assertEquals(RechargeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aUserWithoutABalanceRowSeesNoBalance() {
        signIn(PHONE);
        // With its moneys row gone the user has no balance at all, and the screen shows 0.00.
        server().deleteRows("moneys", "userId", server().userId(PHONE));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        awaitCalls();
        assertEquals("0.00", ((TextView) wallet.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void aLateTwentyRowListRepeatsNoFlowAtTheEnd() {
        signIn(PHONE);
        // Fifteen top-ups give more flows than the first page of 10 shows.
        for (int i = 1; i <= 15; i++) {
            server().giveMoney(PHONE, i);
        }
        // Holds the request for 20 rows, so the 10-row page arrives first and the 20-row answer
        // comes in late.
        server().hold("size=20");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        final RecyclerView list = wallet.findViewById(R.id.recycler_view);
        await(new Condition() {
            @Override
            public boolean holds() {
                List<?> rows = ((RecyclerLoadMoreBaseAdapter) list.getAdapter()).getEntities();
                return rows != null && rows.size() == 10;
            }
        });
        server().release();
        awaitCalls();
        // Scrolling to the last row loads more, where a repeated flow would appear.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        awaitCalls();
        // Exactly 15 entries means each flow appears once, with nothing repeated at the end.
        assertEquals(15, ((RecyclerLoadMoreBaseAdapter) list.getAdapter()).getEntities().size());
    }
}
