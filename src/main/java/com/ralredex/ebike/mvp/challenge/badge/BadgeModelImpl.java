/*
 * Implements the model by passing each call and its token unchanged to the API obtained from
 * RetrofitManager, returning that Observable with no mapping or caching.
 */
package com.ralredex.ebike.mvp.challenge.badge;

import com.ralredex.ebike.bean.data.BadgeItemBean;
import com.ralredex.ebike.bean.data.ChallengePoints;
import com.ralredex.ebike.network.retrofit.RetrofitManager;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import io.reactivex.Observable;

import java.util.ArrayList;

public class BadgeModelImpl implements BadgeModel {
    @Override
    public Observable<ResultDataVo<ArrayList<BadgeItemBean>>> getBadgeList(String token) {
        return RetrofitManager.getInstance().createEBikeApi().getBadgeList(token);
    }

    @Override
    public Observable<ResultDataVo<ChallengePoints>> getChallengePoints(String token) {
        return RetrofitManager.getInstance().createEBikeApi().getChallengePoints(token);
    }

}
