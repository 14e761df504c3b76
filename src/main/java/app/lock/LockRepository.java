/*
 * Network calls for locks. Each method gets a service from ApiConfig and returns its Observable
 * unchanged, which leaves scheduling, lifecycle binding and result handling to the subscriber, as
 * LockClosePresenter does.
 */
package app.lock;

import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.net.ApiConfig;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 锁相关的网络请求
 */
public class LockRepository {

    /**
     * 发送锁指令请求
     */
    public Observable<ResultVo> postRequestBody(String authToken,RequestBody body){
        // createService is called again on every request, and the token is passed through as
        // given.
        return ApiConfig.getInstance()
                .createService()
                .sendLockCommand(authToken,body);
    }


    /**
     * 获取锁头信息
     */
    public Observable<ResultDataVo<LockInfo>> fetchLockInfo(String authToken, HashMap<String,String> parmas){
        return ApiConfig.getInstance()
                .createService()
                .getLockInfo(authToken,parmas);
    }

}
