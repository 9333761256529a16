package cn.evmerix.data.http.apiBean;

/**
 * Response body whose data is plain text (read by CustomApiCallBack).
 */
public class CustomApiResponseBean extends ApiResponseBean<String> {
}
