/*
 * Compound view for six-box code entry. The constructor inflates a layout holding six EditText
 * fields into this LinearLayout and keeps a reference to each. getContentLength then reports how
 * many boxes are filled, counting from the first. The boxes are read in order, so the count
 * describes a filled prefix rather than a total.
 */
package cn.evmerix.nuojiali.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.evmerix.nuojiali.R;

/**
 * The six fields are only set once initView runs in the three-argument constructor, which the
 * other two constructors chain to.
 */
public class CustomPassWordEditView extends LinearLayout {

    private Context mContext;

    EditText ed1;
    EditText ed2;
    EditText ed3;
    EditText ed4;
    EditText ed5;
    EditText ed6;

    public CustomPassWordEditView(Context context) {
        this(context, null);
    }

    public CustomPassWordEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomPassWordEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated children directly to this view, so
        // findViewById on the returned view searches this container.
        View view = View.inflate(context, R.layout.view_custom_password, this);
        ed1 = (EditText) view.findViewById(R.id.ed1);
        ed2 = (EditText) view.findViewById(R.id.ed2);
        ed3 = (EditText) view.findViewById(R.id.ed3);
        ed4 = (EditText) view.findViewById(R.id.ed4);
        ed5 = (EditText) view.findViewById(R.id.ed5);
        ed6 = (EditText) view.findViewById(R.id.ed6);
    }

    /**
     * Stops at the first empty box and returns the number of boxes before it, from 0 to 6.
     * Example: boxes holding 1, 2, empty, 4 give 2, because the fourth box is never read.
     */
    private int getContentLength(){
        int i = 0;
        String content1 = ed1.getText().toString();
        if (TextUtils.isEmpty(content1)) {
            return i;
        }
        i++;
        String content2 = ed2.getText().toString();
        if (TextUtils.isEmpty(content2)) {
            return i;
        }
        i++;
        String content3 = ed3.getText().toString();
        if (TextUtils.isEmpty(content3)) {
            return i;
        }
        i++;
        String content4 = ed4.getText().toString();
        if (TextUtils.isEmpty(content4)) {
            return i;
        }
        i++;
        String content5 = ed5.getText().toString();
        if (TextUtils.isEmpty(content5)) {
            return i;
        }
        i++;
        String content6 = ed6.getText().toString();
        if (TextUtils.isEmpty(content6)) {
            return i;
        }
        i++;
        return i;
    }
}
