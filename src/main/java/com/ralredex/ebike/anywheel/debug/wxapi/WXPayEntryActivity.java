/*
 * Receives the WeChat Pay result and turns it into an ItemState event with code 7003, posted on
 * the default EventBus, then closes the screen. onRouteReady builds the WeChat API object from
 * UnlockStateCache.lastUploadKey and passes it the launching intent. A later intent that reaches
 * the live activity goes through onNewIntent to the same object. Both routes end in onResp, which
 * sets selected to true only for a pay response with errCode 0.
 */
package com.ralredex.ebike.anywheel.debug.wxapi;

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
     * Created in onRouteReady; onNewIntent relies on it already being assigned.
     */
    public IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, so later reads see the result
        // just delivered.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Every response yields exactly one event with code 7003, whatever its type; subscribers
        // read the outcome from selected and count.
        ItemState  itemState = new ItemState();
        itemState.setCode((short) 7003);
        // Any other response type falls to the final else and is posted with selected false.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Logger.logTagged("request","微信支付结果-------------------------errCode："+resp.errCode);
            if(resp.errCode ==0) {
                EventBusHelper.postDefaultEvent();

                itemState.setSelected(true);
            }else if(resp.errCode == -2 ) {
                // 用户取消支付
                itemState.setCount(-2);
                // Only count -2 separates a cancel from other failures, since both leave selected
                // false.
                itemState.setSelected(false);

            }else {
                // 其它
                itemState.setSelected(false);
            }
        }else {
            itemState.setSelected(false);
        }

        EventBus.getDefault().post(itemState);
        finish();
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

        // The cached key is passed as the WeChat app ID; handleIntent then calls back onResp on
        // this activity when the intent carries a response.
        wxApi = WXAPIFactory.createWXAPI(this, UnlockStateCache.lastUploadKey);

        wxApi.handleIntent(getIntent(), this);

        resultView.setText(resultText);
    }
}
