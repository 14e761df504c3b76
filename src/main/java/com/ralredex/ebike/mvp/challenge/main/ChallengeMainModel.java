/*
 * Declares the network calls behind the challenge screen: points, the badge list, the sign-in
 * list, current sign-in info, a sign-in post that carries a request body, and a check-in. Every
 * call takes the login token and returns an Observable of a result wrapper. Check-in returns a
 * plain ResultVo with no data payload type.
 */
package com.ralredex.ebike.mvp.challenge.main;

import com.ralredex.ebike.bean.data.BadgeItemBean;
import com.ralredex.ebike.bean.data.ChallengePoints;
import com.ralredex.ebike.bean.data.FifthCurrentSignInBean;
import com.ralredex.ebike.bean.data.FifthDaySignInBean;
import com.ralredex.ebike.bean.data.FifthSignInBean;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

public interface ChallengeMainModel {
    Observable<ResultDataVo<ChallengePoints>> getChallengePoints(String token);
    Observable<ResultDataVo<ArrayList<BadgeItemBean>>> getBadgeList(String token);

    Observable<ResultDataVo<ArrayList<FifthDaySignInBean>>> getSignInList(String token);
    Observable<ResultDataVo<FifthCurrentSignInBean>> getCurrentSignInInfo(String token);
    Observable<ResultDataVo<FifthSignInBean>> goSignIn(String token, RequestBody requestBody);
    Observable<ResultVo> checkIn(String token);
}
