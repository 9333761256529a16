/*
 * Carries a failed result through IApiResponse, holding either the API's status and detail pair or
 * OAuth-style error fields; isSuccess is always false, and the create factories build it from a
 * code and message.
 */
package cn.evmerix.data.http.apiBean;

import android.text.TextUtils;

import cn.evmerix.data.http.ApiErrorCode;
import cn.evmerix.data.http.IApiResponse;

public class ApiErrorBean implements IApiResponse {
    public int status;
    public String detail;

    public String error;
    public String error_description;

    @Override
    public int getCode() {
        return status;
    }

    @Override
    public void setCode(int code) {
        this.status = code;
    }

    @Override
    public String getInfo() {
        // A non-empty detail wins; otherwise a non-empty error is returned, with invalid_grant
        // mapped to a fixed wrong-account-or-password message. Example: detail null and error
        // "invalid_grant" gives that message, while detail null and error null gives "".
        if (TextUtils.isEmpty(detail) && !TextUtils.isEmpty(error)) {
            if (error.equals("invalid_grant")) {
                return "账号密码不对";
            }
            return error;
        }
        return detail == null ? "" : detail;
    }

    @Override
    public void setInfo(String info) {
        detail = info;
    }

    @Override
    public boolean isSuccess() {
        return false;
    }

    /**
     * Used for client-side failures, so the code is ERROR_APP rather than a server status.
     */
    public static ApiErrorBean create(String errorMsg) {
        ApiErrorBean bean = new ApiErrorBean();
        bean.status = ApiErrorCode.ERROR_APP;
        bean.detail = errorMsg;
        return bean;
    }

    public static ApiErrorBean create(int errorCode, String errorMsg) {
        ApiErrorBean bean = new ApiErrorBean();
        bean.status = errorCode;
        bean.detail = errorMsg;
        return bean;
    }
}
