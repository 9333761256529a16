/*
 * Request body for publishing a post: author id, text, the target it belongs to (a type string
 * plus an id), attached media and a status flag, all write-only.
 */
package cn.evmerix.data.data.bean.community.postBean;

import cn.evmerix.data.data.bean.community.MediasBean;

import java.util.List;

public class PublishPostBean {
    private int userId;
    private String content;
    private String belongsTargetType;
    private int belongsTargetId;
    /**
     * setMedias stores the caller's list reference as given, so later changes to that list show up
     * in this bean.
     */
    private List<MediasBean> medias;
    private boolean status;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBelongsTargetType(String belongsTargetType) {
        this.belongsTargetType = belongsTargetType;
    }

    public void setBelongsTargetId(int belongsTargetId) {
        this.belongsTargetId = belongsTargetId;
    }

    public void setMedias(List<MediasBean> medias) {
        this.medias = medias;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
