/*
 * Request body for a new comment, filled through setters only; with no getters, its values leave
 * the object only through reflection.
 */
package cn.evmerix.data.data.bean.community.postBean;

public class PublishCommentPostBean {
    private int userId;
    private String content;
    private String belongsTargetType;
    private int belongsTargetId;
    /**
     * rootId, toUserId and toPublishId are primitives that default to 0 when their setters are not
     * called.
     */
    private int rootId;
    private int toUserId;
    private int toPublishId;
    /**
     * Primitive, so false unless setStatus(true) is called.
     */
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

    public void setRootId(int rootId) {
        this.rootId = rootId;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setToPublishId(int toPublishId) {
        this.toPublishId = toPublishId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
