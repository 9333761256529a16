/*
 * Read-only view of a recent comment: its author, its text, and the user it answers, given both as
 * an id and as a nested object carrying only a nickname.
 */
package cn.evmerix.data.data.bean.community;

import cn.evmerix.data.data.bean.user.UserBean;

public class LatestComments {
    private UserBean user;
    private String content;
    private int toUserId;
    private ToUserBean toUser;

    public UserBean getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public int getToUserId() {
        return toUserId;
    }

    public ToUserBean getToUser() {
        return toUser;
    }

    public static class ToUserBean {
        private String nickName;

        public String getNickName() {
            return nickName;
        }
    }
}
