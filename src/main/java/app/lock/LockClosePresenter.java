/*
 * Presenter for the lock-closing screen. It fetches a lock's details by tid and sends a lock
 * command for a trip, both through LockRepository, and reports each outcome to the attached
 * LockCloseView. Each request goes through SchedulerUtils.ioMainTransformer and is bound to the
 * view with AutoDisposeHelper.bindLifecycleOnDestroy, which casts the view to LifecycleOwner, so
 * the view must be one. Both flows stop without a request when the view is detached or no token is
 * stored. The requesting flag allows only one lock command at a time, and requestLockClose is the
 * entry point that claims it.
 */
package app.lock;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.base.ResultVo;

import app.common.UserSession;
import app.mvp.base.PresenterBase;
import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import app.util5.AppHelper;
import app.util5.Logger;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关锁相关的业务逻辑
 */
public class LockClosePresenter extends PresenterBase<LockCloseView> {

    /**
     * Set by requestLockClose before a command is sent and cleared in both response callbacks, so
     * taps made while a command is pending are ignored.
     */
    public AtomicBoolean requesting = new AtomicBoolean(false);

    public final LockRepository repository=new LockRepository();

    public LockClosePresenter(LockCloseView view) {
        super(view);
    }

    /**
     * 根据 tid 获取锁信息
     */
    public void loadLockInfo(String tid) {
        // Every early exit in this method is silent: no view, an empty tid, no network or no
        // token. The screen gets no feedback in any of these cases.
        if (!isViewAttached()) {
            return;
        }
        if (TextUtils.isEmpty(tid) || !AppHelper.isNetworkAvailable(getContext())) {
            return;
        }
        String authToken = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(authToken)) {
            return;
        }
        // The progress opened here with showDialog is closed by hideProgress in both callbacks.
        getView().showDialog("");
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", tid);
        // Query values are sent as strings, so showBle becomes "false" and showPrice becomes
        // "true".
        params.put("showBle", String.valueOf(false));
        params.put("showPrice", String.valueOf(true));
        repository.fetchLockInfo(authToken,params).compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<LockInfo>>() {
                    @Override
                    public void handleError(Throwable e) {
                        // The response can arrive after the view has gone, so each callback checks
                        // again before touching it.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        getView().showFetchError();
                    }

                    @Override
                    public void onSuccess(ResultDataVo<LockInfo> vo) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().hideProgress();
                        // Code 0 carries the LockInfo. Code 3 shows the server's message instead.
                        // Any other code is shown the same way as a network failure.
                        if (vo.getCode() == 0) {
                            getView().showLockInfo(vo.getData());
                        } else if (vo.getCode() == 3) {
                            getView().showMessage(vo.getMsg());
                        } else {
                            getView().showFetchError();
                        }
                    }
                });
    }

    public void onDetach() {

    }

    /**
     * Builds the JSON body and posts it. requestLockClose calls this only after claiming
     * requesting; a direct call skips that claim and the network and token checks, although a view
     * must still be attached.
     */
    public final void sendLockCloseRequest(long tripId, int type, boolean lockClose, String authToken){
        getView().showLoading("");
        try {
            JSONObject queryParam = new JSONObject();
            queryParam.put("tripId", tripId);
            queryParam.put("type", type);

            if (type == 2) {
                // type 为 2 时附带开关参数
                JSONObject params = new JSONObject();
                params.put("on", lockClose);
                queryParam.put("params", params);
            }
            // For tripId 42, type 2 and lockClose true, the body holds tripId 42, type 2 and
            // params {"on":true}. Any other type sends only tripId and type.
            RequestBody postBody = RequestBody
                    .create(queryParam.toString(), MediaType.parse("application/json"));
            Logger.logTagged("request_param", "notifyServerLockClose--postBody=" + queryParam.toString());
            repository
                    .postRequestBody(authToken,postBody).compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycleOnDestroy((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultVo>() {
                        @Override
                        public void handleError(Throwable e) {
                            if (!isViewAttached()) {
                                return;
                            }
                            // Clearing the flag on failure lets the user retry.
                            requesting.set(false);
                            getView().showToast2(e.getMessage());
                            // Calling onLockClosed even on failure lets the view end its pending
                            // state.
                            getView().onLockClosed();
                        }

                        @Override
                        public void onSuccess(ResultVo result) {
                            if (!isViewAttached()) {
                                return;
                            }
                            requesting.set(false);
                            // Code 0 and codes other than 3 both end with onLockClosed. Code 3
                            // only shows the server message and does not call onLockClosed.
                            if (result.getCode() == 0) {
                                getView().showToast2(result.getMsg());
                                getView().onLockClosed();
                            } else if (result.getCode() == 3) {
                                getView().showMessage(result.getMsg());
                            } else {
                                getView().onError2(result.getCode(), result.getMsg());
                                getView().onLockClosed();
                            }
                        }
                    });
        } catch (JSONException e1) {
            Logger.logError("request_error", e1.getMessage(), e1);
        }
    }

    /**
     * 发送锁指令请求
     *
     * @param type 指令类型，为 2 时附带 on 参数
     */
    public void requestLockClose(long tripId, int type, boolean on) {
        if (!isViewAttached()) {
            return;
        }
        // Unlike loadLockInfo, a missing network here is reported to the user with a toast.
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String authToken = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(authToken)) {
            return;
        }
        // compareAndSet checks and sets the flag in one step, so two rapid calls cannot both send
        // a command.
        if (requesting.compareAndSet(false,true)) {
            sendLockCloseRequest(tripId, type, on, authToken);
        }
    }
}
