/*
 * Opens the share screen from the distribution dashboard and checks the QR code, the share board
 * and saving the poster. Sharing ends in an error log because UMShareAPI.isInstall answers false
 * here, so WeChat is reported missing.
 */
package cn.evmerix.nuojiali.ui.mine.share;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import cn.evmerix.nuojiali.R;
import cn.evmerix.nuojiali.ui.mine.popularize.DistTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ShareActivityTest extends DistTest {
    private ShareActivity open() {
        member(false);
        ShareActivity a = fromDashboard(R.id.share, ShareActivity.class);
        awaitText(a, ME);
        return a;
    }

    @Test
    public void showsTheQrCodeAndSharesThroughTheShareBoard() {
        ShareActivity a = open();
        // The QR code is expected as a bitmap 600 pixels wide.
        assertEquals(600, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageView)).getDrawable()).getBitmap().getWidth());
        a.findViewById(R.id.HeadRightImageButton).performClick();
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("分享到", board.getTitle().toString());
        board.clickOnItem(0);
        // The first board item must end at the listener's error, logged as "未安装微信" under
        // tag_onError.
        assertEquals("未安装微信", ShadowLog.getLogsForTag("tag_onError").get(0).msg);
    }

    @Test
    public void saveWritesThePosterToThePicturesFolder() {
        ShareActivity a = open();
        a.findViewById(R.id.HeadRightImageButton2).performClick();
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), a.getPackageName());
        // Exactly one file must land in Pictures/<package name> after one tap.
        assertEquals(1, dir.listFiles().length);
    }
}
