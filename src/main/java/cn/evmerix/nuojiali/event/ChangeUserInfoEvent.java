/*
 * A mutable event filled through its setters before posting. Subscribers should check each getter
 * for null before applying that field.
 */
package cn.evmerix.nuojiali.event;

/**
 * 用户信息已修改：新昵称和新头像路径（未修改的为 null）
 */
public class ChangeUserInfoEvent {
    private String nickName;
    private String url;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
