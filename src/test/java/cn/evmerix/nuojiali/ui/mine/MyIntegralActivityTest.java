package cn.evmerix.nuojiali.ui.mine;

import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.StubServerTest;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class MyIntegralActivityTest extends StubServerTest {

    @Test
    public void showsThePointsOfAPaidOrderAndOpensTheRules() {
        MyWalletActivityTest.payByBalance("13800000007");
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        awaitText(points, "购物赠送积分");
        assertEquals("40", ((TextView) points.findViewById(R.id.tv_money)).getText().toString());
        points.findViewById(R.id.btn_recharge).performClick();
        final IntegralInstructionActivity rules = Robolectric.buildActivity(IntegralInstructionActivity.class, next()).setup().get();
        await(new Condition() {
            @Override
            public boolean holds() {
                WebView web = (WebView) rules.findViewById(R.id.web_view);
                return shadowOf(web).getLastLoadDataWithBaseURL() != null
                        && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("积分说明");
            }
        });
    }
}
