package app.net;

import android.text.TextUtils;
import android.util.Base64;

import okhttp3.Interceptor;

import app.config2.ConfigFactory;
import app.network.BaseApiClient;
import app.util5.DomainConfig;

public class ApiConfig extends BaseApiClient {

    // Singleton pattern: use getInstance()

    // Dynamic API base URL
    public static volatile String customBaseUrl = null;
    
    // Singleton getter
    /** The same singleton, as Kotlin callers read it (ApiConfig.instance). */
    public static final ApiConfig instance = SingletonHolder.INSTANCE;

    public static ApiConfig getInstance() {
        return SingletonHolder.getInstance();
    }

    public ApiConfig() {}
    
    // 静态内部类实现单例
    public static class SingletonHolder {
        public static final ApiConfig INSTANCE = new ApiConfig();
        public static ApiConfig getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 设置自定义 API 基础地址。
     */
    public static void setCustomBaseUrl(String url) {
        // volatile makes the new value visible to other threads on their next getBaseUrl call.
        customBaseUrl = url;
    }
    
    @Override
    public String baseUrl2() {
        // getBaseUrl returns the address without a trailing slash; this adds one.
        return getBaseUrl() + "/";
    }

    @Override
    public boolean shouldLogRequests() {
        return false;
    }

    @Override
    public Interceptor appInterceptor() {
        return new HeaderInterceptor();
    }

    @Override
    public Interceptor networkInterceptor() {
        return new EncryptRequestInterceptor();
    }

    @Override
    public Interceptor tokenInterceptor() {
        return new DecryptResponseInterceptor();
    }

    public ApiService createService() {
        return super.createService(ApiService.class);
    }
    
    /**
     * 构建 Basic Auth 头
     */
    public String buildBasicAuth(String authName) {
        String credentials = ConfigFactory.Companion.getInstance().forAuthName(authName).getAppKey();
        // NO_WRAP keeps the Base64 on one line, since a line break inside a header value would
        // split it. Example: credentials "user:pass" give "Basic dXNlcjpwYXNz".
        return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
    }

    /**
     * The gateway's scheme and host with a trailing slash, as the encryption interceptors compare
     * it with each request's.
     */
    public String getDomain() {
        okhttp3.HttpUrl url = okhttp3.HttpUrl.parse(getBaseUrl());
        return url == null ? getBaseUrl() : url.scheme() + "://" + url.host() + "/";
    }

    /**
     * 获取 API 基础域名地址。
     * isDomainSwitchAllowed() 为 true 或未设置自定义地址时返回默认地址，否则返回自定义地址。
     */
    public String getBaseUrl() {
        // The ebike.gateway system property, when set, points the app at another gateway.
        String gateway = System.getProperty("ebike.gateway");
        if (!TextUtils.isEmpty(gateway)) return gateway;
        // While domain switching is allowed, customBaseUrl is ignored entirely. It is used only
        // when switching is off and it is non-empty.
        if (DomainConfig.isDomainSwitchAllowed()) {
            return "https://appgw.mobility.example";
        }

        if (TextUtils.isEmpty(customBaseUrl)) {
            return "https://appgw.mobility.example";
        }

        return customBaseUrl;
    }
}
