/*
 * Builds one Retrofit instance when an object is constructed and turns annotated service
 * interfaces into working implementations through it. Subclasses supply the base URL, whether to
 * log, and up to three interceptors. buildHttpClient assembles an OkHttp client from those hooks,
 * and initRetrofit wraps that client with String/scalar and Gson converters and an RxJava2 call
 * adapter.
 */
package app.network;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 基于 okHttp3+Retrofit 的基类
 */
public abstract class BaseApiClient {


    /**
     * Assigned once, in the constructor, and read by every createService call afterwards.
     */
    protected Retrofit retrofit;

    /**
     *  创建 Retrofit2 对象
     */
    public BaseApiClient(){
        // This runs inside the superclass constructor, so baseUrl2 and the interceptor hooks are
        // called before the subclass constructor body and its field initializers have run.
        initRetrofit();
    }
    /**
     * 是否打印请求日志
     */
    protected abstract boolean shouldLogRequests();

    /**
     * 公共拦截器
     */
    protected abstract Interceptor appInterceptor();

    /**
     * 网络拦截器
     */
    protected abstract Interceptor networkInterceptor();


    protected abstract Interceptor tokenInterceptor();

    /**
     * baseUrl
     */
    protected abstract String baseUrl2();

    /**
     * 根据传入的接口类,返回一个相应接口的实例
     */
    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }


    private OkHttpClient buildHttpClient(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The client speaks HTTP/1.1 only and retries on connection failure, with 60-second
        // connect and read timeouts. The write timeout is left at OkHttp's default.
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60,TimeUnit.SECONDS);
        // 配置应用级别拦截器
        Interceptor appInterceptor = appInterceptor();
        // A null result from any hook just leaves that interceptor out.
        if (appInterceptor != null) {
            builder.addInterceptor(appInterceptor);
        }
        // 配置网络拦截器
        Interceptor networkInterceptor = networkInterceptor();
        if (networkInterceptor != null) {
            builder.addInterceptor(networkInterceptor);
        }
        //日志拦截器
        if (shouldLogRequests()) {
            // Interceptors added with addInterceptor run in the order added: app, network,
            // logging, then token. The logger therefore records the request before the token
            // interceptor has seen it.
            builder.addInterceptor(new LoggingInterceptor());
        }
        //token拦截器
        Interceptor tokenInterceptor= tokenInterceptor();
        if(tokenInterceptor!=null){
            builder.addInterceptor(tokenInterceptor);
        }
        return builder.build();
    }


    /**
     * Must run after the abstract hooks can answer, because baseUrl2 and buildHttpClient are both
     * consulted here.
     */
    private void initRetrofit(){
        // Retrofit tries converter factories in the order added, so scalars is asked before Gson:
        // it takes only String and primitives, which Gson would otherwise claim as JSON.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl2())
                .addConverterFactory(ScalarsConverterFactory.create())//返回类型支持String
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(buildHttpClient())
                .build();
    }


}
