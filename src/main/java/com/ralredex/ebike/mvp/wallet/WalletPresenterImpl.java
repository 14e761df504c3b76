/*
 * Checks with the server whether a phone number is already registered and reports the answer to a
 * WalletView. checkMobile first requires an attached view, a network connection and a login token,
 * then shows progress, posts a JSON body of country code and number, and maps the response code to
 * haveRegister, noRegister, tokenInvalid or defaultHandle. Progress is hidden in both the success
 * and failure callbacks.
 */
package com.ralredex.ebike.mvp.wallet;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralredex.ebike.R;
import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.mvp.MvpPresenter;
import com.ralredex.lib_net.BaseObserver;
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil;
import com.ralredex.ebike.network.retrofit.RxScheduler;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.utils.LogUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class WalletPresenterImpl extends MvpPresenter<WalletView> implements WalletPresenter {

    public WalletModelImpl walletModel;

    public WalletPresenterImpl(WalletView mvpView) {
        super(mvpView);
        walletModel = new WalletModelImpl();
    }

    @Override
    public void checkMobile(String countryCode, String registerMobile) {
        if (!isAttach()){
            return;
        }
        // Offline is reported only as a toast; no progress was shown yet, so none needs hiding.
        if (!CommonUtil.isNetworkAvailable(getmContext())){
            getBaseView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return;
        }
        String loginToken = EbikeLoginManager.getInstance().getLoginToken();
        // A missing token returns silently, before showPb, with no callback to the view.
        if (TextUtils.isEmpty(loginToken)) {
            return;
        }
        getBaseView().showPb("");

        try {
            JSONObject jsonObject = new JSONObject();
            // The body looks like {"cc":countryCode,"mobile":registerMobile}; put with a null
            // value removes the key instead of sending null.
            jsonObject.put("cc", countryCode);
            jsonObject.put("mobile", registerMobile);
            RequestBody requestBody = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json"));

            LogUtil.getInstance().e("request_param", "checkMobile--postBody=" + jsonObject.toString());

            walletModel.checkMobile(loginToken, requestBody).compose(RxScheduler.Obs_io_main()).as(RxLifecycleUtil.bindLifecycle2((LifecycleOwner) getBaseView())).subscribe(new BaseObserver<ResultVo>() {
                @Override
                public void onSuccess(ResultVo resultVo) {
                    if (!isAttach()){
                        return;
                    }
                    getBaseView().hidePb();
                    // Code 0 means registered and 3006 means not registered; any other code except
                    // 3 only reaches defaultHandle, with no registered or not-registered callback.
                    switch (resultVo.getCode()) {
                        case 0://已注册
                            getBaseView().haveRegister();
                            break;
                        case 3:
                            getBaseView().tokenInvalid(resultVo.getMsg());
                            break;
                        case 3006://未注册
                            getBaseView().noRegister();
                            break;
                        default:
                            getBaseView().defaultHandle(resultVo.getCode(), resultVo.getMsg());
                            break;
                    }
                }

                @Override
                public void failure(Throwable e) {
                    if (!isAttach()){
                        return;
                    }
                    getBaseView().hidePb();
                    getBaseView().showToast(e.getMessage());
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building the body or subscribing is only logged.
            L.e("request_error", e.getMessage(), e);
        }
    }

    @Override
    public void destroy() {
    }
}
