/*
 * Contract for fetching the app configuration as an observable result, with request headers
 * supplied as a map.
 */
package com.ralredex.ebike.mvp.welcome;

import com.ralredex.ebike.bean.data.AppConfig;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import io.reactivex.Observable;

import java.util.Map;

public interface WelcomeModel {

    Observable<ResultDataVo<AppConfig>> getAppConfigNew(Map<String, String> map);

}
