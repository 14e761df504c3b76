/*
 * Builds a JSON checkout payment request from a CheckoutPayParam, sends it through
 * PaymentRepository, and routes the response to a CheckoutView. submitPayment first checks that
 * the view is attached, the network is up and a session token exists, and shows a dialog before
 * building the body. Optional fields are added only when present. The request runs on an IO
 * scheduler with results on the main thread, and the subscription is tied to the view's lifecycle.
 * The response code chooses which view method shows the outcome.
 */
package checkout;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo;
import com.ralredex.ebike.bean.data.pay.BasePayParam;
import com.ralredex.ebike.bean.data.pay.CheckoutPayParam;
import com.ralredex.ebike.mvvm.ui.pay.PayHelper;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import app.common.CityConfig;
import app.common.UserSession;

import app.mvp.base.PresenterBase;

import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import app.util5.AppHelper;
import app.util5.Logger;

public class CheckoutPresenter extends PresenterBase<CheckoutView> {

    public PaymentRepository repository = new PaymentRepository();

    public CheckoutPresenter(CheckoutView mvpView) {
        super(mvpView);
    }

    public void submitPayment(final CheckoutPayParam payParam) {
        if (!isViewAttached()) return;
        Context ctx = getContext();
        if (!AppHelper.isNetworkAvailable(ctx)) {
            getView().showToast(ctx.getString(R.string.common_text_neterrortryagain));
            return;
        }

        // An empty token ends the call silently, before any dialog is shown.
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) return;
        getView().showDialog("");

        try {
            JSONObject jsonObject = new JSONObject();
            // Promo fields are put first, so any promo key that shares a name with a field written
            // below is overwritten by that field.
            PayHelper.addPromoInfo(jsonObject, payParam.getType());
            jsonObject.put("type", payParam.getType());
            jsonObject.put("amount", payParam.getAmount());
            jsonObject.put("auto", payParam.getPassAutoRenew());
            if(!TextUtils.isEmpty(payParam.getAdditional())) {
                jsonObject.put("additional", payParam.getAdditional());
            }
            // A coupon id of zero or less is left out of the body.
            if (payParam.getCouponId() > 0) {
                jsonObject.put("couponId", payParam.getCouponId());
            }
            if (!TextUtils.isEmpty(payParam.getCardId())) {
                jsonObject.put("cardId", payParam.getCardId());
            }
            if (!TextUtils.isEmpty(payParam.getToken())) {
                jsonObject.put("token", payParam.getToken());
            }
            if (!TextUtils.isEmpty(payParam.getCardBin())) {
                jsonObject.put("bin", payParam.getCardBin());
            }
            BasePayParam.Other other = payParam.getOther();
            // The other block is sent only when CityConfig reports coupons enabled and both cc and
            // mobile are non-empty.
            if (CityConfig.getInstance().isCouponEnabled() && other != null
                    && !TextUtils.isEmpty(other.getCc()) && !TextUtils.isEmpty(other.getMobile())) {
                JSONObject descJson = new JSONObject();
                descJson.put("cc", other.getCc());
                descJson.put("mobile", other.getMobile());
                jsonObject.put("other", descJson);
            }

            int yuuPoints = payParam.getYuuPoints();
            // Points below 200 are omitted; for example, 150 sends nothing and 200 sends yuuPoints
            // 200.
            if (yuuPoints >= 200) {
                jsonObject.put("yuuPoints", yuuPoints);
            }

            RequestBody postBody = RequestBody.create(jsonObject.toString(),
                    MediaType.parse("application/json"));
            Logger.logTagged("request_param", "changePwd--postBody keys=" + jsonObject.names());
            // getView() must be a LifecycleOwner, or the cast throws and the catch below logs it;
            // the subscription is disposed with the view's lifecycle.
            repository.requestCheckoutPay(token, postBody)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataVo<CheckoutPayResultInfo>>() {
                        @Override
                        public void handleError(Throwable e) {
                            // The response arrives asynchronously, so the view may have detached
                            // in the meantime.
                            if (!CheckoutPresenter.this.isViewAttached()) return;
                            getView().hideProgress();
                            getView().showToast(e.getMessage());
                            getView().hideLoading();
                        }

                        @Override
                        public void onSuccess(ResultDataVo<CheckoutPayResultInfo> vo) {
                            if (!CheckoutPresenter.this.isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            // Codes 0, 3, 3500 and 3039 each go to a dedicated view method; any
                            // other code goes to onError and also hides loading.
                            if (vo.getCode() == 0) {
                                getView().showPaySuccess(vo.getData());
                            } else if (vo.getCode() == 3) {
                                getView().showMessage(vo.getMsg());
                            } else if (vo.getCode() == 3500) {
                                getView().showActionRequired(vo.getData());
                            } else if (vo.getCode() == 3039) {
                                getView().showError(vo.getMsg());
                            } else {
                                getView().onError(vo.getCode(), vo.getMsg());
                                getView().hideLoading();
                            }
                        }
                    });
        } catch (Exception e) {
            // Errors while building the body or subscribing are only logged; no view method is
            // called here.
            Logger.logError("request_error", e.getMessage(), e);
        }
    }


    public void clear() {

    }
}
