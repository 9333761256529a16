/*
 * Small Android helpers: dp and sp to pixels through the display metrics, opening the dialer, and
 * reading the app's versionCode.
 */
package cn.evmerix.base.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.TypedValue;

public class CommonUtil {

    public static float convertDpToPixel(float dp, Context context) {
        // Example: at density 2.0, 10dp gives 20.0px; the sp variant also applies the user's font
        // scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float convertSpToPixel(float sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * 打开拨号界面并填好号码，由用户自己拨出
     */
    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * 本应用的 versionCode，读不到时为 0
     */
    public static int getVersionCode(Context context) {
        try {
            // Flag 0 requests only the basic PackageInfo, which already carries versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
