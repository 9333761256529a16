package cn.evmerix.data.http.apiBean;

import cn.evmerix.data.http.ApiErrorCode;
import cn.evmerix.data.http.IApiResponse;

/**
 * Response body of a list request: code and info, with one page of the list in data.
 */
public class ApiResponseListBean<T> implements IApiResponse {
    public int code;
    public String info;
    public ListData<T> data;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getInfo() {
        return info;
    }

    @Override
    public void setInfo(String info) {
        this.info = info;
    }

    @Override
    public boolean isSuccess() {
        return code == ApiErrorCode.CODE_SUCCESS;
    }

    public ListData<T> getData() {
        return data;
    }

    public void setData(ListData<T> data) {
        this.data = data;
    }

    public static ApiResponseListBean create(int code, String info) {
        ApiResponseListBean bean = new ApiResponseListBean();
        bean.code = code;
        bean.info = info;
        return bean;
    }
}
