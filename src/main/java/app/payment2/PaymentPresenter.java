/*
 * Drives the payment screen: each public method checks that the view is attached, that the network
 * is up and that a session token exists, then shows a loading dialog and issues one BikeApi
 * request. Every request is moved to the io and main schedulers through SchedulerUtils and bound
 * through AutoDisposeHelper to the view as LifecycleOwner. Each callback rechecks attachment,
 * hides progress and maps the server's numeric code onto PaymentView calls, with 0 for success and
 * 3 for showing the server message. Two AtomicBoolean flags stop duplicate pass loads and a
 * repeated card-limit dialog.
 */
package app.payment2;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.PassInfo;
import com.ralredex.ebike.bean.data.RidePassCard;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.common.UserSession;

import app.mvp.base.PresenterBase;

import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import app.util.Logger;

import app.util5.AppHelper;
import app.util5.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class PaymentPresenter extends PresenterBase<PaymentView> {

    /**
     * Set true by compareAndSet when loadRidePasses starts a request and cleared in either
     * callback once the view is checked as attached; while it is true further loadRidePasses calls
     * do nothing.
     */
    public AtomicBoolean passLoading = new AtomicBoolean(false);
    /**
     * Set true by the first 3602 reply in checkMobileWithCard; this class never clears it, so
     * later 3602 replies still show the toast but open no dialog unless other code resets the
     * public field.
     */
    public AtomicBoolean cardLoading = new AtomicBoolean(false);

    /**
     * Public and not final, so another BikeApi can be assigned before requests are made.
     */
    public BikeApi api = new BikeApi();

    public PaymentPresenter(PaymentView v) {
        super(v);
    }

    /**
     * Holds no cleanup; each request is already passed through
     * AutoDisposeHelper.bindLifecycleOnDestroy instead of being tracked here.
     */
    public void onDestroy() {

    }

    /**
     * Guards run in order: a detached view returns silently, an empty chargeId or no network shows
     * the pay error, and an empty token returns with no feedback.
     */
    public void submitCharge(String chargeId) {
        if (!isViewAttached()) {
            return;
        }
        if (TextUtils.isEmpty(chargeId)) {
            getView().showPayError();
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showPayError();
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Shown only after every guard passes, so an early return never leaves a dialog open.
        getView().showDialog("");
        HashMap<String, String> params = new HashMap<>();
        params.put("chargeId", chargeId);
        // The cast requires the PaymentView implementation to also be a LifecycleOwner, otherwise
        // a ClassCastException is thrown here.
        api.payOmiseCharge(token, params)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<OmisePayInfo>>() {
                    @Override
                    public void handleError(Throwable e) {
                        // Rechecks attachment because the view may detach while the request is in
                        // flight.
                        if (!PaymentPresenter.this.isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        getView().showPayError();
                    }

                    @Override
                    public void onSuccess(ResultDataVo<OmisePayInfo> resultDataVo) {
                        if (!PaymentPresenter.this.isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        // Code 0 passes the OmisePayInfo to showPayResult, code 3 shows the server
                        // message, and any other code shows the generic pay error.
                        if (resultDataVo.getCode() == 0) {
                            OmisePayInfo info = resultDataVo.getData();
                            getView().showPayResult(info);
                        } else if (resultDataVo.getCode() == 3) {
                            getView().showMessage(resultDataVo.getMsg());
                        } else {
                            getView().showPayError();
                        }
                    }
                });
    }

    /**
     * Same flow as checkMobile, but the body also carries cardId and the replies map onto
     * different view calls, including the card-limit case.
     */
    public void checkMobileWithCard(int cardId, String phonePrefixCode, String mobile) {
        if (!isViewAttached()) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(this.getContext())) {
            getView().showToast2(this.getContext().getString(R.string.common_text_neterrortryagain));
            return;
        } else {
            String token = UserSession.getInstance().getToken();
            if (TextUtils.isEmpty(token)) {
                return;
            } else {
                getView().showDialog("");

                // Covers both building the JSON body and subscribing; an exception from either is
                // logged under "request_error" and reaches no view method.
                try {
                    // For cardId 7 the body holds the three keys cc, mobile and cardId, with
                    // cardId as the number 7.
                    JSONObject object = new JSONObject();
                    object.put("cc", phonePrefixCode);
                    object.put("mobile", mobile);
                    object.put("cardId", cardId);
                    RequestBody postBody = RequestBody.create(object.toString(),
                            MediaType.parse("application/json"));
                    Logger.getInstance().log("request_param", "checkMobile--postBody=" + object.toString());

                    api.checkMobileWithCard(token, postBody)
                            .compose(SchedulerUtils.ioMainTransformer())
                            .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                            .subscribe(new ResultObserver<ResultVo>() {
                                @Override
                                public void handleError(Throwable e) {
                                    if (!PaymentPresenter.this.isViewAttached()) {
                                        return;
                                    }
                                    getView().hideProgress();
                                    getView().showToast2(e.getMessage());
                                }

                                @Override
                                public void onSuccess(ResultVo resultVo) {
                                    if (!PaymentPresenter.this.isViewAttached()) {
                                        return;
                                    }
                                    getView().hideProgress();
                                    // 0 marks the mobile as checked, 3 shows the server message,
                                    // 3602 shows a toast and may open the card-limit dialog, and
                                    // any other code goes to onError2 with code and message.
                                    switch (resultVo.getCode()) {
                                        case 0:
                                            getView().showMobileChecked();
                                            break;
                                        case 3:
                                            getView().showMessage(resultVo.getMsg());
                                            break;
                                        case 3602:
                                            getView().showToast2(resultVo.getMsg());
                                            // compareAndSet lets only the caller that finds the
                                            // flag false open the dialog, so it opens at most once
                                            // while the flag stays set.
                                            if (cardLoading.compareAndSet(false, true)) {
                                                getView().showCardLimitDialog();
                                            }
                                            break;
                                        default:
                                            getView().onError2(resultVo.getCode(), resultVo.getMsg());
                                            break;
                                    }
                                }
                            });

                } catch (Exception e) {
                    LogUtils.logError("request_error", e.getMessage(), e);
                }
            }
        }
    }


    /**
     * The body carries only cc and mobile; 0 shows the mobile as valid and 3006 shows a conflict,
     * with no card-limit handling.
     */
    public void checkMobile(String phonePrefixCode, String mobile) {
        if (!isViewAttached()) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(this.getContext())) {
            getView().showToast2(this.getContext().getString(R.string.common_text_neterrortryagain));
            return;
        } else {
            String token = UserSession.getInstance().getToken();
            if (TextUtils.isEmpty(token)) {
                return;
            } else {
                getView().showDialog("");

                // Exceptions from building the body or subscribing are logged under
                // "request_error" and not passed to the view.
                try {
                    JSONObject object = new JSONObject();
                    object.put("cc", phonePrefixCode);
                    object.put("mobile", mobile);
                    RequestBody postBody = RequestBody.create(object.toString(),
                            MediaType.parse("application/json"));
                    Logger.getInstance().log("request_param", "checkMobile--postBody=" + object.toString());

                    api.checkMobile(token, postBody)
                            .compose(SchedulerUtils.ioMainTransformer())
                            .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                            .subscribe(new ResultObserver<ResultVo>() {
                                @Override
                                public void handleError(Throwable e) {
                                    if (!PaymentPresenter.this.isViewAttached()) {
                                        return;
                                    }
                                    getView().hideProgress();
                                    getView().showToast2(e.getMessage());
                                }

                                @Override
                                public void onSuccess(ResultVo resultVo) {
                                    if (!PaymentPresenter.this.isViewAttached()) {
                                        return;
                                    }
                                    getView().hideProgress();
                                    switch (resultVo.getCode()) {
                                        case 0:
                                            getView().showMobileValid();
                                            break;
                                        case 3:
                                            getView().showMessage(resultVo.getMsg());
                                            break;
                                        case 3006:
                                            getView().showMobileConflict();
                                            break;
                                        default:
                                            getView().onError2(resultVo.getCode(), resultVo.getMsg());
                                            break;
                                    }
                                }
                            });
                } catch (Exception e) {
                    LogUtils.logError("request_error", e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Uses the same payOmiseCharge call and "chargeId" map as submitCharge, but an empty chargeId
     * is not rejected, and a network failure or error reply also offers a retry.
     */
    public void queryCharge(String chargeId, boolean showLoading) {
        if (!isViewAttached()) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            getView().showRetryOption();
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The dialog is optional, yet both callbacks still call hideProgress whether or not it was
        // shown.
        if (showLoading) {
            getView().showDialog("");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("chargeId", chargeId);

        api.payOmiseCharge(token, params)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<OmisePayInfo>>() {
                    @Override
                    public void handleError(Throwable e) {
                        if (!PaymentPresenter.this.isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        getView().showToast2(e.getMessage());
                        // Offers a retry after a transport error, as on error codes and on the
                        // offline path.
                        getView().showRetryOption();
                    }

                    @Override
                    public void onSuccess(ResultDataVo<OmisePayInfo> resultDataVo) {
                        if (!PaymentPresenter.this.isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        // Code 0 passes the info to showOmisePayInfo, code 3 shows the server
                        // message, and any other code reports through onError2 and offers a retry.
                        if (resultDataVo.getCode() == 0) {
                            OmisePayInfo info = resultDataVo.getData();
                            getView().showOmisePayInfo(info);
                        } else if (resultDataVo.getCode() == 3) {
                            getView().showMessage(resultDataVo.getMsg());
                        } else {
                            getView().onError2(resultDataVo.getCode(), resultDataVo.getMsg());
                            getView().showRetryOption();
                        }
                    }
                });
    }


    /**
     * Loads the ride pass list; only one request runs at a time.
     *
     * @param orderType sent as "type" when greater than 0
     */
    public void loadRidePasses(int orderType) {
        if (!isViewAttached()) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(this.getContext())) {
            getView().showToast2(this.getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        // Unlike the other requests, an empty token here calls showMessage with an empty string.
        if (TextUtils.isEmpty(token)) {
            getView().showMessage("");
            return;
        }

        // When a load is already pending the call returns without a dialog or request.
        if (passLoading.compareAndSet(false, true)) {
            getView().showDialog("");
            HashMap<String, Object> params = new HashMap<>();
            if (orderType > 0) {
                params.put("type", orderType);
            }
            api.getRidePassCard(token, params)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) this.getView()))
                    .subscribe(new ResultObserver<ResultDataVo<RidePassCard>>() {
                        @Override
                        public void handleError(Throwable e) {

                            if (!PaymentPresenter.this.isViewAttached()) {
                                return;
                            }
                            // Cleared before any view update so the next loadRidePasses call can
                            // start a request.
                            passLoading.set(false);
                            getView().hideProgress();
                            getView().showToast2(e.getMessage());
                            getView().showPassError();
                        }

                        @Override
                        public void onSuccess(ResultDataVo<RidePassCard> resultDataVo) {
                            if (!PaymentPresenter.this.isViewAttached()) {
                                return;
                            }
                            passLoading.set(false);
                            getView().hideProgress();
                            if (resultDataVo.getCode() == 0) {
                                RidePassCard card = resultDataVo.getData();
                                // A null pass list is replaced by an empty one, so showPasses is
                                // always given a list; reward info and the email discount flag are
                                // passed on as received.
                                List<PassInfo> passes = card.getPass();
                                if (passes == null) {
                                    getView().showPasses(new ArrayList<>());
                                } else {
                                    getView().showPasses(passes);
                                }
                                getView().showRewardInfo(card.getRewardInfo());
                                getView().showEmailDiscount(card.getEmailDiscount());
                                return;
                            } else if (resultDataVo.getCode() == 3) {
                                getView().showMessage(resultDataVo.getMsg());
                            } else {
                                getView().onError2(resultDataVo.getCode(), resultDataVo.getMsg());
                                getView().showPassError();
                            }
                        }
                    });

        }
    }


    /**
     * 根据couponType，拉取优惠券列表
     */
    public void loadCoupons(int couponType) {
        // Every failure path ends in showCouponError, including offline and an empty token, except
        // reply code 3020, which shows the empty state instead.
        if (!isViewAttached()) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(this.getContext())) {
            getView().showCouponError();
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            getView().showCouponError();
            return;
        }
        getView().showDialog("");
        HashMap<String, Object> params = new HashMap<>();
        // The coupon type is sent under the key "cardId".
        params.put("cardId", couponType);
        api.getCouponApplyList(token, params)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) this.getView()))
                .subscribe(new ResultObserver<ResultDataPageVo<List<CouponApplyInfo>>>() {
                    @Override
                    public void handleError(Throwable e) {
                        if (!PaymentPresenter.this.isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        getView().showCouponError();
                    }

                    @Override
                    public void onSuccess(ResultDataPageVo<List<CouponApplyInfo>> resultDataPageVo) {
                        if (!PaymentPresenter.this.isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        if (resultDataPageVo.getCode() == 0) {
                            // The list from the paged reply is cast to ArrayList because
                            // showCoupons takes an ArrayList.
                            ArrayList<CouponApplyInfo> couponInfoList = (ArrayList<CouponApplyInfo>) resultDataPageVo.getData();
                            getView().showCoupons(couponInfoList);
                        } else if (resultDataPageVo.getCode() == 3) {
                            // Code 3 shows the coupon error and then the server message.
                            getView().showCouponError();
                            getView().showMessage(resultDataPageVo.getMsg());
                        } else if (resultDataPageVo.getCode() == 3020) {
                            getView().showCouponEmpty();
                        } else {
                            getView().showCouponError();
                        }
                    }
                });
    }
}
