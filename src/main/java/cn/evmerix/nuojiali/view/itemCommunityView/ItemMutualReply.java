/*
 * A single reply row that names the replying user and the user being replied to, followed by the
 * reply text. The constructors inflate item_mutual_reply, attach it and bind four text views, and
 * ItemCommunityView.setMutualReply then fills three of them through the setters. mText1 is never
 * written here, so it keeps whatever text the layout gives it.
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

public class ItemMutualReply extends RelativeLayout {
    @BindView(R.id.userName)
    TextView mUserName;
    @BindView(R.id.text1)
    TextView mText1;
    @BindView(R.id.toUserName)
    TextView mToUserName;
    @BindView(R.id.commentContent)
    TextView mCommentContent;

    private Context mContext;

    public ItemMutualReply(Context context) {
        this(context, null);
    }

    public ItemMutualReply(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so inflation and binding happen once for each
     * instance.
     */
    public ItemMutualReply(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    /**
     * The setters depend on bind having run here first, since the bound fields are null before it.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mutual_reply, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setUserName(String userName) {
        mUserName.setText(userName);
    }

    public void setToUserName(String toUserName) {
        mToUserName.setText(toUserName);
    }

    public void setCommentContent(String commentContent) {
        // A full-width colon is put in front of the content, so "hello" is shown as "：hello" after
        // the target user's name.
        mCommentContent.setText(String.format("：%s", commentContent));
    }
}
