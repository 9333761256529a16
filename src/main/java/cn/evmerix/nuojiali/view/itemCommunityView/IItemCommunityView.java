/*
 * Contract for one community post row: setters fill author, avatar, text, images, time and comment
 * count, and reply rows are added through setReply and setMutualReply.
 */
package cn.evmerix.nuojiali.view.itemCommunityView;

import android.widget.LinearLayout;

import java.util.ArrayList;

public interface IItemCommunityView {
    void setName(String name);

    void setIcon(String imgUrl);

    void setContent(String content);

    void setImage(ArrayList<String> imgUrl);

    void setTime(long time);

    void setCommentNumber(int number);

    void hideCommentNumberView();

    void setReply(String usrName, String content);

    void setMutualReply(String usrName, String toUserName, String content);

    LinearLayout getUserCommentLayout();
}
