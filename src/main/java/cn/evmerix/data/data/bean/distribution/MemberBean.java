/*
 * Read-only member entry with nickname, mobile and creation time as strings; two of the getters
 * use underscore names.
 */
package cn.evmerix.data.data.bean.distribution;

public class MemberBean {
    private String nickName;
    private String mobile;
    private String createdAt;

    public String getNick_name() {
        return nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCreated_at() {
        return createdAt;
    }
}
