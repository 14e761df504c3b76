/*
 * Drives the credit card screen. Each public method checks that a view is attached, that the
 * network is up and that a session token exists. It then builds a JSON body where one is needed,
 * calls CreditCardApi and maps the result code onto CreditCardView callbacks. Requests pass
 * through the io-to-main transformer from SchedulerUtils and are tied to the view's destroy event
 * by AutoDisposeHelper, so the view must also be a LifecycleOwner. The four flows share one
 * pattern; only the body key, the success callback and the extra 3021 branch in addCard differ.
 */
package creditcard;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.lib_base.bean.base.ResultDataPageVo;

import app.common.UserSession;
import app.mvp.base.PresenterBase;
import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.util5.AppHelper;
import app.util5.Logger;

public class CreditCardPresenter extends PresenterBase<CreditCardView> {

    /**
     * One CreditCardApi per presenter; the class has no fields, so every request shares it freely.
     */
    public CreditCardApi api = new CreditCardApi();

    public CreditCardPresenter(CreditCardView view) {
        super(view);
    }

    /**
     * 获取信用卡列表
     */
    public void loadCards() {
        // Returning here shows no toast and runs no callback, so the call is silently dropped when
        // no view is attached.
        if (!isViewAttached()) {
            return;
        }
        // With no network the user sees the retry toast and no request is made; no failure
        // callback fires.
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        // A missing or empty token also ends the call silently, before the progress dialog is
        // shown, so nothing has to be hidden.
        if (TextUtils.isEmpty(token)) {
            return;
        }

        getView().showDialog("");
        // The cast throws ClassCastException if the view does not implement LifecycleOwner; the
        // binding disposes the request when that owner is destroyed.
        api.listCards(token)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataPageVo<List<CreditCardInfo>>>() {
                    @Override
                    public void onSuccess(ResultDataPageVo<List<CreditCardInfo>> vo) {
                        // The response can arrive after the view detached, so the check is
                        // repeated before touching it.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        // Result codes: 0 passes the card list on; 3 only shows the server message
                        // and runs no failure callback; any other value, for example 500, goes to
                        // onError2 and then onLoadCardsFailed.
                        if (vo.getCode() == 0) {
                            getView().onLoadCardsSuccess(vo.getData());
                        } else if (vo.getCode() == 3) {
                            getView().showMessage(vo.getMsg());
                        } else {
                            getView().onError2(vo.getCode(), vo.getMsg());
                            getView().onLoadCardsFailed();
                        }
                    }

                    // Stream errors land here: the progress is hidden, the throwable message is
                    // toasted and the failure callback runs so the screen can leave its loading
                    // state.
                    @Override
                    public void handleError(Throwable throwable) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        getView().showToast2(throwable.getMessage());
                        getView().onLoadCardsFailed();
                    }
                });
    }

    /**
     * 新增信用卡 (token + fingerprint)
     */
    public void addCard(String omiseToken, String fingerprint) {
        if (!isViewAttached()) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // JSONObject.put can throw JSONException, so body building and the request share one try,
        // and the request is only sent once the body is built.
        try {
            JSONObject params = new JSONObject();
            params.put("token", omiseToken);
            params.put("fingerprint", fingerprint);
            // The body is the JSON text with keys "token" and "fingerprint", sent as
            // application/json.
            RequestBody postBody = RequestBody.create(params.toString(),
                    MediaType.parse("application/json"));
            // 卡令牌不写入日志
            Logger.logTagged("request_param", "addCredit--postBody=<hidden>");

            api.addCredit(token, postBody)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataPageVo<List<CreditCardInfo>>>() {
                        @Override
                        public void onSuccess(ResultDataPageVo<List<CreditCardInfo>> vo) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            // onAddCardSuccess receives the whole response object, not just the
                            // list, so the view can read code, message and data itself.
                            if (vo.getCode() == 0) {
                                getView().onAddCardSuccess(vo);
                            } else if (vo.getCode() == 3) {
                                getView().showMessage(vo.getMsg());
                            } else if (vo.getCode() == 3021) {
                                getView().showWarning(vo.getMsg());
                            } else {
                                getView().onError2(vo.getCode(), vo.getMsg());
                                // The add flow's failure callback carries the server message so
                                // the view can display it.
                                getView().onAddCardFailed(vo.getMsg());
                            }
                        }

                        @Override
                        public void handleError(Throwable throwable) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            getView().showToast2(throwable.getMessage());
                            // The throwable message is both toasted and handed to onAddCardFailed.
                            getView().onAddCardFailed(throwable.getMessage());
                        }
                    });
        } catch (JSONException e) {
            // A JSON error is only logged; no request is sent and no view callback runs.
            Logger.logError("request_error", e.getMessage(), e);
        }
    }

    /**
     * 删除信用卡
     */
    public void deleteCard(String cardId) {
        if (!isViewAttached()) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // The dialog comes after every early return, so a call rejected by those checks opens no
        // dialog.
        getView().showDialog("");

        try {
            JSONObject params = new JSONObject();
            // The server identifies the card to remove by the "cardId" key in the body.
            params.put("cardId", cardId);
            RequestBody postBody = RequestBody.create(params.toString(),
                    MediaType.parse("application/json"));
            // The whole body, card id included, is logged here; only the add request hides its
            // body in the log.
            Logger.logTagged("request_param", "deleteCredit--postBody=" + params.toString());

            api.deleteCredit(token, postBody)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataPageVo<List<CreditCardInfo>>>() {
                        @Override
                        public void onSuccess(ResultDataPageVo<List<CreditCardInfo>> vo) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            if (vo.getCode() == 0) {
                                // Delete and set-default both hand the view the list the server
                                // returns, so the view can refresh from it rather than edit its
                                // own copy.
                                getView().onDeleteCardSuccess(vo.getData());
                            } else if (vo.getCode() == 3) {
                                getView().showMessage(vo.getMsg());
                            } else {
                                getView().onError2(vo.getCode(), vo.getMsg());
                                getView().onDeleteCardFailed();
                            }
                        }

                        @Override
                        public void handleError(Throwable throwable) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            getView().showToast2(throwable.getMessage());
                            getView().onDeleteCardFailed();
                        }
                    });
        } catch (JSONException e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
    }

    /**
     * 修改默认信用卡
     */
    public void setDefaultCard(String cardId) {
        if (!isViewAttached()) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        getView().showDialog("");

        try {
            JSONObject params = new JSONObject();
            // The new default card goes under the key "defaultCard", not "cardId" as in
            // deleteCard, though both take the card id.
            params.put("defaultCard", cardId);
            RequestBody postBody = RequestBody.create(params.toString(),
                    MediaType.parse("application/json"));
            Logger.logTagged("request_param", "modifyCredit--postBody=" + params.toString());

            api.modifyCredit(token, postBody)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataPageVo<List<CreditCardInfo>>>() {
                        @Override
                        public void onSuccess(ResultDataPageVo<List<CreditCardInfo>> vo) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            // Same code mapping as the other flows: 0 is success, 3 shows the
                            // message only, and anything else calls onError2 plus
                            // onModifyCardFailed.
                            if (vo.getCode() == 0) {
                                getView().onModifyCardSuccess(vo.getData());
                            } else if (vo.getCode() == 3) {
                                getView().showMessage(vo.getMsg());
                            } else {
                                getView().onError2(vo.getCode(), vo.getMsg());
                                getView().onModifyCardFailed();
                            }
                        }

                        @Override
                        public void handleError(Throwable throwable) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            getView().showToast2(throwable.getMessage());
                            getView().onModifyCardFailed();
                        }
                    });
        } catch (JSONException e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
    }
}
