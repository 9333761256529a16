/*
 * Tests the points screen: the points from a paid order, the text size of the total, an empty flow
 * list, and the points rules page. The rules page loads an agreement as HTML into a WebView; when
 * that agreement is missing it stays blank and shows no toast.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.evmerix.StubServerTest;
import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class MyIntegralActivityTest extends StubServerTest {
    private static final String PHONE = "13800000007";

    @Test
    public void showsThePointsOfAPaidOrderAndOpensTheRules() {
        // Reuses the wallet test's balance payment so this user has a paid order whose points
        // appear as 购物赠送积分.
        MyWalletActivityTest.payByBalance(PHONE);
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        awaitText(points, "购物赠送积分");
        assertEquals("40", ((TextView) points.findViewById(R.id.tv_money)).getText().toString());
        points.findViewById(R.id.btn_recharge).performClick();
        final IntegralInstructionActivity rules = Robolectric.buildActivity(IntegralInstructionActivity.class, next()).setup().get();
        // The rules arrive asynchronously, so the test waits until the loaded HTML holds 积分说明.
        await(new Condition() {
            @Override
            public boolean holds() {
                WebView web = (WebView) rules.findViewById(R.id.web_view);
                return shadowOf(web).getLastLoadDataWithBaseURL() != null
                        && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("积分说明");
            }
        });
    }

    @Test
    @Config(qualifiers = "+xhdpi")
    public void thePointsAre20spOnADenseScreen() {
        signIn(PHONE);
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        awaitCalls();
        // Half a pixel of rounding is allowed: at density 2 and default font scale, 20sp is 40px.
        assertEquals(CommonUtil.convertSpToPixel(20, points), ((TextView) points.findViewById(R.id.tv_money)).getTextSize(), 0.5f);
    }

    @Test
    public void aFlowAnswerWithoutAListShowsTheEmptyView() {
        signIn(PHONE);
        // The flows reply then has no list, the case where the screen falls back to its empty view
        // instead of failing.
        server().noList("credits-flows");
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        awaitCalls();
        assertEquals(View.VISIBLE, points.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void rulesWithoutTheirAgreementOpenBlankWithoutAnError() {
        signIn(PHONE);
        // Removing the credits_note row leaves the rules request with no agreement to return.
        server().deleteRows("agreements", "key", "credits_note");
        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class).setup().get();
        points.findViewById(R.id.btn_recharge).performClick();
        IntegralInstructionActivity rules = Robolectric.buildActivity(IntegralInstructionActivity.class, next()).setup().get();
        awaitCalls();
        // Null means loadDataWithBaseURL was never called, and no toast means the missing
        // agreement was not shown as an error.
        assertNull(shadowOf((WebView) rules.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
