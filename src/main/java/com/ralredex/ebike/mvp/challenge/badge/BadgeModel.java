/*
 * Declares the two calls the badge screen needs, each taking the login token and returning an
 * RxJava Observable of the server's result wrapper.
 */
package com.ralredex.ebike.mvp.challenge.badge;

import com.ralredex.ebike.bean.data.BadgeItemBean;
import com.ralredex.ebike.bean.data.ChallengePoints;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface BadgeModel {
    Observable<ResultDataVo<ArrayList<BadgeItemBean>>> getBadgeList(String token);

    Observable<ResultDataVo<ChallengePoints>> getChallengePoints(String token);

}
