package cn.evmerix.data.data.bean.user.postBean;

public class UserInfoEditPostBean {

    /**
     * nickName : demo_nick
     * email : user@mail.example
     * gender : 2
     * birthday : 1542391634843
     * intro : 111111111111111111111111
     */

    public String nickName;
    public String email;
    //0:未知	1:男性:2:女性
    public Integer gender;
    public String birthday;
    public String intro;
    public String realName;
    public String avatar;
}
