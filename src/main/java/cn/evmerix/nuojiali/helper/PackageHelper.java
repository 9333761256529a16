/*
 * Reports whether an app with a fixed package name is installed. It asks the package manager for
 * that package's info and treats NameNotFoundException as not installed.
 */
package cn.evmerix.nuojiali.helper;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageHelper {

    /**
     * 是否安装了微信
     */
    public static boolean isExitedWeChat(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
