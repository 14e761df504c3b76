/*
 * Forwards each challenge call, with its token, to the API object from RetrofitManager's shared
 * instance and returns that Observable as is, keeping no state of its own.
 */
package com.ralredex.ebike.mvp.challenge.challenge;

import com.ralredex.ebike.bean.data.TodayChallengeBean;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

public class ChallengeModelImpl implements ChallengeModel{
    @Override
    public Observable<ResultDataVo<TodayChallengeBean>> getTodayChallengeInfo(String lt) {
        return RetrofitManager.getInstance().createEBikeApi().getTodayChallengeInfo(lt);
    }

    @Override
    public Observable<ResultVo> checkIn(String t) {
        return RetrofitManager.getInstance().createEBikeApi().checkIn(t);
    }
}
