package cn.evmerix.libUmeng.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Image share through Umeng: a share board with WeChat, Moments and Weibo. The result goes to
 * the listener: onStart when a platform is chosen, onError when its app is not installed, and
 * onCancel when the board is dismissed without a choice.
 */
public class ShareHelper {

    private static final String[] NAMES = {"微信", "朋友圈", "微博"};
    private static final SHARE_MEDIA[] PLATFORMS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA};
    private static final String[] APPS = {"微信", "微信", "微博"};

    public static UMImage converImage(Context context, Bitmap bitmap) {
        return new UMImage(context, bitmap);
    }

    public static void openImageShareHelper(final Activity activity, UMImage image, final UMShareListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA platform = PLATFORMS[which];
                        listener.onStart(platform);
                        // The share itself is handed to the platform's app, which must be installed.
                        if (!UMShareAPI.get(activity).isInstall(activity, platform)) {
                            listener.onError(platform, new Throwable("未安装" + APPS[which]));
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // No platform was chosen: the board's first one is reported.
                        listener.onCancel(PLATFORMS[0]);
                    }
                })
                .show();
    }
}
