package cn.evmerix.data.data.bean.user;

public class UserSimpleBean {

    /**
     * id : 2
     * userName : doctor
     * mobile : 13500000000
     * nickName : Zhang San
     * status : 0
     * createTime : 1512722942000
     * updateTime : 1512722942000
     */

    public int id;
    public String userName;
    public String mobile;
    public String nickName;
    public int status;
    /**
     * Unlike UserBean, times here are numeric longs such as 1512722942000, not formatted strings.
     */
    public long createTime;
    public long updateTime;
}
