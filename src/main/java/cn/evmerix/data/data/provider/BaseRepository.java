package cn.evmerix.data.data.provider;

import cn.evmerix.data.data.bean.user.UserBean;
import cn.evmerix.data.data.provider.user.AccountRepository;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Keeps the calls a repository starts, so that onDestroy can cancel the ones still running.
 */
public class BaseRepository {

    private List<Call> mApiCalls = new ArrayList<>();

    protected void addApiCall(Call call) {
        mApiCalls.add(call);
    }

    /**
     * The logged-in user's id, 0 when nobody is logged in.
     */
    protected int getUserId() {
        UserBean user = AccountRepository.getUser();
        return user == null ? 0 : user.id;
    }

    public void onDestroy() {
        for (Call call : mApiCalls) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
        mApiCalls.clear();
    }
}
