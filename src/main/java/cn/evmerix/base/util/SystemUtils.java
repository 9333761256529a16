/*
 * Focuses a view and asks the input method to show the soft keyboard for it.
 */
package cn.evmerix.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SystemUtils {

    /**
     * 让 view 获得焦点并弹出软键盘
     */
    public static void showSoftInputMethod(Context context, View view) {
        // The view is focused first because showSoftInput acts on the focused view; SHOW_IMPLICIT
        // lets the system decline the request.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
