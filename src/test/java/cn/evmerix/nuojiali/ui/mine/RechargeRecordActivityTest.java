/*
 * Robolectric tests for the recharge record screen at 360x640dp. One test signs in, has the server
 * credit the account 50 and expects a 后台充值 row. The other test credits nothing and expects 暂无数据.
 */
package cn.evmerix.nuojiali.ui.mine;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.StubServerTest;

@Config(qualifiers = "w360dp-h640dp")
public class RechargeRecordActivityTest extends StubServerTest {

    @Test
    public void listsTheRecharges() {
        signIn("13800000010");
        server().giveMoney("13800000010", 50);
        awaitText(Robolectric.buildActivity(RechargeRecordActivity.class).setup().get(), "后台充值");
    }

    @Test
    public void noRechargesSaySo() {
        signIn("13800000010");
        awaitText(Robolectric.buildActivity(RechargeRecordActivity.class).setup().get(), "暂无数据");
    }
}
