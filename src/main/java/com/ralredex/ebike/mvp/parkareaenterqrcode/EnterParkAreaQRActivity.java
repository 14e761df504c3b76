package com.ralredex.ebike.mvp.parkareaenterqrcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.manager.ShareViewModel;
import com.ralredex.ebike.mvp.MvpActivity;

import app.clicks.ThrottledClickListener;
import app.mvp.base.CheckoutWebviewView;
import app.mvp.base.DefaultPresenter;

/**
 * Typing a parking-area code when it cannot be scanned: the manual-entry twin of
 * SweepQRParkingActivity, and it hands the code on the same way. From the deployment flow
 * ("from_deployment") the code goes through ShareViewModel; otherwise it is returned under
 * "parking_qr_code" with RESULT_OK to the screen that asked for the scan (ParkingStatusActivity ends
 * the trip with it).
 */
public class EnterParkAreaQRActivity extends MvpActivity<DefaultPresenter> implements CheckoutWebviewView {
    public TitleView titleView;
    public EditText codeInput;
    public Button confirmButton;
    public boolean fromDeployment = false;

    @Nullable
    @Override
    public DefaultPresenter createPresenter() {
        return new DefaultPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enter_park_area_qr;
    }

    @Override
    public void initViewData() {
        titleView = findViewById(R.id.title);
        codeInput = findViewById(R.id.et_vehicle_number_enter);
        confirmButton = findViewById(R.id.btn_confirm);
        Bundle data = getIntent() == null ? null : getIntent().getBundleExtra("action_bundle_data");
        if (data != null) {
            fromDeployment = data.getBoolean("from_deployment", false);
        }
        titleView.setTitle(getString(R.string.common_text_entercode));
    }

    @Override
    public void setupListeners() {
        titleView.setLeftOnClickListener(v -> finish());
        confirmButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                submitCode();
            }
        });
    }

    @Override
    public void setupOptionalFeature() {
    }

    @Override
    public void onRouteReady() {
    }

    public final void submitCode() {
        String code = codeInput.getText() == null ? "" : codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.common_text_entercode));
            return;
        }
        if (fromDeployment) {
            ShareViewModel shareViewModel = AppViewModelManager.instance.getProvider(this).get(ShareViewModel.class);
            shareViewModel.getScanQrCode().setValue(code);
        } else {
            Intent data = new Intent();
            data.putExtra("parking_qr_code", code);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
