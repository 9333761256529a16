/*
 * Shows a short toast; the message comes before the context in the argument list.
 */
package cn.evmerix.base.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void ShowToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
