/*
 * Holds only a sign-in creation time as a long.
 */
package cn.evmerix.data.data.bean.index;

public class SignInBean {
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }
}
