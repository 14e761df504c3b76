/*
 * Drives the saved-card screen. Deleting a card and loading the card list follow the same steps:
 * check attachment, network and login token, show a progress indicator, send a JSON body through
 * the model and route the server code. Code 0 goes to the success callback, 3 to tokenInvalid, and
 * any other code to defaultHandle followed by the matching fail callback; stream errors show a
 * toast and also call the fail callback.
 */
package com.ralredex.ebike.mvp.checkoutcredit;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CheckoutCreditPresenterImpl extends MvpPresenter<CheckoutCreditView> implements CheckoutCreditPresenter {

    public CheckoutCreditModelImpl checkoutCreditModel;

    public CheckoutCreditPresenterImpl(CheckoutCreditView baseView) {
        super(baseView);
        checkoutCreditModel = new CheckoutCreditModelImpl();
    }

    @Override
    public void deleteCheckoutCreditCard(String cardId) {
        // A detached view ends the call before any UI work or request.
        if(!isAttach()){
            return;
        }

        // No network means a toast and no request; the progress indicator is not shown.
        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return ;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();

        // An empty token returns silently, before the progress indicator appears.
        if(TextUtils.isEmpty(token)){
            return ;
        }
        getBaseView().showPb("");
        try{
            JSONObject jsonObjectParam = new JSONObject();
            // The body is a single cardId key, e.g. {"cardId":"abc"} for cardId abc.
            jsonObjectParam.put("cardId",cardId);
            RequestBody postBody = RequestBody.create(jsonObjectParam.toString(), MediaType.parse("application/json"));
            // Casting the view to LifecycleOwner binds the subscription to its lifecycle, so the
            // view must implement it.
            checkoutCreditModel.checkoutCreditCardDelete(token, postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultVo>() {
                        @Override
                        public void onSuccess(ResultVo resultVo) {
                            // Rechecked because the view can detach while the delete is in flight;
                            // if it has, the result is dropped.
                            if(!isAttach()){
                                return;
                            }
                            getBaseView().hidePb();
                            // Only code 0 counts as deleted; code 3 gets tokenInvalid without
                            // deleteFail, and any other code, say 7, calls defaultHandle and then
                            // deleteFail.
                            if(resultVo.getCode() == 0){
                                getBaseView().deleteSuccess();
                            }else if(resultVo.getCode() == 3){
                                //token invalid
                                getBaseView().tokenInvalid(resultVo.getMsg());
                            }else{
                                getBaseView().defaultHandle(resultVo.getCode(),resultVo.getMsg());
                                getBaseView().deleteFail();
                            }
                        }

                        @Override
                        public void failure(Throwable throwable) {
                            if(!isAttach()){
                                return;
                            }
                            getBaseView().hidePb();
                            // Stream errors show the throwable's message as a toast before
                            // deleteFail.
                            getBaseView().showToast(throwable.getMessage());
                            getBaseView().deleteFail();
                        }
                    });

        }catch (Exception e){
            // put can throw JSONException; it is logged and no request is sent.
            L.e("request_error", e.getMessage(),e);
        }

    }

    @Override
    public void destroy() {

    }

    /**
     * Loads saved cards through getLastCheckoutPayCardNew, not through the model's token-only
     * getCheckOutCreditCardList.
     */
    @Override
    public void getCheckoutCreditCardList() {
        if(!isAttach()){
            return;
        }

        if(!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return ;
        }

        String token = EbikeLoginManager.getInstance().getLoginToken();

        if(TextUtils.isEmpty(token)){
            return ;
        }
        getBaseView().showPb("");
        try{
            JSONObject jsonObjectParam = new JSONObject();
            // The body is an empty JSON object, so the request is sent with {} as its body.
            RequestBody postBody = RequestBody.create(jsonObjectParam.toString(), MediaType.parse("application/json"));
            L.e("request_param","changePwd--postBody="+jsonObjectParam.toString());
            checkoutCreditModel.getLastCheckoutPayCardNew(token ,postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultDataVo<ArrayList<CheckoutCardInfo>>>() {
                        @Override
                        public void onSuccess(ResultDataVo<ArrayList<CheckoutCardInfo>> resultVo) {
                            // Checked again because the view may have gone while the list was
                            // loading.
                            if(!isAttach()){
                                return;
                            }
                            getBaseView().hidePb();
                            // Code 0 hands the card list to the view; code 3 skips
                            // getCheckoutCreditListFail, while other codes run defaultHandle and
                            // then that fail callback.
                            if(resultVo.getCode() == 0){
                                getBaseView().getCheckoutCreditListSuccess(resultVo.getData());
                            }else if(resultVo.getCode() == 3){
                                //token invalid
                                getBaseView().tokenInvalid(resultVo.getMsg());
                            }else{
                                getBaseView().defaultHandle(resultVo.getCode(),resultVo.getMsg());
                                getBaseView().getCheckoutCreditListFail();
                            }
                        }

                        @Override
                        public void failure(Throwable throwable) {
                            if(!isAttach()){
                                return;
                            }
                            getBaseView().hidePb();
                            // A stream error shows its message, then reports the list as failed.
                            getBaseView().showToast(throwable.getMessage());
                            getBaseView().getCheckoutCreditListFail();
                        }
                    });

        }catch (Exception e){
            L.e("request_error", e.getMessage(),e);
        }
    }

}
