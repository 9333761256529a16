/*
 * Tests transferring commission from the dashboard. Each test makes ME a member with a trade
 * password and 200 commission, opens the transfer screen, types an amount and confirms. It then
 * checks the toast or goes on through the password dialog.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TransferCashActivityTest extends DistTest {
    private TransferCashActivity a;

    /** Opens the screen from the dashboard, types the amount and taps 确定; returns the toast. */
    private String confirm(String money) {
        member(true);
        a = fromDashboard(R.id.tvTransfer, TransferCashActivity.class);
        type(a, R.id.edMoney, money);
        a.findViewById(R.id.btn_confirm).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void transferToMyBalanceLowersTheCommission() {
        confirm("150");
        enterPassword(PASSWORD);
        awaitToast("转出成功");
        assertTrue(a.isFinishing());
        // 200 commission less 150 leaves 50, and the 150 lands on ME's balance.
        awaitText(dashboard, "¥ 50.00");
        assertEquals(150, balance(), 0.001);
    }

    @Test
    public void transferToAFriendNeedsTheFullMobile() {
        confirm("150");
        select(a, R.id.spinnerWay, 1);
        // One digit short of a full mobile, so the form counts as incomplete.
        type(a, R.id.edPhone, "1380000000");
        a.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入完整申请资料", ShadowToast.getTextOfLatestToast());
        type(a, R.id.edPhone, FRIEND);
        a.findViewById(R.id.btn_confirm).performClick();
        enterPassword(PASSWORD);
        awaitToast("转出成功");
        // Sent to the friend, none of it reaches ME's balance.
        assertEquals(0, balance(), 0.001);
    }

    @Test
    public void emptyAmount() {
        assertEquals("输入金额不能为空", confirm(""));
    }

    @Test
    public void decimalPointAloneIsNoAmount() {
        assertEquals("输入金额不能为空", confirm("."));
    }

    @Test
    public void amountBelow100() {
        assertEquals("单笔提现最低金额为100元", confirm("99"));
    }

    @Test
    public void amountOverTheCommission() {
        // 201 is one over the 200 commission.
        assertEquals("输入金额超出可提现金额", confirm("201"));
    }

    @Test
    public void passwordOfFiveDigits() {
        confirm("150");
        enterPassword("12345");
        assertEquals("请输入6位密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersAnswer() {
        confirm("150");
        enterPassword("654321");
        // The toast comes from the server's answer, so it is awaited rather than read at once.
        awaitToast("交易密码错误");
    }
}
