/*
 * Builds the app's single network client on top of BaseRetrofit. It resolves the base URL, turns
 * logging off, plugs in interceptors that encrypt requests, decrypt responses and add common
 * headers, and exposes helpers to run requests, create the EBikeApi and build a Basic auth header.
 * getDomain reads customDomain on every call, so initDomain only changes URLs resolved after it
 * runs.
 */
package com.ralredex.ebike.network.retrofit;

import android.text.TextUtils;
import android.util.Base64;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.appstrategy.AppStrategyFactory;
import com.ralredex.ebike.global.StaticCanstant;
import com.ralredex.ebike.utils.DomainUtil;
import com.ralredex.lib_net.BaseRetrofit;
import com.ralredex.lib_net.ResponseCallback;

import io.reactivex.Observable;

import okhttp3.Interceptor;

public class RetrofitManager extends BaseRetrofit {

    /**
     * Volatile so a domain set by initDomain on one thread is seen by getDomain on another.
     */
    private volatile static String customDomain;

    private RetrofitManager(){}

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first call to getInstance.
     */
    private static class InstanceHolder{
        private final static RetrofitManager INSTANCE = new RetrofitManager();

        static RetrofitManager getInstance(){
            return INSTANCE;
        }
    }

    public static void initDomain(String domain){
        customDomain = domain;
    }

    public static RetrofitManager getInstance(){
        return InstanceHolder.getInstance();
    }

    public String getDomain(){
        String gateway = System.getProperty("ebike.gateway");
        if (!TextUtils.isEmpty(gateway)) return gateway;
        // A non-empty ebike.gateway system property wins over everything. Otherwise the release
        // environment always gets the fixed host, and any other build uses customDomain when it is
        // non-empty or the fixed host when it is not.
        return DomainUtil.releaseEnv()?"https://appgw.ebike.example": TextUtils.isEmpty(customDomain) ? "https://appgw.ebike.example": customDomain;
    }

    @Override
    public String configBaseUrl() {
        // Retrofit base URLs must end in "/"; a domain that already ends in "/" would get a second
        // one.
        return getDomain()+"/";
    }

    @Override
    public boolean configShowLog() {
        return false;
    }

    @Override
    public Interceptor getRequestEncryptInterceptor() {
        return new RequestEncryptInterceptor();
    }

    @Override
    public Interceptor getResponseDecryptInterceptor() {
        return new ResponseDecryptInterceptor();
    }
    @Override
    public Interceptor getCommonHeadsInterceptor() {
        return new HeadsInterceptor();
    }

    public <T> void retrofitRequest(Observable<T> requestObservable, LifecycleOwner owner, boolean autoLoading, final ResponseCallback<T> listener){
        doRequest(requestObservable,owner,autoLoading,listener);
    }

    public EBikeApi createEBikeApi(){
        return createApi(EBikeApi.class);
    }

    public String getBase64Auth(String time){
        //将原始数据使用base64编码获得最终的鉴权字符串
        return "Basic " + Base64.encodeToString(AppStrategyFactory.newInstance().getAppStrategy(StaticCanstant.APP_TYPE)
                .getAuth(time).getBytes(),Base64.NO_WRAP);
    }

}
