/*
 * Drives the unlock screen by fetching lock info for a vehicle number and acting on the result
 * code. getLockInfo checks the network, the number and the session token, then requests lock info.
 * Code 0 caches the lock and shows it. Code 4008 with the charging feature on moves to goBuyPass,
 * which posts a purchase request and sends each result code to its own view method. Every request
 * calls setLoading(false) before it starts and setLoading(true) when it ends, and every callback
 * exits early if the view has detached.
 */
package app.unlock;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo;

import app.common.UserSession;

import app.config.AppConfigStore;

import app.mvp.base.PresenterBase;

import app.net.AutoDisposeHelper;
import app.net.ResultObserver;
import app.net.SchedulerUtils;

import app.storage2.LockCache;
import app.storage2.PrefsStore;

import app.util5.AppHelper;
import app.util5.Logger;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UnlockPresenter extends PresenterBase<UnlockView> {

    /**
     * Holds the last number accepted by getLockInfo, set only after all checks pass, and
     * saveLockInfo uses it as the cache key.
     */
    public String tno;
    public final UnlockApi apiService;

    public UnlockPresenter(UnlockView view) {
        super(view);
        tno = "";
        apiService = new UnlockApi();
    }

    public void release() {

    }

    public void getLockInfo(String tno) {
        if (!isViewAttached()) {
            return;
        }
        // The network check runs before the number check, so with no network an empty number still
        // gets the network toast.
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            getView().resetState();
            return;
        }
        if (TextUtils.isEmpty(tno)) {
            getView().showToast2(getContext().getString(R.string.common_text_scid));
            getView().resetState();
            return;
        }
        String token = UserSession.getInstance().getToken();
        // A missing token ends the call silently, with no toast and no resetState.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // The number is stored before the request so that saveLockInfo later keys the cache with
        // the number it belongs to.
        this.tno = tno;

        getView().setLoading(false);
        getView().showDialog("");
        Logger.logTagged("request_param", "getLockInfo--tno=" + tno);
        HashMap<String, String> getParams = new HashMap<>();
        getParams.put("tno", tno);
        getParams.put("showBle", "true");
        getParams.put("showPrice", "true");
        // The view is cast to LifecycleOwner, so any UnlockView passed in must also implement it
        // or this line throws ClassCastException.
        apiService.fetchLockInfo(token, getParams)
                .compose(SchedulerUtils.ioMainTransformer())
                .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                .subscribe(new ResultObserver<ResultDataVo<LockInfo>>() {
                    @Override
                    public void handleError(Throwable e) {
                        // The view can detach while the request is in flight, so each callback
                        // checks it again before touching it.
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().setLoading(true);
                        getView().hideProgress();
                        getView().showToast2(e.getMessage());
                        getView().resetState();
                    }

                    @Override
                    public void onSuccess(ResultDataVo<LockInfo> resultData) {
                        if (!isViewAttached()) {
                            return;
                        }
                        getView().setLoading(true);
                        getView().hideProgress();
                        if (resultData.getCode() == 0) {
                            saveLockInfo(resultData.getData());
                        } else if (resultData.getCode() == 3) {
                            getView().showMessage(resultData.getMsg());
                        } else if (resultData.getCode() == 4008) {
                            if (AppConfigStore.getInstance().isCdbFeature()) {
                                goBuyPass(tno);
                            } else {
                                getView().showToast2(resultData.getMsg());
                                getView().resetState();
                            }
                        } else {
                            getView().onError2(resultData.getCode(), resultData.getMsg());
                            getView().resetState();
                        }
                    }
                });
    }

    /**
     * 购买通行证
     */
    public final void goBuyPass(String tno) {
        if (!isViewAttached()) {
            return;
        }
        if (!AppHelper.isNetworkAvailable(getContext())) {
            getView().showToast2(getContext().getString(R.string.common_text_neterrortryagain));
            getView().showLoadFailed();
            return;
        }
        // An empty number or token ends the call silently, without showLoadFailed.
        if (TextUtils.isEmpty(tno)) {
            return;
        }
        String token = UserSession.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        getView().setLoading(false);
        getView().showDialog("");
        try {
            JSONObject postBody = new JSONObject();
            postBody.put("tno", tno);
            // The agreement field carries the stored free-deposit flag read from PrefsStore.
            postBody.put("agreement", PrefsStore.getInstance().isCdbFreeDepositTip(getContext()));
            // The body is sent as a JSON string with the application/json media type.
            RequestBody requestBody = RequestBody.create(postBody.toString(), MediaType.parse("application/json"));
            Logger.logTagged("request_param", "goBuyPass--postBody=" + postBody.toString());
            apiService.fetchOrderInfo(token, requestBody)
                    .compose(SchedulerUtils.ioMainTransformer())
                    .as(AutoDisposeHelper.bindLifecycle((LifecycleOwner) getView()))
                    .subscribe(new ResultObserver<ResultDataVo<CdbOrderInfo>>() {
                        @Override
                        public void handleError(Throwable e) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().hideProgress();
                            getView().setLoading(true);
                            getView().showToast2(e.getMessage());
                            getView().showLoadFailed();
                        }

                        @Override
                        public void onSuccess(ResultDataVo<CdbOrderInfo> resultData) {
                            if (!isViewAttached()) {
                                return;
                            }
                            getView().setLoading(true);
                            getView().hideProgress();
                            // Codes 3003 and 4010 share the pass prompt, and any unlisted code
                            // shows the error and the failed page.
                            switch (resultData.getCode()) {
                                case 0:
                                    getView().showOrderInfo(resultData.getData());
                                    break;
                                case 3003:
                                case 4010:
                                    getView().showPassPrompt();
                                    break;
                                case 4005:
                                    getView().showPrompt();
                                    break;
                                case 3001:
                                    getView().showWarning(resultData.getMsg());
                                    break;
                                case 3:
                                    getView().showMessage(resultData.getMsg());
                                    break;
                                default:
                                    getView().onError2(resultData.getCode(), resultData.getMsg());
                                    getView().showLoadFailed();
                                    break;
                            }
                        }
                    });
        } catch (JSONException e) {
            // A JSON build failure is only logged and no view method is called.
            Logger.logError("request_error", e.getMessage(), e);
        }
    }

    /**
     * Caches the lock info under the number stored by getLockInfo, then shows it, so it depends on
     * getLockInfo having set tno.
     */
    public final void saveLockInfo(LockInfo lockInfo) {
        if (!isViewAttached()) {
            return;
        }

        LockCache.getInstance().saveLockInfo(lockInfo, getContext());
        LockCache.getInstance().setLockKey(tno);

        getView().showLockInfo(lockInfo);
    }
}
