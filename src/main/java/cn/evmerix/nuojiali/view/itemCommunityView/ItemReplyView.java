/*
 * A reply row that inflates its layout as a child of itself, binds the name and content text views
 * inside that child, and fills them through two setters, with the content prefixed by a full-width
 * colon so the row reads name, colon, reply.
 */
package cn.evmerix.nuojiali.view.itemCommunityView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evmerix.nuojiali.R;

public class ItemReplyView extends RelativeLayout {
    private Context mContext;

    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.commentContent)
    TextView mCommentContent;

    public ItemReplyView(Context context) {
        this(context, null);
    }

    public ItemReplyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with attachToRoot false and then added by hand, so the bound
        // views sit under this single child view.
        View layout = LayoutInflater.from(context).inflate(R.layout.item_reoly_view, this, false);
        addView(layout);
        // Binding has to happen before either setter runs, since the text view fields stay null
        // until then.
        ButterKnife.bind(this,layout);
    }

    public void setName(String name) {
        mName.setText(name);
    }

    public void setContent(String content) {
        mCommentContent.setText(String.format("：%s", content));
    }

}
