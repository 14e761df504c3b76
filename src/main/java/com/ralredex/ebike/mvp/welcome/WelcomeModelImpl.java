/*
 * Implements the configuration fetch by handing the header map straight to the API obtained from
 * the Retrofit singleton; it adds no caching, threading or error handling of its own.
 */
package com.ralredex.ebike.mvp.welcome;

import com.ralredex.ebike.bean.data.AppConfig;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import io.reactivex.Observable;

import java.util.Map;

public class WelcomeModelImpl implements WelcomeModel{

    @Override
    public Observable<ResultDataVo<AppConfig>> getAppConfigNew(Map<String, String> map) {
        return RetrofitManager.getInstance().createEBikeApi().getAppConfigNew(map);
    }

}
