package cn.evmerix.data.http.apiBean;

/**
 * Response body of a list request: code and info, with one page of the list in data.
 */
public class ApiResponseListBean<T> extends ApiResponseBean<ListData<T>> {

    /** Declared again so that callers holding the raw type still get a ListData. */
    @Override
    public ListData<T> getData() {
        return data;
    }

    public static ApiResponseListBean create(int code, String info) {
        ApiResponseListBean bean = new ApiResponseListBean();
        bean.code = code;
        bean.info = info;
        return bean;
    }
}
