/*
 * Tests the recharge screen: the amount list, the two ways to pay in the dialog an amount opens,
 * the success event that updates the balance, and its head buttons. payFifty taps the first
 * amount, then one way, given by its view id in that dialog.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.StubServerTest;
import cn.evmerix.libpay.event.PaySuccessEvent;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class RechargeActivityTest extends StubServerTest {
    private static final String PHONE = "13800000008";
    /**
     * Set by each test before payFifty, which reads its list.
     */
    private RechargeActivity recharge;

    /** Taps the first amount (50元) and the way to pay in the dialog it opens. */
    private void payFifty(int way) {
        ((RecyclerView) recharge.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(way).performClick();
    }

    @Test
    public void anAmountIsPaidThroughThePaymentStandIn() {
        signIn(PHONE);
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        awaitText(recharge, "1000.00元");
        // Amounts reach 1000.00元, and a 5000.00元 row would fail the test.
        assertFalse(texts(recharge.getWindow().getDecorView()).contains("5000.00元"));
        payFifty(R.id.chat);
        // The R.id.chat way stops at once with this toast when its client app is not installed, as
        // here.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        payFifty(R.id.aliPay);
        // The aliPay way ends unfinished because nothing completes the payment, so the test waits
        // for that toast.
        await(new Condition() {
            @Override
            public boolean holds() {
                return "支付未完成".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The server gets the ¥50 directly and the event tells the screen it was paid, which
        // toasts 充值成功 at once and then shows the balance as ¥ 50.00.
        server().giveMoney(PHONE, 50);
        EventBus.getDefault().post(new PaySuccessEvent());
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        awaitText(recharge, "¥ 50.00");
    }

    @Test
    public void theHeadOpensTheRecordsAndBackAnswersOk() {
        signIn(PHONE);
        recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.findViewById(R.id.HeadRightImageButton).performClick();
        assertEquals(RechargeRecordActivity.class.getName(), next().getComponent().getClassName());
        recharge.findViewById(R.id.headBackButton).performClick();
        // Back leaves RESULT_OK as the result even though nothing was paid.
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
    }
}
