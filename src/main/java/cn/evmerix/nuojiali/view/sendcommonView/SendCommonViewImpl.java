/*
 * Comment input bar built from an EditText and a send button inflated into this layout. Pressing
 * send hands the trimmed text to the registered Listener, hides the keyboard and clears the field;
 * otherwise it shows a prompt toast. setHint switches between plain comment mode and reply mode,
 * and isAnswer reads back which one is active.
 */
package cn.evmerix.nuojiali.view.sendcommonView;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evmerix.base.util.InputManager;
import cn.evmerix.base.util.StringUtils;
import cn.evmerix.base.util.SystemUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.nuojiali.R;

public class SendCommonViewImpl extends LinearLayout implements SendCommonView {

    private EditText editCommentView;
    private TextView sendView;
    private Listener mListener;
    private Context mContext;
    private boolean isAnswer;

    public SendCommonViewImpl(Context context) {
        super(context);
        init(context);
    }

    public SendCommonViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SendCommonViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The two-argument inflate attaches the layout to this view and returns this view, so
     * findViews searches here. mContext is set before the click handler that reads it can run.
     */
    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.send_common_view, this);
        mContext = context;
        findViews(v);
        initListener(context);
    }

    private void findViews(View v) {
        editCommentView = (EditText) v.findViewById(R.id.editCommentView);
        sendView = (TextView) v.findViewById(R.id.sendView);

    }

    private void initListener(final Context context) {
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending goes ahead only when the trimmed text is non-empty and a listener is
                // set, so with no listener even typed text gets the toast. For input "  hi " the
                // listener receives "hi".
                if (!StringUtils.isEmpty(editCommentView.getText().toString().trim()) && mListener != null) {
                    InputManager.getInstances(mContext).hideSoftInput(editCommentView);
                    mListener.ButtonClick(v,editCommentView.getText().toString().trim());
                    // The field is cleared only after the callback, so getText() called inside the
                    // listener still returns the text.
                    editCommentView.setText("");
                } else {
                    ToastHelper.ShowToast("请输入评论内容", context);
                }
            }
        });
    }

    @Override
    public void setHint(String hint) {
        // An empty or null hint restores the default prompt and clears isAnswer. Any other value
        // switches to reply mode: it opens the keyboard, shows "回复: " plus the hint, and sets isAnswer.
        if (TextUtils.isEmpty(hint)) {
            editCommentView.setHint("请输入评论内容");
            isAnswer = false;
        } else {
            SystemUtils.showSoftInputMethod(mContext,editCommentView);
            editCommentView.setHint("回复: " + hint);
            isAnswer = true;
        }
    }
    /**
     * Reflects only the last setHint call and is false until one is made; setText does not change
     * it.
     */
    public boolean isAnswer(){
        return isAnswer;
    }

    @Override
    public void setEditTextWatch(TextWatcher editTextWatch) {
        // Adds rather than replaces, so each call leaves earlier watchers active.
        editCommentView.addTextChangedListener(editTextWatch);
    }

    @Override
    public String getText() {
        return editCommentView.getText().toString().trim();
    }

    @Override
    public void setText(String text) {
        editCommentView.setText(text);
    }

    @Override
    public EditText getEdIText() {
        return editCommentView;
    }

    @Override
    public void setListener(SendCommonView.Listener buttonListener) {
        this.mListener = buttonListener;
    }
}
