/*
 * Issues user-account requests through UserApi, registering each call with BaseRepository and
 * wrapping the caller's DataCallBack or DataListCallBack in ApiCallBack or ApiListCallBack. Most
 * methods are a single request. loginByPhone chains two: it resolves the phone to a user name,
 * then hands off to TokenRepository for the token request, which is where the stored login state
 * comes from.
 */
package cn.evmerix.data.data.provider.user;

import cn.evmerix.data.data.bean.token.AccessTokenBean;
import cn.evmerix.data.data.bean.user.AboutUsBean;
import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.bean.user.UserSimpleBean;
import cn.evmerix.data.data.bean.user.VerifyCodeBean;
import cn.evmerix.data.data.bean.user.postBean.ChangePasswordPostBean;
import cn.evmerix.data.data.bean.user.postBean.RegisterUserPostBean;
import cn.evmerix.data.data.bean.user.postBean.ResetPasswordPostBean;
import cn.evmerix.data.data.bean.user.postBean.SendVerifyCodePostBean;
import cn.evmerix.data.data.bean.user.postBean.UserInfoEditPostBean;
import cn.evmerix.data.data.callBack.DataCallBack;
import cn.evmerix.data.data.callBack.DataListCallBack;
import cn.evmerix.data.data.provider.BaseRepository;
import cn.evmerix.data.http.api.UserApi;
import cn.evmerix.data.http.apiBean.ApiErrorBean;
import cn.evmerix.data.http.apiBean.ApiResponseBean;
import cn.evmerix.data.http.apiBean.ApiResponseListBean;
import cn.evmerix.data.http.callBack.ApiCallBack;
import cn.evmerix.data.http.callBack.ApiListCallBack;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class UserRepository extends BaseRepository {

    /**
     * Phone login takes two requests: the phone lookup yields userName, which TokenRepository then
     * uses with the password to fetch and store tokens; callBack receives only the token result or
     * the first error.
     */
    public void loginByPhone(final String phone, final String password
            , final TokenRepository tokenRepository, final DataCallBack<AccessTokenBean> callBack) {

        Call<ApiResponseBean<UserSimpleBean>> call = UserApi.getInstance().getSimpleUserByPhone(phone);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(new DataCallBack<UserSimpleBean>() {

            @Override
            public void onSuccess(UserSimpleBean data) {
                // A missing user or user name ends the chain here with a local error, so the token
                // request is never sent.
                if (data != null && data.userName != null) {
                    tokenRepository.getToken(data.userName, password, callBack);
                } else {
                    callBack.onError(ApiErrorBean.create("用户不存在"));
                    callBack.onComplete();
                }
            }

            @Override
            public void onError(ApiErrorBean response) {
                callBack.onError(response);
                callBack.onComplete();
            }

            // Left empty so the outer callBack sees exactly one onComplete: from TokenRepository
            // on success, or from the branches above on failure.
            @Override
            public void onComplete() {
            }
        }));
    }

    public void getSimpleUserByPhone(String phone, DataCallBack<UserSimpleBean> callBack) {
        Call<ApiResponseBean<UserSimpleBean>> call = UserApi.getInstance().getSimpleUserByPhone(phone);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 获取手机验证码
     */
    public void sendVerifyCodePostBean(String phone, DataCallBack<VerifyCodeBean> callBack) {
        Call<ApiResponseBean<VerifyCodeBean>> call = UserApi.getInstance().sendVerifyCodePostBean(new SendVerifyCodePostBean(phone));
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    /**
     * 注册用户
     */
    public void register(String phone, String password, String code, String parentCode,
                         VerifyCodeBean codeBean, DataCallBack<UserBean> callBack) {
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().registerUser(new RegisterUserPostBean(phone, password, code, parentCode, codeBean));
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    public void editUserInfo(UserInfoEditPostBean postBean, final DataCallBack<UserBean> callBack) {
        // The user id comes from BaseRepository's getUserId, not from the post bean.
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().editUserInfo(getUserId(), postBean);
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    public void resetPassword(int userID, String password, String code, VerifyCodeBean codeBean, DataCallBack<UserBean> callBack) {
        // Verification-code reset: the password, the code and the VerifyCodeBean (the type
        // sendVerifyCodePostBean returns) go into the request body.
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().resetPassword(new ResetPasswordPostBean(password, code, codeBean));
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }

    public void resetPassword(int userId, String oldPassword, String newPassword, DataCallBack<UserBean> callBack) {
        // This overload changes the password for userId by sending the old and new values to
        // changePassword.
        Call<ApiResponseBean<UserBean>> call = UserApi.getInstance().changePassword(userId, new ChangePasswordPostBean(oldPassword, newPassword));
        addApiCall(call);
        call.enqueue(new ApiCallBack<>(callBack));
    }


    public void adOutUs(int page, int size, DataListCallBack<AboutUsBean> callBack) {
        // Paging values are sent as string map entries: page 2 and size 20 become "2" and "20".
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(size));

        Call<ApiResponseListBean<AboutUsBean>> call = UserApi.getInstance().adOutInfo(map);
        addApiCall(call);
        call.enqueue(new ApiListCallBack<>(callBack));
    }


}
