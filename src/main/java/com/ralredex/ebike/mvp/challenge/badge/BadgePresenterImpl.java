/*
 * Loads the badge list and the challenge points and reports each result to the attached BadgeView.
 * Each load checks in turn for an attached view, network access and a login token, then shows
 * progress, requests through the model and maps the reply code to a view callback.
 */
package com.ralredex.ebike.mvp.challenge.badge;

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

import java.util.ArrayList;

public class BadgePresenterImpl extends MvpPresenter<BadgeView> implements BadgePresenter {

    /**
     * Created in the constructor and used by both loads; it is public and non-final, so callers
     * can read or replace it.
     */
    public BadgeModelImpl model;

    public BadgePresenterImpl(BadgeView baseView) {
        super(baseView);
        model = new BadgeModelImpl();
    }

    @Override
    public void getBadgeList() {
        // Returns with no callback when no view is attached, since there is no view to receive
        // one.
        if (!isAttach()) {
            return;
        }

        // Network and token checks fail fast with getBadgeListFail before showPb, so these paths
        // need no hidePb.
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().getBadgeListFail();
            return;
        }

        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(loginToken)) {
            getBaseView().getBadgeListFail();
            return;
        }

        getBaseView().showPb("");
        // The cast needs the view to be a LifecycleOwner; any other BadgeView throws
        // ClassCastException here, after showPb has already run.
        model.getBadgeList(loginToken)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<ArrayList<BadgeItemBean>>>() {
                    @Override
                    public void onSuccess(ResultDataVo<ArrayList<BadgeItemBean>> response) {
                        // Checked again because the view may have detached while the request was
                        // running.
                        if (!isAttach()) {
                            return;
                        }

                        getBaseView().hidePb();

                        // Code 0 passes the data on as received, with no icon fields filled; code
                        // 3 calls only tokenInvalid, so no fail callback follows; any other code,
                        // such as 5, goes to defaultHandle and then getBadgeListFail.
                        int code = response.getCode();
                        if (code == 0) {
                            getBaseView().getBadgeListSuccess(response.getData());
                        } else if (code == 3) {
                            getBaseView().tokenInvalid(response.getMsg());
                        } else {
                            getBaseView().defaultHandle(response.getCode(), response.getMsg());
                            getBaseView().getBadgeListFail();
                        }
                    }

                    @Override
                    public void failure(Throwable t) {
                        if (!isAttach()) {
                            return;
                        }
                        getBaseView().hidePb();
                        // Errors from the stream land here; the raw Throwable text is toasted
                        // before the fail callback.
                        getBaseView().showToast(t.toString());
                        getBaseView().getBadgeListFail();
                    }
                });
    }

    @Override
    public void getChallengePoints() {
        // Follows the same checks, progress handling and code mapping as getBadgeList, but reports
        // through getPointsFail and getPointsSuccess.
        if (!isAttach()) {
            return;
        }

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().getPointsFail();
            return;
        }

        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(loginToken)) {
            getBaseView().getPointsFail();
            return;
        }

        getBaseView().showPb("");
        model.getChallengePoints(loginToken)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<ChallengePoints>>() {
                    @Override
                    public void onSuccess(ResultDataVo<ChallengePoints> response) {
                        if (!isAttach()) {
                            return;
                        }

                        getBaseView().hidePb();

                        int code = response.getCode();
                        if (code == 0) {
                            getBaseView().getPointsSuccess(response.getData());
                        } else if (code == 3) {
                            getBaseView().tokenInvalid(response.getMsg());
                        } else {
                            getBaseView().defaultHandle(response.getCode(), response.getMsg());
                            getBaseView().getPointsFail();
                        }
                    }

                    @Override
                    public void failure(Throwable t) {
                        if (!isAttach()) {
                            return;
                        }
                        getBaseView().hidePb();
                        getBaseView().showToast(t.toString());
                        getBaseView().getPointsFail();
                    }
                });
    }

    /**
     * Has no body; nothing is released or cancelled here.
     */
    @Override
    public void destory() {

    }
}
