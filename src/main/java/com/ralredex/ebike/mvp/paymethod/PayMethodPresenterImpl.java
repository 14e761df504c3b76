/*
 * Drives the payment-method screen through four actions. Each checks that a view is attached, that
 * the network is up and that a login token exists, then builds a JSON body where needed, calls the
 * card model and reports back to the view. Requests run on an IO thread, deliver on the main
 * thread and are tied to the view's lifecycle, so the view must also be a LifecycleOwner. In each
 * action a response code of 0 goes to the success callback, 3 to tokenInvalid, and other codes to
 * defaultHandle and the fail callback, with addCredit also routing 3021 to addCreditCardError.
 */
package com.ralredex.ebike.mvp.paymethod;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PayMethodPresenterImpl extends MvpPresenter<PayMethodsView> implements PayMethodPresenter {

    /**
     * Model used for every request; each presenter makes its own, and it holds no state.
     */
    public PayMethodModelImpl model = new PayMethodModelImpl();

    public PayMethodPresenterImpl(PayMethodsView view) {
        super(view);
    }

    @Override
    public void destory() {

    }

    /**
     * Loads the card list. The early returns all come before showPb, so no progress indicator is
     * left showing when the network is down or no one is logged in. An empty token ends the call
     * silently, with no toast.
     */
    @Override
    public void getCreditList() {
        if (!isAttach()) {
            return;
        }
        // 判断网络
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        //判断登录
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }
        getBaseView().showPb("");
        // Obs_io_main moves the request off the main thread and delivers the result on it.
        // bindLifecycle2 ties the subscription to the view's lifecycle. The cast throws
        // ClassCastException if the view is not a LifecycleOwner.
        model.getCreditCardList(loginToken).compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataPageVo<List<CreditCardInfo>>>() {
                    @Override
                    public void onSuccess(ResultDataPageVo<List<CreditCardInfo>> result) {
                        // Checked again because the response arrives later and the view may have
                        // detached in between; this keeps callbacks from reaching a detached view.
                        if (!isAttach()) {
                            return;
                        }
                        getBaseView().hidePb();
                        // For example, code 3 calls only tokenInvalid with the message. Code 5
                        // calls defaultHandle(5, msg) and then getCreditCardsFail, so the view
                        // gets both a general and a list-specific signal.
                        if (result.getCode() == 0) {
                            getBaseView().getCreditCardsSuccess(result.getData());
                        } else if (result.getCode() == 3) {
                            getBaseView().tokenInvalid(result.getMsg());
                        } else {
                            getBaseView().defaultHandle(result.getCode(), result.getMsg());
                            getBaseView().getCreditCardsFail();
                        }
                    }

                    // Errors that reach failure carry no server code, so the throwable's message,
                    // which can be null, is shown as a toast before the fail callback.
                    @Override
                    public void failure(Throwable e) {
                        if (!isAttach()) {
                            return;
                        }
                        getBaseView().hidePb();
                        getBaseView().showToast(e.getMessage());
                        getBaseView().getCreditCardsFail();
                    }
                });
    }

    /**
     * Deletes one card by id and passes the card list in the response data to
     * removeCreditCardSuccess, so the view can redraw from it.
     */
    @Override
    public void deleteCredit(String cardId) {
        if (!isAttach()) {
            return;
        }
        // 判断网络
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        //判断登录
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }
        getBaseView().showPb("");
        try {
            // Body is {"cardId": ...}; with Android's org.json a null cardId removes the key,
            // leaving {}.
            JSONObject postparam = new JSONObject();
            postparam.put("cardId", cardId);
            RequestBody postbody = RequestBody.create(postparam.toString(), MediaType.parse("application/json"));
            L.e("request_param", "deleteCredit--postBody=" + postparam.toString());
            model.deleteCredit(loginToken, postbody).compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultDataPageVo<List<CreditCardInfo>>>() {
                        @Override
                        public void onSuccess(ResultDataPageVo<List<CreditCardInfo>> result) {
                            if (!isAttach()) {
                                return;
                            }
                            getBaseView().hidePb();
                            if (result.getCode() == 0) {
                                getBaseView().removeCreditCardSuccess(result.getData());
                            } else if (result.getCode() == 3) {
                                getBaseView().tokenInvalid(result.getMsg());
                            } else {
                                getBaseView().defaultHandle(result.getCode(), result.getMsg());
                                getBaseView().removeCreditCardFail();
                            }
                        }

                        @Override
                        public void failure(Throwable e) {
                            if (!isAttach()) {
                                return;
                            }
                            getBaseView().hidePb();
                            getBaseView().showToast(e.getMessage());
                            getBaseView().removeCreditCardFail();
                        }
                    });
        } catch (JSONException e) {
            L.e("request_error", e.getMessage(), e);
        }
    }

    /**
     * Sends the chosen card in a defaultCard field and hands the returned list to
     * modifyCreditCardSuccess; the checks and code handling otherwise match deleteCredit.
     */
    @Override
    public void modifyCredit(String defaultCard) {
        if (!isAttach()) {
            return;
        }
        // 判断网络
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        //判断登录
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }
        getBaseView().showPb("");
        try {
            JSONObject postparam = new JSONObject();
            postparam.put("defaultCard", defaultCard);
            RequestBody postbody = RequestBody.create(postparam.toString(), MediaType.parse("application/json"));
            L.e("request_param", "modifyCredit--postBody=" + postparam.toString());
            model.modifyCredit(loginToken, postbody).compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultDataPageVo<List<CreditCardInfo>>>() {
                        @Override
                        public void onSuccess(ResultDataPageVo<List<CreditCardInfo>> result) {
                            if (!isAttach()) {
                                return;
                            }
                            getBaseView().hidePb();
                            if (result.getCode() == 0) {
                                getBaseView().modifyCreditCardSuccess(result.getData());
                            } else if (result.getCode() == 3) {
                                getBaseView().tokenInvalid(result.getMsg());
                            } else {
                                getBaseView().defaultHandle(result.getCode(), result.getMsg());
                                getBaseView().modifyCreditCardFail();
                            }
                        }

                        @Override
                        public void failure(Throwable e) {
                            if (!isAttach()) {
                                return;
                            }
                            getBaseView().hidePb();
                            getBaseView().showToast(e.getMessage());
                            getBaseView().modifyCreditCardFail();
                        }
                    });
        } catch (JSONException e) {
            L.e("request_error", e.getMessage(), e);
        }
    }

    /**
     * Registers a new card from a card token and fingerprint sent together in one JSON body. No
     * showPb call precedes this request, though its callbacks call hidePb as the others do.
     */
    @Override
    public void addCredit(String token, String fingerprint) {
        if (!isAttach()) {
            return;
        }
        // 判断网络
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        //判断登录
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }
        try {
            JSONObject postparam = new JSONObject();
            postparam.put("token", token);
            postparam.put("fingerprint", fingerprint);
            RequestBody postbody = RequestBody.create(postparam.toString(), MediaType.parse("application/json"));
            // the body holds the card token, so it is not written to the log
            L.e("request_param", "addCredit--postBody=<redacted>");
            model.addCredit(loginToken, postbody).compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultDataPageVo<List<CreditCardInfo>>>() {
                        @Override
                        public void onSuccess(ResultDataPageVo<List<CreditCardInfo>> result) {
                            if (!isAttach()) {
                                return;
                            }
                            getBaseView().hidePb();
                            if (result.getCode() == 0) {
                                // Success passes the whole result, not just its data, to the view.
                                getBaseView().addCreditCardSuccess(result);
                            } else if (result.getCode() == 3) {
                                getBaseView().tokenInvalid(result.getMsg());
                            } else if (result.getCode() == 3021) {
                                getBaseView().addCreditCardError(result.getMsg());
                            } else {
                                getBaseView().defaultHandle(result.getCode(), result.getMsg());
                                getBaseView().addCreditCardFail(result.getMsg());
                            }
                        }

                        @Override
                        public void failure(Throwable e) {
                            if (!isAttach()) {
                                return;
                            }
                            getBaseView().hidePb();
                            getBaseView().showToast(e.getMessage());
                            // The fail callback receives the same text just shown as a toast.
                            getBaseView().addCreditCardFail(e.getMessage());
                        }
                    });
        } catch (JSONException e) {
            L.e("request_error", e.getMessage(), e);
        }
    }
}
