/*
 * Generic envelope for API replies: a numeric code, an info message and a typed payload. Callers
 * check isSuccess before reading data.
 */
package cn.evmerix.data.http.apiBean;

import cn.evmerix.data.http.ApiErrorCode;
import cn.evmerix.data.http.IApiResponse;

/**
 * Response body of the api: code and info, with the result in data.
 */
public class ApiResponseBean<T> implements IApiResponse {
    public int code;
    public String info;
    /**
     * The payload type comes from the generic argument the service method declares, such as
     * PostageBean or ShareBean.
     */
    public T data;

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
        // Any code other than CODE_SUCCESS counts as a failure, and info is then the message to
        // report.
        return code == ApiErrorCode.CODE_SUCCESS;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
