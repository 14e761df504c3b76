/*
 * Handles WeChat Open SDK callbacks and turns each response into an ItemState event with code
 * 1014. onRouteReady builds the IWXAPI and passes it the launching intent, and onNewIntent hands
 * later intents to that same api, so onRouteReady must come first. onResp marks the event selected
 * only for a type 5 response with errCode 0. It then posts the event on the default EventBus and
 * finishes the activity.
 */
package com.valtafen.ebike.atayun.wxapi;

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
    public String resultText = "";

    public IWXAPI api;

    @Override
    public int getLayoutId() {
        // This layout is the only difference from the copy in the debug package.
        return R.layout.activity_wxpay_entry2;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent() no longer returns the one that started the
        // activity.
        setIntent(intent);
        // handleIntent parses the SDK data and calls onReq or onResp on this activity.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        ItemState itemState = new ItemState();
        itemState.setCode((short) 1014);
        // Other response types skip the switch and post selected false.
        if (resp.getType() == 5) {
            Logger.logTagged("request", "微信支付结果-------------------------errCode：" + resp.errCode);
            switch (resp.errCode) {
                case 0:
                    // errCode 0 also posts a default event ahead of the ItemState.
                    EventBusHelper.postDefaultEvent();
                    itemState.setSelected(true);
                    break;
                case -2:
                    // errCode -2 shows the cancel tip; every other code only marks the event
                    // unselected.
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
        // Posted on every path, then the activity closes right after one response.
        EventBus.getDefault().post(itemState);
        finish();
    }

    @Override
    public void setupOptionalFeature() {
        // The white status bar is applied only when shouldReleaseOnDestroy() returns true.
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
        // Must be found before onRouteReady sets its text.
        resultView = findViewById(R.id.tv_result);
    }

    @Override
    public void onRouteReady() {
        // UnlockStateCache.lastUploadKey is passed as the SDK app id.
        api = WXAPIFactory.createWXAPI(this, UnlockStateCache.lastUploadKey);
        api.handleIntent(getIntent(), this);
        resultView.setText(resultText);
    }
}
