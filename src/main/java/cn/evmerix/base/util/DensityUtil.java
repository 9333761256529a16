/*
 * Reads the screen width in pixels from the display metrics of the given context's resources.
 */
package cn.evmerix.base.util;

import android.content.Context;

public class DensityUtil {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
