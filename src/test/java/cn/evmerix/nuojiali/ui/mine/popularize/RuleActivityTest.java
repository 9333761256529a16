/*
 * Signs ME in and opens the rules screen from the dashboard's header button. It checks the title
 * and that the HTML loaded into the web view mentions a level name.
 */
package cn.evmerix.nuojiali.ui.mine.popularize;

import android.webkit.WebView;

import org.junit.Test;

import cn.evmerix.nuojiali.R;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RuleActivityTest extends DistTest {
    @Test
    public void showsTheTitleAndRulesFromTheServer() {
        signIn(ME);
        RuleActivity a = fromDashboard(R.id.HeadRightImageButton, RuleActivity.class);
        awaitText(a, "推广规则");
        WebView web = a.findViewById(R.id.web_view);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("一星代理"));
    }
}
