/*
 * Handles the WeChat Pay result by first posting an ItemState with code 1014 on the default
 * EventBus for every response. It then shows a success, cancel or failure toast and closes.
 * onRouteReady creates the WeChat API object from UnlockStateCache.lastUploadKey and feeds it the
 * launching intent. A later intent goes through onNewIntent to the same object, and both paths
 * call back onResp. On success it also posts the helper's default event and opens the wallet
 * screen.
 */
package com.ralredex.ebike.atayun.debug.wxapi;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ralredex.ebike.R;
import com.ralredex.ebike.mvp.MvpActivity;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;

import app.mvp.base.PresenterBase;

import app.navigation.UnlockStateCache;

import org.greenrobot.eventbus.EventBus;

import app.bean.ItemState;

import app.util5.StatusBarUtils;
import app.util5.EventBusHelper;
import app.util5.Logger;

/**
 *  微信支付结果回调
 */
public class WXPayEntryActivity extends MvpActivity implements IWXAPIEventHandler {

    public TextView resultView;
    public String resultText = "";
    /**
     * Set in onRouteReady; onNewIntent assumes that has already happened.
     */
    public IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent consistent with the result now being handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        ItemState itemState  = new ItemState();
        // The event goes out before the response is examined, so subscribers learn that a response
        // came back but not whether it succeeded.
        itemState .setCode((short) 1014);
        EventBus.getDefault().post(itemState );

        // Only pay responses reach the errCode checks; any other type is shown as a failed
        // payment.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Logger.logTagged("request","微信支付结果-------------------------errCode："+resp.errCode);
            if(resp.errCode ==0) {
                // On errCode 0, the default event, the success toast and the wallet screen come in
                // that order before finishing.
                EventBusHelper.postDefaultEvent();

                showToast(getString(R.string.common_text_paysuccess));

                startActivityIfExists(MyWalletActivity.class,null);
                finish();
            }else if(resp.errCode == -2 ) {
                // 用户取消支付
                showToast(getString(R.string.common_text_cancelpaymenttips));
                // Cancel, errCode -2, gets its own toast; every other nonzero code shows the
                // failure text.
                finish();
            }else {
                // 其它 支付失败 ！
                showToast(getString(R.string.common_text_payfailed));
                finish();
            }
        }else {
            // 非支付成功， 弹出 支付 失败提示
            showToast(getString(R.string.common_text_payfailed));
            finish();
        }


    }

    @Override
    public void setupOptionalFeature() {
        if(shouldReleaseOnDestroy()){
            StatusBarUtils.applyWhiteStatusBar(hostActivity);
        }
    }

    @Override
    public void setupListeners() {

    }

    @Nullable
    @Override
    public PresenterBase createPresenter() {
        return null;
    }

    @Override
    public void initViewData() {
        resultView = findViewById(R.id.tv_result);
    }

    @Override
    public void onRouteReady() {

        // The cached key is passed as the WeChat app ID, and handleIntent calls onResp on this
        // activity when the intent holds a response.
        wxApi = WXAPIFactory.createWXAPI(this, UnlockStateCache.lastUploadKey);

        wxApi.handleIntent(getIntent(), this);

        resultView.setText(resultText);
    }
}
