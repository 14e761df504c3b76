/*
 * Implements each challenge model call as a one-line pass-through to the e-bike API from the
 * Retrofit manager singleton. No scheduling, caching or error mapping happens here. Callers apply
 * thread switching and lifecycle binding to the Observables this class returns.
 */
package com.ralredex.ebike.mvp.challenge.main;

import com.ralredex.ebike.bean.data.BadgeItemBean;
import com.ralredex.ebike.bean.data.ChallengePoints;
import com.ralredex.ebike.bean.data.FifthCurrentSignInBean;
import com.ralredex.ebike.bean.data.FifthDaySignInBean;
import com.ralredex.ebike.bean.data.FifthSignInBean;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class ChallengeMainModelImpl implements ChallengeMainModel {
    @Override
    public Observable<ResultDataVo<ChallengePoints>> getChallengePoints(String token) {
        // The token is passed on as given; ChallengeMainPresenterImpl filters out an empty token
        // before it calls this.
        return RetrofitManager.getInstance().createEBikeApi().getChallengePoints(token);
    }

    @Override
    public Observable<ResultDataVo<ArrayList<BadgeItemBean>>> getBadgeList(String token) {
        return RetrofitManager.getInstance().createEBikeApi().getBadgeList(token);
    }

    @Override
    public Observable<ResultDataVo<ArrayList<FifthDaySignInBean>>> getSignInList(String token) {
        return RetrofitManager.getInstance().createEBikeApi().getSignInList(token);
    }

    @Override
    public Observable<ResultDataVo<FifthCurrentSignInBean>> getCurrentSignInInfo(String token) {
        return RetrofitManager.getInstance().createEBikeApi().getCurrentSignInInfo(token);
    }

    @Override
    public Observable<ResultDataVo<FifthSignInBean>> goSignIn(String token, RequestBody body) {
        // The body is forwarded unchanged, so whoever builds it sets its content and media type.
        return RetrofitManager.getInstance().createEBikeApi().goSignIn(token, body);
    }

    @Override
    public Observable<ResultVo> checkIn(String token) {
        // Check-in yields only the bare result wrapper, so callers judge success by its code
        // alone.
        return RetrofitManager.getInstance().createEBikeApi().checkIn(token);
    }
}
