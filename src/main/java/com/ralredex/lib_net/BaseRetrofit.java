/*
 * Base for a Retrofit client. Subclasses supply the base URL, a logging flag and three optional
 * interceptors, and the constructor builds the Retrofit instance from them at once. Callers use
 * createApi for service interfaces and doRequest to run an Observable through
 * RxScheduler.Obs_io_main. doRequest also binds the Observable to a LifecycleOwner and reports the
 * outcome to a ResponseCallback.
 */
package com.ralredex.lib_net;

import androidx.lifecycle.LifecycleOwner;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;

import app.network.LoggingInterceptor;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class BaseRetrofit {
    public Retrofit retrofit;
    /**
     * initRetrofit runs inside this constructor, before subclass fields are initialized, so the
     * abstract configuration methods must not rely on subclass instance fields.
     */
    public BaseRetrofit() {
        initRetrofit();
    }

    public final void initRetrofit() {
        // Retrofit tries converter factories in the order they were added: scalars claims String
        // and primitive bodies, and Gson takes every other type.
        retrofit = new Retrofit.Builder()
                .baseUrl(configBaseUrl())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createHttpClient())
                .build();
    }

    public final OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        // Application interceptors run in the order added for requests and in reverse for
        // responses. The logger therefore sees the request after the encrypt interceptor has run,
        // and the response after the decrypt interceptor has run. A null from any getter skips
        // that interceptor.
        Interceptor heads = getCommonHeadsInterceptor();
        if (heads != null) {
            builder.addInterceptor(heads);
        }

        Interceptor encrypt1 = getRequestEncryptInterceptor();
        if (encrypt1 != null) {
            builder.addInterceptor(encrypt1);
        }

        if (configShowLog()) {
            builder.addInterceptor(new LoggingInterceptor());
        }
        
        Interceptor encrypt2 = getResponseDecryptInterceptor();
        if (encrypt2 != null) {
            builder.addInterceptor(encrypt2);
        }

        return builder.build();
    }

    public <T> T createApi(Class<T> clz) {
        return retrofit.create(clz);
    }

    public <T> void doRequest(Observable<T> ob,
                             LifecycleOwner lifecycleOwner,
                             boolean isSingle,
                             ResponseCallback<T> responseCallback) {
        if (ob == null || responseCallback == null || lifecycleOwner == null) {
            throw new IllegalArgumentException("observable and callback and lifecycleOwner can not be null");
        }
        // Errors reach the callback as e.toString() rather than as the Throwable, and completion
        // is not reported.
        BaseObserver<T> observer = new BaseObserver<T>() {

            @Override
            public void onSuccess(T t) {
                if (responseCallback != null) {
                    responseCallback.onSuccess(t);
                }
            }

            @Override
            public void failure(Throwable e) {
                if (responseCallback != null) {
                    responseCallback.onFailure(e != null ? e.toString() : "unknown error");
                }
            }
        };
        // isSingle chooses between bindLifecycle and bindLifecycle2 to bind the stream to the
        // owner.
        ob
             .compose(RxScheduler.Obs_io_main())
             .as(isSingle ? RxLifecycleUtil.bindLifecycle(lifecycleOwner) :
                     RxLifecycleUtil.bindLifecycle2(lifecycleOwner))
             .subscribe(observer);
    }

    public abstract String configBaseUrl();
    public abstract boolean configShowLog();


    public abstract Interceptor getCommonHeadsInterceptor();

    public abstract Interceptor getResponseDecryptInterceptor();

    public abstract Interceptor getRequestEncryptInterceptor();
}
