package cn.evmerix.data.data.bean.user;

import android.text.TextUtils;

import java.util.List;

public class UserBean {

    /**
     * id : 2
     * userName : doctor
     * mobile : 13500000000
     * password : <password-hash>
     * realName : Zhang San
     * nickName : Zhang San
     * gender : 1
     * birthday : 1324915200000
     * email : user@mail.example
     * avatar :
     * status : 0
     * intro :
     * inviteCode : 592978
     * createTime : 2017-12-08 16:29:02
     * updateTime :  1970-01-01 08:00:00
     * roles : [{"id":1,"name":"admin","remark":"系统管理员","system":true,"createTime":"2017-12-08 16:25:31","updateTime":"2017-12-08 16:26:20"}]
     * avatrar :
     * avatarFull :
     */

    public static final int GENDER_MALE = 1; //先生
    public static final int GENDER_FEMALE = 2; //女士

    public int id;
    public String userName;
    public String mobile;
    public String realName;
    public String nickName;
    public int gender;
    /**
     * Held as long because values like 1324915200000 exceed int range.
     */
    public long birthday;
    public String email;
    public String avatar;
    public int status;
    public String intro;
    public String inviteCode;
    public String createTime;
    public String updateTime;
    public String avatrar;
    public String avatarFull;
    public List<RolesBean> roles;

    /**
     * Falls back to mobile when nickName is null or empty; returns null if mobile is missing too.
     */
    public String getDisplayName(){
        return !TextUtils.isEmpty(nickName) ? nickName : mobile;
    }

    public static class RolesBean {
        /**
         * id : 1
         * name : admin
         * remark : 系统管理员
         * system : true
         * createTime : 2017-12-08 16:25:31
         * updateTime : 2017-12-08 16:26:20
         */

        public int id;
        public String name;
        public String remark;
        public boolean system;
        public String createTime;
        public String updateTime;
    }
}
