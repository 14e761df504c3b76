/*
 * Drives the checkout card screen. Each action first checks that a view is attached, that the
 * network is up and that a session token exists. It then shows a dialog and sends a JSON body
 * through CardRemote. The response is tied to the view's lifecycle and routed to view callbacks by
 * result code: 0 is success, 3 shows the server message, and any other code reports the error plus
 * a failure callback. A transport error shows the exception message and the same failure callback.
 */
package app.cardpay;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.common.UserSession;
import app.mvp.base.PresenterBase;
import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;
import app.util5.AppHelper;
import app.util5.Logger;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CheckoutCardPresenter extends PresenterBase<CheckoutCardView> {
    /**
     * Created in the constructor; both bindCard and loadCards issue their requests through it.
     */
    public CardRemote remote;
    public CheckoutCardPresenter(CheckoutCardView view) {
        super(view);
        remote = new CardRemote();
    }

    /**
     * Sends a body holding cardId through CardRemote.submitRequest. A detached view, no network or
     * an empty token returns without a request, and only the network case tells the user.
     */
    public void bindCard(String cardId) {
        if (isViewAttached()) {
            if (!AppHelper.isNetworkAvailable(getContext())) {
                getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
                return;
            }

            final String userToken = UserSession.getInstance().getToken();
            if (!TextUtils.isEmpty(userToken)) {
                // Both callbacks below close this with hideProgress.
                getView().showDialog("");

                try {
                    final JSONObject json = new JSONObject();
                    // JSONObject.put removes the key for a null value, so a null cardId sends an
                    // empty object.
                    json.put("cardId", cardId);
                    final RequestBody body = RequestBody.create(json.toString(),
                            MediaType.parse("application/json"));

                    // The cast requires the view to also implement LifecycleOwner, so the
                    // subscription ends with it. If the view does not, the ClassCastException is
                    // caught below and logged, and no request is sent.
                    remote.submitRequest(userToken, body).compose(SchedulerUtils.ioMainTransformer())
                            .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                            .subscribe(new ResultObserver<ResultVo>() {
                                @Override
                                public void handleError(Throwable e) {
                                    // The view can detach while the request is in flight, so each
                                    // callback checks again before touching it.
                                    if (!isViewAttached()) return;
                                    getView().hideProgress();
                                    getView().showToast2(e.getMessage());
                                    getView().onRequestFailed();
                                }

                                @Override
                                public void onSuccess(ResultVo result) {
                                    if (!isViewAttached()) return;
                                    getView().hideProgress();
                                    // Code 3 only shows the server message and skips
                                    // onRequestFailed. Any other non-zero code, for example 5,
                                    // calls onError2(5, msg) and then onRequestFailed.
                                    if (result.getCode() == 0) {
                                        getView().onBindSuccess();
                                    } else if (result.getCode() == 3) {
                                        getView().showMessage(result.getMsg());
                                    } else {
                                        getView().onError2(result.getCode(), result.getMsg());
                                        getView().onRequestFailed();
                                    }
                                }
                            });

                } catch (Exception e) {
                    // Catches failures from building the body or from the cast above; they are
                    // only logged, and the user sees nothing.
                    Logger.logError("request_error", e.getMessage(), e);
                }
            }
        }
    }

    public void release() {

    }

    /**
     * Uses the same guards and result-code handling as bindCard, but the body is an empty JSON
     * object, {}, and failures go to onQueryFailed instead of onRequestFailed.
     */
    public void loadCards() {
        if (isViewAttached()) {
            if (!AppHelper.isNetworkAvailable(getContext())) {
                getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
                return;
            }

            final String userToken = UserSession.getInstance().getToken();
            if (!TextUtils.isEmpty(userToken)) {
                getView().showDialog("");

                try {
                    final JSONObject json = new JSONObject();
                    final RequestBody body = RequestBody.create(json.toString(),
                            MediaType.parse("application/json"));
                    Logger.logTagged("request_param", "changePwd--postBody=" + json.toString());
                    remote.queryCards(userToken, body).compose(SchedulerUtils.ioMainTransformer())
                            .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                            .subscribe(new ResultObserver<ResultDataVo<ArrayList<CheckoutCardInfo>>>() {
                                @Override
                                public void handleError(Throwable e) {
                                    if (!isViewAttached()) return;
                                    getView().hideProgress();
                                    getView().showToast2(e.getMessage());
                                    getView().onQueryFailed();
                                }

                                @Override
                                public void onSuccess(ResultDataVo<ArrayList<CheckoutCardInfo>> result) {
                                    if (!isViewAttached()) return;
                                    getView().hideProgress();
                                    if (result.getCode() == 0) {
                                        // The data list is passed on as is, without checks here.
                                        getView().showCards(result.getData());
                                    } else if (result.getCode() == 3) {
                                        getView().showMessage(result.getMsg());
                                    } else {
                                        getView().onError2(result.getCode(), result.getMsg());
                                        getView().onQueryFailed();
                                    }
                                }
                            });

                } catch (Exception e) {
                    Logger.logError("request_error", e.getMessage(), e);
                }
            }
        }
    }
}
