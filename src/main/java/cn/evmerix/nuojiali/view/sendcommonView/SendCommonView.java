/*
 * Contract for a comment input bar: text and hint access, a text watcher hook, direct EditText
 * access, and a Listener for the send button.
 */
package cn.evmerix.nuojiali.view.sendcommonView;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public interface SendCommonView {


    /**
     * 回调事件
     */
    interface Listener {
        /**
         * Receives the clicked button and the entered text.
         */
        void ButtonClick(View view,String text);
    }

    /**
     * 设置显示字符串
     *
     * @param text
     */
    void setText(String text);

    /*设置回调事件*/
    void setListener(SendCommonView.Listener buttonListener);
    /**
     * 获取显示字符串
     *
     * @return
     */
    String getText();

    /**
     * 添加TextChangedListener
     *
     * @param listener
     */
    void setEditTextWatch(TextWatcher listener);
    EditText getEdIText();

    /**
     * hint
     */
    void setHint(String hint);
}
