/*
 * Builds the shared HTTP stack: an OkHttpClient whose interceptor rewrites each request's headers,
 * and two lazily created Retrofit instances on the configured base URL, one with a Gson converter
 * and one without. The interceptor picks the authorization from AccountRepository state, adds
 * device and app-version headers, then logs and times the exchange.
 */
package cn.evmerix.data.http;

import android.os.Build;
import android.util.Log;

import cn.evmerix.base.util.CommonUtil;
import cn.evmerix.data.Config;
import cn.evmerix.data.data.DataInterface;
import cn.evmerix.data.data.provider.user.AccountRepository;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiBuild {
    public static Retrofit retrofit;
    public static Retrofit baseRetrofit;

    public static OkHttpClient client;
    public static String Tag = "ApiBuild";

    /**
     * Built once on the first call; the base URL read at that point stays fixed for this instance
     * even if ApiConfig switches domains later.
     */
    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(ApiConfig.getBaseApiUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(getClient()).build();
        }
        return retrofit;
    }

    public static Retrofit getBaseRetrofit() {
        if (baseRetrofit == null) {
            // No converter is added, so interfaces on this instance are limited to Retrofit's
            // built-in types such as ResponseBody.
            baseRetrofit = new Retrofit.Builder().baseUrl(ApiConfig.getBaseApiUrl())
                    .client(getClient()).build();
        }
        return baseRetrofit;
    }

    /**
     * 处理token在头部
     */
    public static OkHttpClient getClient() {
        // Returns the client field when it is set; otherwise a new client with the interceptor
        // below is built.
        if (client != null) {
            return client;
        }
        return new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                if (Config.sEnableLog)
                    Log.i("http:", "response:" + chain.request().url().toString());

                Headers.Builder headBuilder = new Headers.Builder();
                // Logged-in requests send the stored token as a bearer credential; the token
                // endpoint always gets HTTP Basic with the client id and secret, so login and
                // refresh authenticate the app rather than a user.
                if (AccountRepository.isLogin() && !chain.request().url().toString().endsWith("oauth/token")) {
                    String token = AccountRepository.getToken();
                    headBuilder.add("Authorization", "bearer " + token);
                } else {
                    String credential = Credentials.basic(Config.client_id, Config.client_secret);
                    headBuilder.add("Authorization", credential);
                }
                Headers headers = headBuilder.add("os", "android")
                        .add("sdk", String.valueOf(android.os.Build.VERSION.SDK_INT))
                        .add("model", android.os.Build.MODEL)
                        .add("brand", android.os.Build.BRAND)
                        .add("device", android.os.Build.DEVICE)
                        .add("app_version_code", String.valueOf(CommonUtil.getVersionCode(DataInterface.context)))
                        .build();

                // credentials are kept out of the log output
                Headers loggedHeaders = headers.newBuilder().removeAll("Authorization").build();
                Log.i(Tag, loggedHeaders.toMultimap().toString());
                HttpUrl.Builder builder = chain.request().url().newBuilder();

                HttpUrl url = builder.build();

                // headers(...) replaces the whole header set, so any header declared on the API
                // method is dropped and only the ones built above are sent.
                Request newRequest = chain.request().newBuilder()
                        .headers(headers)
                        .url(url)
                        .build();

                long t1 = System.nanoTime();
                if (Config.sEnableLog)
                    Log.i(Tag, String.format("Sending request %s on %s%n%s\n%s", newRequest.url(), chain.connection(), loggedHeaders, newRequest.toString()));
                Response response = chain.proceed(newRequest);

                // Elapsed nanoseconds divided by 1e6 give milliseconds: 12,345,000 ns is logged as
                // 12.3ms.
                long t2 = System.nanoTime();
                if (Config.sEnableLog)
                    Log.i(Tag, String.format("Received response for %s in %.1fms%n%s", response.request().url(), (t2 - t1) / 1e6d, response.headers()));
                return response;
            }
        }).build();
    }
}
