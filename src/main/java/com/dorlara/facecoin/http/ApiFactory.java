/*
 * Builds Retrofit clients for the app's API. Each client uses one timeout for connect and read,
 * and an interceptor adds the static apiToken, versionName and versionCode as extra fields to each
 * form-encoded request. The static fields are read when each request is sent, so changing them
 * affects later requests on clients that already exist.
 */
package com.dorlara.facecoin.http;

import com.dorlara.facecoin.aanew4.http.HttpConstant;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求工厂：每个请求都带上登录token和版本号
 */
public class ApiFactory {

    /**
     * Public and static, so any code can change them. The interceptor reads them on every form
     * request.
     */
    public static String apiToken = "";
    public static String versionName = "";
    public static String versionCode = "";

    /**
     * 服务器地址，可用系统属性 facecoin.host 指定（如 http://127.0.0.1:8080/）
     */
    public static String host() {
        // Read each time a client is built, falling back to HttpConstant.HOST when the property is
        // unset.
        return System.getProperty("facecoin.host", HttpConstant.HOST);
    }

    public Retrofit getRetrofitInstance() {
        return getRetrofitInstance(HttpConstant.HTTP_CONNECT_TIMEOUT);
    }

    /**
     * The timeout is in milliseconds for both connect and read. For example, 15000 waits up to 15
     * seconds for each.
     */
    public Retrofit getRetrofitInstance(long timeout) {
        // The interceptor rewrites each outgoing request through addCommonParams before it is
        // sent.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .addInterceptor(chain -> chain.proceed(addCommonParams(chain.request())))
                .build();
        return new Retrofit.Builder()
                .baseUrl(host())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Each call builds a new client and Retrofit with the default timeout.
     */
    public ApiService getApiService() {
        return getRetrofitInstance().create(ApiService.class);
    }

    /**
     * 表单里加上 token、version_name、version_code
     */
    private static Request addCommonParams(Request request) {
        RequestBody body = request.body();
        // Bodies that are not forms, and requests with no body such as GET, pass through untouched
        // and carry none of the common fields.
        if (!(body instanceof FormBody)) {
            return request;
        }
        FormBody form = (FormBody) body;
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i < form.size(); i++) {
            // Copies the existing fields with their encoded names and values, so they are not
            // encoded a second time.
            builder.addEncoded(form.encodedName(i), form.encodedValue(i));
        }
        // A null field is sent as an empty value, so all three keys are present on every form
        // request.
        builder.add("token", apiToken == null ? "" : apiToken);
        builder.add("version_name", versionName == null ? "" : versionName);
        builder.add("version_code", versionCode == null ? "" : versionCode);
        // Rebuilds the request as a POST with the extended form. The URL and headers are kept
        // through newBuilder.
        return request.newBuilder().post(builder.build()).build();
    }
}
