/*
 * Drives the pay-now screen through PayNowView. payNow and queryOrderStatus both send the order id
 * to the same status endpoint through PayNowModel, after checking that the view is attached, the
 * network is up and a token exists; they differ in how results reach the view. payNow reports the
 * payment result and offers a retry on failures, while queryOrderStatus shows a dialog first and
 * reports failures with showQueryFailed. Both subscriptions run on the io scheduler, deliver on
 * the main thread and stay bound until the view's onDestroy.
 */
package app.pay;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.lib_base.bean.base.ResultDataVo;

import app.common.UserSession;

import app.mvp.base.PresenterBase;

import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import java.util.HashMap;

import app.util5.AppHelper;

public class PayNowPresenter extends PresenterBase<PayNowView> {


    public PayNowModel model = new PayNowModel();


    public PayNowPresenter(PayNowView view) {
        super(view);
    }

    public void onDetach() {

    }

    public void payNow(String orderId) {
        if (!isViewAttached()) return;
        // An empty order id or a missing token ends payNow silently, without a retry button.
        if (TextUtils.isEmpty(orderId)) return;
        //1先验证网络情况
        if (AppHelper.isNetworkAvailable(getContext())){
            //2获取token
            String token = UserSession.getInstance().getToken();
            if (TextUtils.isEmpty(token)) return;

            HashMap<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);

            model.requestPayStatus(token, params).compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataVo<PayNowStatus>>() {
                        @Override
                        public void handleError(Throwable e) {
                            // Transport errors show the exception message and let the user retry.
                            if (!isViewAttached()) return;
                            getView().hideProgress();
                            getView().showToast(e.getMessage());
                            getView().showRetryButton();
                        }

                        @Override
                        public void onSuccess(ResultDataVo<PayNowStatus> result) {
                            if (!isViewAttached()) return;
                            getView().hideProgress();
                            int code = result.getCode();
                            if (code == 0) {//0正常
                                PayNowStatus data = result.getData();
                                //根据结果处理进行后续操作
                                getView().showPayResult(data);
                            } else if (code == 3) {//3需要弹出信息
                                String msg = result.getMsg();
                                getView().showMessage(msg);
                            } else {//其他失败码
                                // Codes other than 0 and 3 show the error and a retry button; code
                                // 3 only shows the message, without a retry.
                                getView().onError(result.getCode(), result.getMsg());
                                getView().showRetryButton();
                            }
                        }
                    });
        } else {
            getView().showToast(getContext().getString(R.string.common_text_neterrortryagain));
            // No network also offers a retry.
            getView().showRetryButton();
        }
    }

    //查询订单状态
    public void queryOrderStatus(String orderId) {
        if (!isViewAttached()) return;
        // Unlike payNow, an empty order id is reported to the view as a failed query.
        if (TextUtils.isEmpty(orderId)) {
            getView().showQueryFailed();
            return;
        }
        //1先验证网络情况
        if (AppHelper.isNetworkAvailable(getContext())){
            //2获取token
            String token = UserSession.getInstance().getToken();
            if (TextUtils.isEmpty(token)) {
                // A missing token is reported with an empty message rather than as a failed query.
                getView().showMessage("");
                return;
            }
            // The dialog appears only once the request is about to go out; every response path
            // below calls hideProgress before updating the view.
            getView().showDialog("");
            HashMap<String, Object> params = new HashMap<>();
            params.put("orderId", orderId);

            model.requestPayStatus(token, params).compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataVo<PayNowStatus>>() {
                        @Override
                        public void handleError(Throwable e) {
                            if (!isViewAttached()) return;
                            getView().hideProgress();
                            getView().showQueryFailed();
                        }

                        @Override
                        public void onSuccess(ResultDataVo<PayNowStatus> result) {
                            if (!isViewAttached()) return;
                            getView().hideProgress();
                            int code = result.getCode();
                            if (code == 0) {//0正常
                                PayNowStatus data = result.getData();
                                //根据结果处理进行后续操作
                                getView().showPayStatus(data);
                            } else if (code == 3) {//3需要弹出信息
                                String msg = result.getMsg();
                                getView().showMessage(msg);
                            } else {//其他失败码
                                // Every outcome here other than code 0 or 3, including transport
                                // errors and a missing network, ends in showQueryFailed.
                                getView().showQueryFailed();
                            }
                        }
                    });
        } else {
            getView().showQueryFailed();
        }
    }
}
