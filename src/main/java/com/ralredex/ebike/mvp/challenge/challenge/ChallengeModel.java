/*
 * Declares the two network calls behind the daily challenge screen, each taking the login token
 * and returning an RxJava Observable.
 */
package com.ralredex.ebike.mvp.challenge.challenge;

import com.ralredex.ebike.bean.data.TodayChallengeBean;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

public interface ChallengeModel {

    Observable<ResultDataVo<TodayChallengeBean>> getTodayChallengeInfo(String lt);

    Observable<ResultVo> checkIn(String lt);
}
