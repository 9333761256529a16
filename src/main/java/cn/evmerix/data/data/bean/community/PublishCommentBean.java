/*
 * Read-only comment on a post. It names its author both as userId and as a UserBean, and the
 * addressed user both as toUserId and as toUser; these are separate fields, and nothing here keeps
 * them consistent.
 */
package cn.evmerix.data.data.bean.community;

import cn.evmerix.data.data.bean.user.UserBean;

public class PublishCommentBean {
    private int id;
    private int userId;
    private UserBean user;
    private String content;
    private long createTime;
    private int toUserId;
    private UserBean toUser;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public UserBean getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getToUserId() {
        return toUserId;
    }

    public UserBean getToUser() {
        return toUser;
    }
}
