/*
 * Drives the pay screen against the stub server: each test signs a phone in with a chosen balance,
 * places a buy-now order through the submit screen, and opens the pay screen with the intent that
 * screen started. Taps go through tap, which idles the main looper so toasts and started screens
 * exist before the assertions. Results are then read back through the app's own repositories, such
 * as the account balance and the order's pay status.
 */
package cn.evmerix.nuojiali.ui.mine.order;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.Button;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.StubServerTest;
import cn.evmerix.data.data.bean.account.AccountBean;
import cn.evmerix.data.data.bean.order.OrderBean;
import cn.evmerix.data.data.provider.account.MemberRepository;
import cn.evmerix.data.data.provider.order.OrderRepository;
import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.mine.RechargeActivity;
import cn.evmerix.nuojiali.ui.sort.order.SubmitOrderActivity;

import static cn.evmerix.nuojiali.ui.sort.order.SubmitOrderActivityTest.addAddress;
import static cn.evmerix.nuojiali.ui.sort.order.SubmitOrderActivityTest.buyNow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fixes the screen to 360 by 640 dp so layouts are measured the same way in every run.
 */
@Config(qualifiers = "w360dp-h640dp")
public class PayActivityTest extends StubServerTest {
    private static final String PHONE = "13800000005";
    private PayActivity pay;

    /** Signs in with the balance and orders goods 1 (¥39.90 + ¥12 postage) by "buy"; returns the pay screen's intent. */
    public static Intent order(String phone, double balance) {
        signIn(phone);
        server().giveMoney(phone, balance);
        addAddress();
        SubmitOrderActivity submit = buyNow();
        awaitText(submit, "¥51.90");
        submit.findViewById(R.id.pay).performClick();
        // This is the intent the submit screen started on its pay tap, and it carries the orderId
        // extra the tests read back.
        return next();
    }

    /** Opens the pay screen and waits for the balance and the channels. */
    public static PayActivity open(Intent intent) {
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        awaitText(pay, "支付宝支付");
        return pay;
    }

    private void tap(int id) {
        pay.findViewById(id).performClick();
        // Runs the work the click posted, so its toast or started screen is visible to the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCoveringBalancePaysTheOrderAndOpensItsDetail() {
        Intent intent = order(PHONE, 100);
        pay = open(intent);
        tap(R.id.pay);
        assertEquals(OrderDetailActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        Reply<AccountBean> money = new Reply<>();
        new MemberRepository().getAccountInfo(money);
        // 100 minus the order's 51.90 leaves 48.10 on the account.
        assertEquals(48.1, money.await().list.getList().get(0).getAvailable(), 0.001);
        Reply<OrderBean> order = new Reply<>();
        new OrderRepository().getOrderDetail(Integer.parseInt(intent.getStringExtra("orderId")), order);
        assertEquals(2, order.await().data.getPayStatus());
    }

    @Test
    public void weChatAndAlipayAnswerUnpaid() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installs the package in the shadow package manager before the screen opens, so it is
        // present when the screen starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        pay = open(order(PHONE, 0));
        tap(R.id.pay);
        awaitToast("支付未完成");
        // Clears the first toast so the second wait can only succeed on the Alipay attempt.
        ShadowToast.reset();
        tap(R.id.aliPay);
        tap(R.id.pay);
        awaitToast("支付未完成");
    }

    @Test
    public void aShortBalanceOffersARecharge() {
        pay = open(order(PHONE, 10));
        // 10 is below the 51.90 total, so choosing balance turns the pay button into a recharge
        // button.
        tap(R.id.balancePay);
        assertEquals("去充值", ((Button) pay.findViewById(R.id.pay)).getText().toString());
        tap(R.id.pay);
        Intent recharge = next();
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        server().giveMoney(PHONE, 100);
        // Returns the recharge screen's OK result, and the screen shows the new balance: 10 plus
        // the 100 given, so 110.00.
        shadowOf(pay).receiveResult(recharge, RechargeActivity.RESULT_OK, null);
        awaitText(pay, "余额 ¥ 110.00");
    }

    @Test
    public void withoutTheBalanceNoWayIsChosen() {
        Intent intent = order(PHONE, 0);
        // The tokens expire only after ordering, so it is the pay screen's own requests that fail.
        // It is built without open, which would wait for the channels text; the test waits for the
        // expiry toast instead.
        server().expireTokens();
        pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        awaitToast("登录已过期，请重新登录");
        tap(R.id.pay);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommaDecimalLocaleStillPaysByBalance() {
        Intent intent = order(PHONE, 100);
        Locale locale = Locale.getDefault();
        // The locale changes only after the order is placed, so just the pay screen runs under a
        // locale that writes decimals with a comma. The finally block restores it so later tests
        // keep the old default.
        Locale.setDefault(Locale.GERMANY);
        try {
            pay = open(intent);
            tap(R.id.pay);
            assertEquals(OrderDetailActivity.class.getName(), next().getComponent().getClassName());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
