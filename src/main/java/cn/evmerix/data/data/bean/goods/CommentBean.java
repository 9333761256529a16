/*
 * Read-only goods comment: author, text, image list, and a creation time kept as a String, unlike
 * the long timestamps in PublishBean and NewsBean.
 */
package cn.evmerix.data.data.bean.goods;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.CommonImage;

import java.util.List;

public class CommentBean {
    private UserBean user;
    private String content;
    private String createTime;
    private List<CommonImage> images;

    public UserBean getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<CommonImage> getImages() {
        return images;
    }
}
