/*
 * Drives the code-entry screen through two requests that can chain. getLockInfo checks network,
 * tno and login token, disables the button and fetches device details. Code 0 caches the result
 * through cacheLockInfo and reports success. Code 4008 with the getCdbFeature flag on leads to
 * requestBorrow, which posts a borrow for the same tno. Every callback re-checks isAttach because
 * the response arrives after the call returns, and the view must be a LifecycleOwner for the cast
 * that binds each stream.
 */
package com.ralredex.ebike.mvp.enterqrcode;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.LockInfo;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.DataCacheManager;
import com.ralredex.ebike.utils.cache.LockInfoCache;
import com.ralredex.lib_base.bean.base.ResultDataVo;
import com.ralredex.lib_base.bean.cdb.CdbOrderInfo;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class EnterQRCodePresenterImpl extends MvpPresenter<EnterQRCodeView> implements EnterQRCodePresenter {

    public final EnterQRCodeModelImpl model = new EnterQRCodeModelImpl();
    /**
     * Set by getLockInfo only after its checks pass and before the request goes out, then read by
     * cacheLockInfo. A second lookup started before the first answers overwrites it, so the tno
     * that gets recorded is the one from the latest call.
     */
    public String  currentTno = "";

    public EnterQRCodePresenterImpl(EnterQRCodeView baseView) {
       super(baseView);
    }


    /**
     * Runs on a code-0 device response: it stores the lock info with the context, records
     * currentTno as the temporary tno, and only after both cache writes hands the same object to
     * getLockInfoSuccess.
     */
    private void cacheLockInfo(LockInfo lockInfo) {
        if (!isAttach()) {
            return;
        }
        LockInfoCache.getInstance().putLockInfo(lockInfo,getmContext());
        LockInfoCache.getInstance().recorderTempTno(currentTno);
        getBaseView().getLockInfoSuccess(lockInfo);
    }


    @Override
    public void onDestory() {

    }

    /**
     * Posts a borrow request for tno and is called only from getLockInfo's code-4008 branch.
     * Unlike getLockInfo, an empty tno or token returns with no view callback, and the button is
     * disabled only once every check has passed.
     */
    private void requestBorrow(String tno) {
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().borrowFail();
            return;
        }
        if (TextUtils.isEmpty(tno)) {
            return;
        }
        String authorization = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(authorization)) {
            return;
        }
        getBaseView().setBtnEnable(false);
        getBaseView().showPb("");
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put("tno", tno);
            jsonRequest.put("agreement", DataCacheManager.getInstance().getCdbFreeDepositTip(getmContext()));
        RequestBody  postBody = RequestBody.create(jsonRequest.toString(),MediaType.parse("application/json"));
           L.e("request_param","goBuyPass--postBody="+jsonRequest.toString());
            // The stream is composed with RxScheduler.Obs_io_main and bound through
            // RxLifecycleUtil.bindLifecycle to the view cast to LifecycleOwner; a view that is not
            // one throws ClassCastException here.
            model.goBorrowPb(authorization,postBody)
                    .compose(RxScheduler.Obs_io_main())
                    .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                    .subscribe(new BaseObserver<ResultDataVo<CdbOrderInfo>>() {
                        @Override
                        public void onSuccess(ResultDataVo<CdbOrderInfo> resultDataVo) {
                            if (!isAttach()) {
                                return;
                            }
                            getBaseView().setBtnEnable(true);
                            getBaseView().hidePb();
                            // Only the final branch calls borrowFail. For example, code 4005 calls
                            // borrowTimeOut alone, 3003 and 4010 share borrowProtableBattery, and
                            // an unlisted code such as 500 goes to defaultHandle and then
                            // borrowFail.
                            if (resultDataVo.getCode() == 0) {
                                getBaseView().borrowSuccess(resultDataVo.getData());
                            } else if (resultDataVo.getCode() == 3) {
                                getBaseView().tokenInvalid(resultDataVo.getMsg());
                            } else if (resultDataVo.getCode() == 3003 || resultDataVo.getCode() == 4010) {
                                getBaseView().borrowProtableBattery();
                            } else if (resultDataVo.getCode() == 4005) {
                                getBaseView().borrowTimeOut();
                            } else if (resultDataVo.getCode() == 3001){
                                getBaseView().balanceNotEnough(resultDataVo.getMsg());
                            } else {
                                getBaseView().defaultHandle(resultDataVo.getCode(),resultDataVo.getMsg());
                                getBaseView().borrowFail();
                            }
                        }
                        // Errors that reach failure skip code routing: the button and showPb are
                        // reset, the throwable's message is toasted and borrowFail is called.
                        @Override
                        public void failure(Throwable t) {
                            if (!isAttach()) {
                                return;
                            }
                            getBaseView().hidePb();
                            getBaseView().setBtnEnable(true);
                            getBaseView().showToast(t.getMessage());
                            getBaseView().borrowFail();

                        }
                    });
        } catch (JSONException e) {
            // On a JSONException no request is sent and only L.e runs.
            L.e("request_error",e.getMessage(),e);
        }
    }

    /**
     * Starts a device lookup. Missing network or an empty tno toasts and calls getLockInfoFail,
     * while an empty login token returns with no callback. For example, tno "" toasts
     * common_text_scid and stops before currentTno changes.
     */
    @Override
    public void getLockInfo(String tno) {
        if (!isAttach()) {
            return;
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            getBaseView().getLockInfoFail();
            return;
        }
        if (TextUtils.isEmpty(tno)) {
            getBaseView().showToast(getmContext().getString(R.string.common_text_scid));
            getBaseView().getLockInfoFail();
            return;
        }
        String authorization = EbikeLoginManager.getInstance().getLoginToken();
        if (TextUtils.isEmpty(authorization)) {
            return;
        }
        currentTno = tno;
        getBaseView().setBtnEnable(false);
        getBaseView().showPb("");
        L.e("request_param","getLockInfo--tno=" + tno);
        HashMap<String,String> params = new HashMap<>();
        params.put("tno",tno);
        params.put("showBle", "true");
        params.put("showPrice", "true");
        model.getDeviceInfo(authorization, params)
                .compose(RxScheduler.Obs_io_main())
                .as(RxLifecycleUtil.bindLifecycle((LifecycleOwner) getBaseView()))
                .subscribe(new BaseObserver<ResultDataVo<LockInfo>>() {
                    @Override
                    public void onSuccess(ResultDataVo<LockInfo> vo) {
                        if (!isAttach()) {
                            return;
                        }
                        // The button and showPb are reset before branching; on code 4008 with the
                        // flag on, requestBorrow then disables the button and calls showPb again
                        // for the borrow.
                        getBaseView().setBtnEnable(true);
                        getBaseView().hidePb();
                        // Only code 0 reaches cacheLockInfo. Code 4008 picks borrowing or failing
                        // from the getCdbFeature flag and passes the tno captured from this call,
                        // not currentTno. For example, code 4008 with the flag off toasts the
                        // server message and calls getLockInfoFail.
                        if (vo.getCode() == 0) {
                            cacheLockInfo(vo.getData());
                        } else if (vo.getCode() == 3) {
                            getBaseView().tokenInvalid(vo.getMsg());
                        } else if (vo.getCode() == 4008) {
                            if (AppConfigCacheData.newIstance().getCdbFeature()) {
                                requestBorrow(tno);
                            } else{
                                getBaseView().showToast(vo.getMsg());
                                getBaseView().getLockInfoFail();
                            }
                        } else {
                            getBaseView().defaultHandle(vo.getCode(),vo.getMsg());
                            getBaseView().getLockInfoFail();
                        }
                    }

                    // Same reset as the success path, then the throwable's message is toasted and
                    // getLockInfoFail is called.
                    @Override
                    public void failure(Throwable t) {
                        if (!isAttach()) {
                            return;
                        }
                        getBaseView().setBtnEnable(true);
                        getBaseView().hidePb();
                        getBaseView().showToast(t.getMessage());
                        getBaseView().getLockInfoFail();

                    }
                });
    }
}
