/*
 * Checks that the about entry on the settings screen leads to the about screen, which shows its
 * agreement in a WebView as HTML with a 平台介绍 heading. The screen is built from the intent the tap
 * started, so the test follows the user's own path.
 */
package cn.evmerix.nuojiali.ui.mine;

import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "w360dp-h640dp")
public class AboutUsActivityTest extends MineTestBase {
    @Test
    public void showsTheAgreementFromTheSettings() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(setting, R.id.about_me);
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class, next()).setup().get();
        final WebView web = (WebView) activity.findViewById(R.id.web_view);
        // The content loads asynchronously, so the WebView has no loadDataWithBaseURL call until
        // the condition holds; reading it earlier would give null.
        await(new Condition() {
            @Override
            public boolean holds() {
                return shadowOf(web).getLastLoadDataWithBaseURL() != null;
            }
        });
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>平台介绍</h3>"));
        assertEquals("text/html", shadowOf(web).getLastLoadDataWithBaseURL().mimeType);
    }
}
