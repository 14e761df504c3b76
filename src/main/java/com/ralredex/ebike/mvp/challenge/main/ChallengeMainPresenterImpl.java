/*
 * Drives the challenge screen's three requests: points, the badge list and check-in. Each public
 * entry checks that the view is attached, the network is up and a login token is stored. It then
 * subscribes on the main thread with a lifecycle binding, casting the view to LifecycleOwner.
 * Points requests are gated by the shared requesting flag, so only one runs at a time. That flag
 * is set in getChallengePoints and cleared by clearRequesting in either callback, and a successful
 * points result stores the point total in the SignInCache singleton before the view is told.
 */
package com.ralredex.ebike.mvp.challenge.main;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.bean.data.BadgeItemBean;
import com.ralredex.ebike.bean.data.ChallengePoints;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChallengeMainPresenterImpl extends MvpPresenter<ChallengeMainView> implements ChallengeMainPresenter {

    public ChallengeMainModelImpl model = new ChallengeMainModelImpl();
    /**
     * True while a points request is running; compareAndSet stops a second call from starting
     * another. It must be reset on each completion path, or later points fetches are ignored
     * without any callback.
     */
    public AtomicBoolean requesting = new AtomicBoolean(false);

    public ChallengeMainPresenterImpl(ChallengeMainView baseView) {
        super(baseView);
    }

    @Override
    public void destory() {

    }

    /**
     * API 调用
     * 获取积分
     */
    @Override
    public void getChallengePoints(final boolean silent) {
        // A missing network or token calls getPointsFail at once, even for a silent fetch, and
        // leaves the requesting flag untouched.
        if(!isAttach())
            return;

        if(!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().getPointsFail();
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(token)) {
            getBaseView().getPointsFail();
            return;
        }

        // If a request is already running, this call is dropped and the caller gets neither
        // getPointsSuccess nor getPointsFail for it.
        if (requesting.compareAndSet(false, true)) {
            fetchChallengePoints(token, silent);
        }
    }

    /**
     * This public method skips the attach, network, token and requesting checks, yet its callbacks
     * still reset requesting. A silent fetch shows no progress bar, but hidePb is still called
     * when the fetch completes.
     */
    public final void fetchChallengePoints(String token, final boolean silent) {
        if (!silent) {
            getBaseView().showPb("");
        }

        model.getChallengePoints(token)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<ChallengePoints>>() {
                    @Override
                    public void onSuccess(ResultDataVo<ChallengePoints> result) {
                        // Returning here also skips clearRequesting, so requesting stays true for
                        // this presenter once the view has detached.
                        if (!isAttach()) {
                            return;
                        }
                        clearRequesting();
                        getBaseView().hidePb();
                        int code = result.getCode();
                        if(code == 0) {
                            ChallengePoints points = result.getData();
                            // The cache is written before the view callback, so it already holds
                            // the new total when getPointsSuccess runs; a null data payload would
                            // throw here.
                            SignInCache.getInstance().setValidPoints(points.getPoint());
                            getBaseView().getPointsSuccess(points, silent);
                        } else if(code == 3) {
                            getBaseView().tokenInvalid(result.getMsg());
                        } else {
                            getBaseView().defaultHandle(result.getCode(),result.getMsg());
                            getBaseView().getPointsFail();
                        }
                    }

                    @Override
                    public void failure(Throwable t) {
                        if (!isAttach()) {
                            return;
                        }
                        clearRequesting();
                        getBaseView().hidePb();
                        // toString includes the throwable's class name, unlike the getMessage text
                        // the check-in handler shows.
                        getBaseView().showToast(t.toString());
                        getBaseView().getPointsFail();
                    }
                });
    }

    /**
     * 获取勋章列表
     */
    @Override
    public void getBadgeList() {
        if (!isAttach())
            return;

        // The badge list fails quietly: with no network or no token the method returns without any
        // view callback.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            return;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getBaseView().showPb("");
        // This request uses bindLifecycle, while the points and check-in requests use
        // bindLifecycle2.
        model.getBadgeList(token).compose(RxScheduler.Obs_io_main()).as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView())).subscribe(new BaseObserver<ResultDataVo<ArrayList<BadgeItemBean>>>() {
            @Override
            public void onSuccess(ResultDataVo<ArrayList<BadgeItemBean>> result) {
                if (!isAttach())
                    return;
                getBaseView().hidePb();
                int code = result.getCode();
                // Only codes 0 and 3 are acted on; any other code just hides the progress bar,
                // with no defaultHandle.
                if (code == 0) {
                    getBaseView().getBadgeListSuccess(result.getData());
                } else if (code == 3) {
                    getBaseView().tokenInvalid(result.getMsg());
                }
            }

            @Override
            public void failure(Throwable t) {
                if (!isAttach())
                    return;
                // A transport error only hides the progress bar; no toast or failure callback
                // follows.
                getBaseView().hidePb();
            }
        });
    }

    /**
     * 签到
     */
    @Override
    public void checkIn() {
        // Every failure path ends with checkInFail: no network, no token, a code other than 0 or
        // 3, or a transport error. Code 3 calls tokenInvalid alone.
        if(!isAttach())
            return;

        if(!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().checkInFail();
            return;
        }
        String token = EbikeLoginManager.getInstance().getLoginToken();
        if(TextUtils.isEmpty(token)) {
            getBaseView().checkInFail();
            return;
        }

        getBaseView().showPb("");
        model.checkIn(token).compose(RxScheduler.Obs_io_main()).as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView())).subscribe(new BaseObserver<ResultVo>() {
            @Override
            public void onSuccess(ResultVo resultVo) {
                if (!isAttach())
                    return;
                getBaseView().hidePb();
                if (resultVo.getCode() == 0) {
                    getBaseView().checkInSuccess();
                } else if (resultVo.getCode() == 3) {
                    getBaseView().tokenInvalid(resultVo.getMsg());
                } else {
                    getBaseView().defaultHandle(resultVo.getCode(), resultVo.getMsg());
                    getBaseView().checkInFail();
                }
            }

            @Override
            public void failure(Throwable t) {
                if (!isAttach())
                    return;
                getBaseView().showToast(t.getMessage());
                getBaseView().hidePb();
                getBaseView().checkInFail();
            }
        });
    }

    public final void clearRequesting() {
        // The field is public and not final, so it is read once into a local to make the null
        // check and the set act on the same object.
        AtomicBoolean requesting = this.requesting;
        if(requesting != null) {
            requesting.set(false);
        }
    }
}
