/*
 * Read model of a published post: its id, the target it belongs to (an id plus a type string),
 * author, text, media, creation time, comment count and a preview of recent comments. Only
 * topicBean has a setter, so a caller can attach a topic after the rest has arrived.
 */
package cn.evmerix.data.data.bean.community;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.index.TopicBean;

import java.util.List;

public class PublishBean {
    private int id;
    private int belongsTargetId;
    private String belongsTargetType;
    private UserBean user;
    private String content;
    private List<MediasBean> medias;
    private long createTime;
    /**
     * Stored separately and not computed from latestComments.
     */
    private int commentCount;
    private List<LatestComments> latestComments;
    private TopicBean topicBean;

    public int getId() {
        return id;
    }

    public int getBelongsTargetId() {
        return belongsTargetId;
    }

    public String getBelongsTargetType() {
        return belongsTargetType;
    }

    public UserBean getUser() {
        return user;
    }

    public String getContent() {
        return content;
    }

    public List<MediasBean> getMedias() {
        return medias;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<LatestComments> getLatestComments() {
        return latestComments;
    }

    public TopicBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
    }
}
