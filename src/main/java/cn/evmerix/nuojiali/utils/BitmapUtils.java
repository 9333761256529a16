/*
 * Renders a view into a new ARGB_8888 bitmap of the view's current width and height. The view must
 * already be laid out, because a zero width or height makes createBitmap throw.
 */
package cn.evmerix.nuojiali.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class BitmapUtils {

    /**
     * 把已布局好的 View 按当前大小画成一张图片
     */
    public static Bitmap converView2Bitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
}
