/*
 * Numeric result codes: zero means success, and the app-side failures listed use negative values.
 */
package cn.evmerix.data.http;

public class ApiErrorCode {
    /****** 应用内部错误 ******/
    public static final int CODE_SUCCESS = 0;
    public static final int ERROR_NET_CONNET = -10090; // 无网络连接
    public static final int ERROR_APP = -10080; // 手机软件问题
    public static final int ERROR_TOKEN_OVERDUE = -4; //Token过期



}
