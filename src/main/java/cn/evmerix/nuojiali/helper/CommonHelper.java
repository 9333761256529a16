/*
 * Login gate for actions that need an account: it returns whether a user is logged in, and if not,
 * shows a prompt and opens the login page.
 */
package cn.evmerix.nuojiali.helper;

import android.content.Context;

import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.data.data.provider.user.AccountRepository;
import cn.evmerix.nuojiali.ui.mine.LoginActivity;

public class CommonHelper {

    public static boolean isLogin(Context context) {
        return isLogin(context, "请先登录");
    }

    /**
     * 已登录返回 true；未登录时提示 message，打开登录页，返回 false
     */
    public static boolean isLogin(Context context, String message) {
        if (AccountRepository.isLogin()) {
            return true;
        }
        ToastHelper.ShowToast(message, context);
        // On false the login page is already open, so the caller should simply stop its action.
        LoginActivity.start(context);
        return false;
    }
}
