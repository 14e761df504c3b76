/*
 * Supplies the config request. It gets the API service through ApiConfig and returns the
 * Observable for the call with the given headers, which the presenter then subscribes to.
 */
package app.config;

import com.ralredex.ebike.bean.data.AppConfig;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 配置数据请求类
 */
public class ConfigRepository {


    public Observable<ResultDataVo<AppConfig>> requestConfig(Map<String,String> headers) {
        return ApiConfig.getInstance().createService().getAppConfig(headers);
    }

}
