/*
 * Loads the points history one page per call and routes the result to PointsView, treating page 1
 * as a fresh list and later pages as appends. On page 1, any failure shows full progress and then
 * switches the view to failOtherReason. Later pages surface problems only through toasts and
 * defaultHandle. The page number is the only request parameter, and the caller decides which page
 * to ask for next.
 */
package com.ralredex.ebike.mvp.challenge.history.points;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.ChallengePointsHistroyBean;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import java.util.HashMap;
import java.util.List;

public class PointsPresenterImpl extends MvpPresenter<PointsView> implements PointsPresenter{

    public PointsModelImpl pointsModel;

    public PointsPresenterImpl(PointsView baseView) {
        super(baseView);
        this.pointsModel = new PointsModelImpl();
    }

    /**
     * pageNum is final because the anonymous observer reads it to choose between replacing and
     * appending.
     */
    @Override
    public void getHistoryPoints(final int pageNum) {
        if(!isAttach()){
            return;
        }

        // With no network, page 1 gets the failure state plus a toast, while a later page gets
        // only the toast and keeps the list already shown.
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            if(pageNum == 1) {
                getBaseView().failOtherReason();
            }
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }

        String lt = EbikeLoginManager.getInstance().getLoginToken();
        // A missing token returns silently for pages after 1.
        if(TextUtils.isEmpty(lt)){
            if(pageNum == 1) {
                getBaseView().failOtherReason();
            }
            return;
        }

        // Only page 1 shows a progress indicator; later pages call hidePb instead.
        if(pageNum == 1) {
            getBaseView().showPb("");
        }else {
            getBaseView().hidePb();
        }

        HashMap<String,Object> map = new HashMap<>();
        // The map is the request's parameter set, and pageNum is boxed to Integer, so page 2 gives
        // {pageNum=2}.
        map.put("pageNum",pageNum);

        pointsModel.getPointHistoryList(lt,map).compose(RxScheduler.<ResultDataPageVo<List<ChallengePointsHistroyBean>>>Obs_io_main())
                .as(RxLifecycleUtil.<ResultDataPageVo<List<ChallengePointsHistroyBean>>>bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataPageVo<List<ChallengePointsHistroyBean>>>() {
                    @Override
                    public void onSuccess(ResultDataPageVo<List<ChallengePointsHistroyBean>> data) {
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();
                        if(data.getCode() == 0){
                            // pageNum above 1 appends; anything else, including 0 or negative
                            // values, replaces the list, so 3 appends and 1 replaces. Both paths
                            // refresh the total count from getTotal.
                            if(pageNum>1){
                                getBaseView().hideLoadMore();
                                getBaseView().addMoreHistoryList(data.getData());
                                getBaseView().setAllItemCount(data.getTotal());
                            }else {
                                getBaseView().getHistoryList(data.getData());
                                getBaseView().setAllItemCount(data.getTotal());
                            }
                        } else if (data.getCode()==3) {
                            getBaseView().tokenInvalid(data.getMsg());
                        } else {
                            // Codes other than 0 and 3 reach defaultHandle; page 1 also switches
                            // to the failure state.
                            if(pageNum == 1) {
                                getBaseView().failOtherReason();
                            }
                            getBaseView().defaultHandle(data.getCode(),data.getMsg());
                        }
                    }

                    @Override
                    public void failure(Throwable e) {
                        if(!isAttach()){
                            return;
                        }
                        getBaseView().hidePb();
                        if(pageNum == 1) {
                            getBaseView().failOtherReason();
                        }
                        getBaseView().showToast(e.getMessage());
                    }
                });
    }

    @Override
    public void destory() {

    }
}
