/*
 * Handles WeChat Open SDK callbacks and rebroadcasts the result as an ItemState event with code
 * 1014. onRouteReady creates the IWXAPI and passes it the launching intent. onNewIntent passes
 * later intents to the same api, so it relies on onRouteReady having run. The SDK then calls
 * onResp, which sets selected true only for a type 5 response with errCode 0. It then posts the
 * event on the default EventBus and finishes the activity.
 */
package com.valtafen.ebike.atayun.debug.wxapi;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

public class WXPayEntryActivity extends MvpActivity implements IWXAPIEventHandler {

    public TextView resultView;
    /**
     * Text that onRouteReady puts into resultView.
     */
    public String resultText = "";

    public IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wxpay_entry;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls return this one and not the
        // launching intent.
        setIntent(intent);
        // The SDK reads its payload from the intent and calls back onReq or onResp on this
        // activity.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        ItemState itemState = new ItemState();
        itemState.setCode((short) 1014);
        // Only type 5 responses are logged and inspected; any other type posts selected false.
        if (resp.getType() == 5) {
            Logger.logTagged("request", "微信支付结果-------------------------errCode：" + resp.errCode);
            switch (resp.errCode) {
                case 0:
                    // On errCode 0 a separate default event is posted before the ItemState below.
                    EventBusHelper.postDefaultEvent();
                    itemState.setSelected(true);
                    break;
                case -2:
                    // For errCode -2 a cancel tip toast is shown; other non-zero codes get no
                    // message.
                    showToast(getString(R.string.common_text_cancelpaymenttips));
                    itemState.setSelected(false);
                    break;
                default:
                    itemState.setSelected(false);
                    break;
            }
        } else {
            itemState.setSelected(false);
        }
        // Reached on every path, so each onResp call posts one ItemState and then closes the
        // activity.
        EventBus.getDefault().post(itemState);
        finish();
    }

    @Override
    public void setupOptionalFeature() {
        if (shouldReleaseOnDestroy()) {
            StatusBarUtils.applyWhiteStatusBar(hostActivity);
        }
    }

    @Override
    public void setupListeners() {

    }

    @Override
    @Nullable
    public PresenterBase createPresenter() {
        return null;
    }

    @Override
    public void initViewData() {
        // onRouteReady writes into resultView, so this lookup has to have happened by then.
        resultView = findViewById(R.id.tv_result);
    }

    @Override
    public void onRouteReady() {
        // The second argument is the app id given to the SDK, read from UnlockStateCache.
        api = WXAPIFactory.createWXAPI(this, UnlockStateCache.lastUploadKey);
        api.handleIntent(getIntent(), this);
        resultView.setText(resultText);
    }
}
