/*
 * Read-only topic: id, title, summary, content, image URL, post count, and a media list reusing
 * MediasBean from the community package.
 */
package cn.evmerix.data.data.bean.index;

import cn.evmerix.data.data.bean.community.MediasBean;

import java.util.List;

public class TopicBean {
    private int id;
    private String title;
    private String summary;
    private String content;
    private String imageFull;
    /**
     * Stored separately, not computed from any list here.
     */
    private int postCount;
    /**
     * Null when absent, so callers must check before iterating.
     */
    private List<MediasBean> medias;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getContent() {
        return content;
    }

    public String getImageFull() {
        return imageFull;
    }

    public int getPostCount() {
        return postCount;
    }

    public List<MediasBean> getMedias() {
        return medias;
    }
}
