/*
 * Contract for response envelopes exposing a code, info text and success flag.
 */
package cn.evmerix.data.http;

public interface IApiResponse {
    public int getCode();

    public void setCode(int code);

    public String getInfo();

    public void setInfo(String info);

    public boolean isSuccess();
}
