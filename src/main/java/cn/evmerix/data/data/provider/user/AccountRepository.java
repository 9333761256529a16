/*
 * Static facade over SpHelper for the signed-in account: each getter reads one Constants.SP key
 * and each saver writes it, with the user object stored through SpHelper's typed getData/saveData.
 * Login state comes only from the stored access token, so the token written by TokenRepository is
 * what makes isLogin true, and clearUseData is what makes it false again.
 */
package cn.evmerix.data.data.provider.user;

import android.text.TextUtils;

import cn.evmerix.data.Constants;
import cn.evmerix.data.data.SpHelper;
import cn.evmerix.data.data.bean.user.UserBean;

public class AccountRepository {

    /**
     * A null and an empty token both count as logged out, per TextUtils.isEmpty.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        return SpHelper.getString(Constants.SP.USER_TOKEN);
    }

    public static void saveToken(String token) {
        SpHelper.saveData(Constants.SP.USER_TOKEN, token);
    }

    public static String getUserPhone() {
        return SpHelper.getString(Constants.SP.USER_PHONE);
    }

    public static void saveUserPhone(String phone) {
        SpHelper.saveData(Constants.SP.USER_PHONE, phone);
    }

    public static String getRefreshToken() {
        return SpHelper.getString(Constants.SP.USER_REFRESH_TOKEN);
    }

    public static void saveRefreshToken(String refreshToken) {
        SpHelper.saveData(Constants.SP.USER_REFRESH_TOKEN, refreshToken);
    }

    public static String getTokenType() {
        return SpHelper.getString(Constants.SP.USER_TOKEN_TYPE);
    }

    public static void saveTokenType(String tokenType) {
        SpHelper.saveData(Constants.SP.USER_TOKEN_TYPE, tokenType);
    }

    /**
     * Typed read: SpHelper decodes the UserBean from the USER_DATA entry.
     */
    public static UserBean getUser() {
        return SpHelper.getData(Constants.SP.USER_DATA, UserBean.class);
    }

    public static void saveUser(UserBean userBean) {
        SpHelper.saveData(Constants.SP.USER_DATA, userBean);
    }

    public static String getPassword() {
        return SpHelper.getString(Constants.SP.USER_PASSWORD);
    }

    public static void savePassword(String password) {
        SpHelper.saveData(Constants.SP.USER_PASSWORD, password);
    }

    public static void saveAvatarFull(String url) {
        SpHelper.saveData(Constants.SP.USER_AVATAR_FULL, url);
    }


    /**
     * 清除用户数据
     */
    public static void clearUseData() {
        // Writes empty strings rather than removing keys, which is enough to make isLogin false;
        // the phone and password entries are not overwritten here and keep their values.
        SpHelper.saveData(Constants.SP.USER_DATA, "");
        SpHelper.saveData(Constants.SP.USER_TOKEN, "");
        SpHelper.saveData(Constants.SP.USER_REFRESH_TOKEN, "");
        SpHelper.saveData(Constants.SP.USER_TOKEN_TYPE, "");
        SpHelper.saveData(Constants.SP.USER_INDIVIDUAL, "");
        SpHelper.saveData(Constants.SP.USER_AVATAR_FULL, "");
    }


}
