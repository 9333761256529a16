/*
 * One media entry. Type, rank and title can be set but not read here, uri can be set and read, and
 * uriFull has only a getter, so this code never sets it.
 */
package cn.evmerix.data.data.bean.community;

public class MediasBean {
    private int type;
    private int rank;
    private String title;
    private String uri;
    private String uriFull;

    public void setType(int type) {
        this.type = type;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUriFull() {
        return uriFull;
    }
}
