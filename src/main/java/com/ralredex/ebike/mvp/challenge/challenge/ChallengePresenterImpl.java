/*
 * Drives the challenge screen. Each action first checks that a view is attached, that the network
 * is up and that a login token exists. It then shows progress, sends the request through
 * ChallengeModelImpl and maps the reply onto ChallengeView callbacks. Code 0 means success and
 * code 3 goes to tokenInvalid. Every other code goes to defaultHandle followed by the fail
 * callback, which the guards also use. No state is kept between calls apart from the model.
 */
package com.ralredex.ebike.mvp.challenge.challenge;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.bean.data.TodayChallengeBean;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

public class ChallengePresenterImpl extends MvpPresenter<ChallengeView> implements ChallengePresenter{

    /**
     * Created once in the constructor and used for both requests.
     */
    public ChallengeModelImpl challengeModel;

    public ChallengePresenterImpl( ChallengeView baseView) {
        super(baseView);
        this.challengeModel = new ChallengeModelImpl();
    }

    @Override
    public void getTodayChallengeInfo() {
        if(!isAttach()){
            return;
        }

        // Early exits before showPb report failure without touching progress, so these paths never
        // call hidePb.
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().getTodayChallengeFail();
            return;
        }

        String lt = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(lt)) {
            getBaseView().getTodayChallengeFail();
            return;
        }

        getBaseView().showPb("");
        // The view must also be a LifecycleOwner or the cast throws ClassCastException; the
        // subscription is bound to that lifecycle.
        challengeModel.getTodayChallengeInfo(lt).compose(RxScheduler.<ResultDataVo<TodayChallengeBean>>Obs_io_main())
                .as(RxLifecycleUtil.<ResultDataVo<TodayChallengeBean>>bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<TodayChallengeBean>>() {
                    @Override
                    public void onSuccess(ResultDataVo<TodayChallengeBean> data) {
                        // The callback can run after the view detaches while the request was
                        // pending, so it returns without touching the view.
                        if(!isAttach()){
                            return;
                        }

                        getBaseView().hidePb();
                        int code = data.getCode();
                        // For example, code 3 skips getTodayChallengeFail and leaves the reaction
                        // to tokenInvalid, while code 5 calls both defaultHandle and
                        // getTodayChallengeFail.
                        if(code == 0){
                            getBaseView().getTodayChallengeSuccess(data.getData());
                        } else if (code == 3) {
                            getBaseView().tokenInvalid(data.getMsg());
                        }else {
                            getBaseView().defaultHandle(data.getCode(), data.getMsg());
                            getBaseView().getTodayChallengeFail();
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();
                        // toString includes the exception class name as well as its message,
                        // unlike the message-only toast in checkIn.
                        getBaseView().showToast(e.toString());
                        getBaseView().getTodayChallengeFail();
                    }
                });
    }

    @Override
    public void checkIn() {
        if(!isAttach()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().checkInFail();
            return;
        }

        String lt = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(lt)) {
            getBaseView().checkInFail();
            return;
        }

        getBaseView().showPb("");
        // Follows the same guard, progress and lifecycle sequence as getTodayChallengeInfo, but a
        // success carries no data and only calls checkInSuccess.
        challengeModel.checkIn(lt).compose(RxScheduler.<ResultVo>Obs_io_main())
                .as(RxLifecycleUtil.<ResultVo>bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultVo>() {
                    @Override
                    public void onSuccess(ResultVo data) {
                        if(!isAttach()){
                            return;
                        }

                        getBaseView().hidePb();
                        if(data.getCode() == 0){
                            getBaseView().checkInSuccess();
                        } else if (data.getCode()==3) {
                            getBaseView().tokenInvalid(data.getMsg());
                        }else {
                            getBaseView().defaultHandle(data.getCode(),data.getMsg());
                            getBaseView().checkInFail();
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().showToast(e.getMessage());
                        getBaseView().hidePb();
                        getBaseView().checkInFail();
                    }
                });
    }

    @Override
    public void destory() {

    }
}
