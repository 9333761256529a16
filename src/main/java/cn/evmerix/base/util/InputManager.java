/*
 * Lazily created singleton that holds the system InputMethodManager and hides the soft keyboard
 * for a given view's window.
 */
package cn.evmerix.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class InputManager {
    private static InputManager instance;
    private InputMethodManager mInputMethodManager;

    private InputManager(Context context) {
        // The application context is used, so the singleton does not keep the first caller's
        // Activity alive.
        mInputMethodManager = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static InputManager getInstances(Context context) {
        if (instance == null) {
            instance = new InputManager(context);
        }
        return instance;
    }

    public void hideSoftInput(View view) {
        // The view's window token names the window whose keyboard is hidden; flags 0 means no
        // extra conditions.
        mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
