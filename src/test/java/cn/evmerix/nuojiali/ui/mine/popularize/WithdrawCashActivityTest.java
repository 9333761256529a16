/*
 * Drives the withdrawal form end to end: each test opens it for a fresh member, types an amount,
 * an account and a name, and taps confirm. It then checks either the outcome on the screens that
 * read the server or the tip under the field left empty. The balance shown before typing is 200.00
 * 元, so 150 passes and 250 is refused.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WithdrawCashActivityTest extends DistTest {
    private WithdrawCashActivity a;

    /** Opens the form (its manifest entry is its start), fills it in and taps 确认提现. */
    private void enter(String money, String account, String name) {
        member(false);
        a = Robolectric.buildActivity(WithdrawCashActivity.class).setup().get();
        // Waiting for the balance makes sure the form has loaded before any field is typed into.
        awaitText(a, "200.00 元");
        type(a, R.id.edit_withdraw_money, money);
        type(a, R.id.edit_alipay_account, account);
        type(a, R.id.edit_alipay_name, name);
        a.findViewById(R.id.btn_enter).performClick();
    }

    private void assertTip(int id, String tip) {
        assertEquals(View.VISIBLE, a.findViewById(id).getVisibility());
        assertEquals(tip, text(a, id));
    }

    @Test
    public void completeFormWithdrawsTheCommission() {
        enter("150", FRIEND, "张三");
        awaitToast("提现申请已提交，请等待审核");
        assertTrue(a.isFinishing());
        WithdrawRecordActivity records = fromDashboard(R.id.record, WithdrawRecordActivity.class);
        // 200.00 less the 150 withdrawn leaves ¥ 50.00 on the dashboard.
        awaitText(dashboard, "¥ 50.00");
        awaitText(records, "¥150.00");
    }

    @Test
    public void amountOverTheCommissionShowsTheServersMessage() {
        enter("250", FRIEND, "张三");
        awaitToast("输入金额超出可提现金额");
        // After the refusal the latest dialog must be closed again, and the form stays open for
        // another try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(a.isFinishing());
    }

    @Test
    public void emptyAmount() {
        enter("", FRIEND, "张三");
        assertTip(R.id.tv_money_tips, "请输入提现金额");
    }

    @Test
    public void decimalPointAloneIsNoAmount() {
        // A lone "." must be treated like an empty field.
        enter(".", FRIEND, "张三");
        assertTip(R.id.tv_money_tips, "请输入提现金额");
    }

    @Test
    public void emptyAccount() {
        enter("150", "", "张三");
        assertTip(R.id.tv_account_tips, "请输入账号");
    }

    @Test
    public void emptyName() {
        enter("150", FRIEND, "");
        assertTip(R.id.tv_name_tips, "请输入姓名");
    }
}
