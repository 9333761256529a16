/*
 * Tests withdrawing commission to a bank card or Alipay from the dashboard. Each test makes ME a
 * member with a trade password and 200 commission, opens the screen, types the amount and
 * optionally the card details, and confirms. The tests then read the toast or the fee and arrival
 * fields, or go on through the password dialog and the result dialog that follows it.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.data.data.bean.distribution.UserInfoBean;
import cn.evmerix.data.data.provider.distribution.DistributionRepository;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawActivityTest extends DistTest {
    private WithdrawActivity a;

    /** Opens the screen from the dashboard, types the amount (and bank card if given) and taps 确定; returns the toast. */
    private String confirm(String money, boolean card) {
        member(true);
        a = fromDashboard(R.id.tvWithdraw, WithdrawActivity.class);
        type(a, R.id.edMoney, money);
        if (card) {
            type(a, R.id.edBackCard, "6222020000000000");
            type(a, R.id.edBankName, "工商银行北京支行");
            type(a, R.id.edCardUser, "张三");
        }
        a.findViewById(R.id.btn_confirm).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void withdrawToABankCardShowsFeeAndResult() {
        confirm("200", true);
        assertEquals("提现手续费（费率：1.0%）", text(a, R.id.tv1));
        // 1.0% of 200 is a 2.00 fee, leaving 198.00 to arrive.
        assertEquals("2.00元", text(a, R.id.tvRate));
        assertEquals("198.00元", text(a, R.id.tvArrivalMoney));
        final Dialog password = ShadowDialog.getLatestDialog();
        enterPassword(PASSWORD);
        // Waits for a dialog other than the password one, which is the result dialog shown once
        // the server answers.
        await(new Condition() {
            @Override
            public boolean holds() {
                return ShadowDialog.getLatestDialog() != password;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertTrue(a.isFinishing());
        // The whole 200 commission was withdrawn, so the dashboard shows 0.00.
        awaitText(dashboard, "¥ 0.00");
    }

    @Test
    public void emptyAmount() {
        assertEquals("输入金额不能为空", confirm("", true));
    }

    @Test
    public void decimalPointAloneIsNoAmount() {
        assertEquals("输入金额不能为空", confirm(".", true));
        // With no amount, the fee stays at 0.
        assertEquals("0元", text(a, R.id.tvRate));
    }

    @Test
    public void amountBelow100() {
        // 99.99 is just under the 100 minimum.
        assertEquals("单笔提现最低金额为100元", confirm("99.99", true));
    }

    @Test
    public void amountOverTheCommission() {
        // 200.01 is just over the 200 commission.
        assertEquals("输入金额超出可提现金额", confirm("200.01", true));
    }

    @Test
    public void bankCardWithoutItsOwner() {
        // Only the amount is typed, so the card number, bank and owner are empty.
        assertEquals("请输入完整申请资料", confirm("150", false));
    }

    @Test
    public void alipayWithoutTheName() {
        confirm("150", true);
        select(a, R.id.spinnerWay, 1);
        type(a, R.id.edAliAccount, FRIEND);
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入完整申请资料", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordOfFiveDigits() {
        confirm("150", true);
        enterPassword("12345");
        assertEquals("请输入6位密码", ShadowToast.getTextOfLatestToast());
    }

    /** A finger's tap: down and up on the view, then the click it posts (a disabled view takes none). */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // performClick would call the listener even on a disabled view, so real down and up events
        // go through the view's own touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The click runs only once the work posted by the up event is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void secondTapOnConfirmWhileTheFirstIsSentWithdrawsOnce() {
        confirm("100", true);
        Dialog password = ShadowDialog.getLatestDialog();
        ((TextView) password.findViewById(R.id.edPasswrod)).setText(PASSWORD);
        touch(password.findViewById(R.id.confirm));
        // The second tap arrives while the first withdrawal is still being sent.
        touch(password.findViewById(R.id.confirm));
        awaitCalls();
        Reply<UserInfoBean> info = new Reply<>();
        new DistributionRepository().getUserInfo(AccountRepository.getUser().id, "", info);
        // One withdrawal of 100; two would give 200.
        assertEquals(100, info.await().data.getWaitApplyPrice(), 0.001);
    }
}
