/*
 * Shows an alert dialog with OK and Cancel buttons, and sends both button taps to one static
 * listener shared by every dialog it creates.
 */
package cn.evmerix.nuojiali.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 带“确定”“取消”的提示框。按钮回调最近一次 setOnButtonClickListener 设置的监听
 */
public class DialogHelper {
    /**
     * Static and shared: a listener set for one dialog also receives taps from any later dialog
     * until it is replaced, and it stays referenced after the dialog closes.
     */
    private static OnButtonClickListener sListener;

    public static void createDialog(String title, String message, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Read at tap time, so the listener called is the one in force when the
                        // button is pressed, not the one set when the dialog was built; when it is
                        // null, a tap only dismisses the dialog.
                        if (sListener != null) {
                            sListener.onPositiveListener();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (sListener != null) {
                            sListener.onCancelListener();
                        }
                    }
                })
                .show();
    }

    /**
     * Must be called before the user taps; passing null stops all callbacks.
     */
    public static void setOnButtonClickListener(OnButtonClickListener listener) {
        sListener = listener;
    }

    public interface OnButtonClickListener {
        void onPositiveListener();

        void onCancelListener();
    }
}
