/*
 * Renders an appeal outcome from a nested bundle. initView reads the status and message, then
 * picks an icon and headline from the status and shows the message underneath when it is not
 * empty. initData points both the title's back button and the OK button at finish().
 * DefaultPresenter is built only to fill the MVP base; its page-ready callback does nothing.
 */
package com.ralredex.ebike.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.databinding.ActivityParkingAppealResultBinding;
import com.ralredex.ebike.mvp.MvpVbActivity;

import app.mvp.base.CheckoutWebviewView;
import app.mvp.base.DefaultPresenter;

/**
 * The state of a parking-fine appeal, opened after an appeal is sent (ParkingHistoryAppealActivity)
 * and from a trip detail whose appeal already exists. Extras: "parking_money_appeal_status" (1
 * reviewing, 2 rejected, 3 accepted, as the trip detail reads them) and "parking_money_appeal_msg"
 * (the reason the server gave).
 */
public class ParkingAppealResultActivity extends MvpVbActivity<DefaultPresenter, ActivityParkingAppealResultBinding> implements CheckoutWebviewView {

    @Override
    public ActivityParkingAppealResultBinding createViewBinding(@NonNull LayoutInflater inflater) {
        return ActivityParkingAppealResultBinding.inflate(inflater);
    }

    @Nullable
    @Override
    public DefaultPresenter createPresenter() {
        return new DefaultPresenter(this);
    }

    @Override
    public void initView() {
        // The extras sit in a bundle stored under "action_bundle_data", not directly on the
        // intent. A missing intent or bundle falls back to status 1 and an empty message.
        Bundle bundle = getIntent() == null ? null : getIntent().getBundleExtra("action_bundle_data");
        int status = bundle == null ? 1 : bundle.getInt("parking_money_appeal_status", 1);
        String msg = bundle == null ? "" : bundle.getString("parking_money_appeal_msg", "");
        binding.titleCharge.setTitle(getString(R.string.common_text_appeal));
        // Any status other than 2 or 3, for example 1 or 0, takes the default branch: the success
        // icon with the reviewing text.
        switch (status) {
            case 2:
                binding.chargeResultIcon.setImageResource(R.drawable.charge_result_fail_icon);
                binding.tvChargeResult.setText(getString(R.string.common_text_rejected));
                break;
            case 3:
                binding.chargeResultIcon.setImageResource(R.drawable.charge_result_success_icon);
                binding.tvChargeResult.setText(getString(R.string.common_text_appealsuccessful));
                break;
            default:
                binding.chargeResultIcon.setImageResource(R.drawable.charge_result_success_icon);
                binding.tvChargeResult.setText(getString(R.string.common_text_reviewing));
        }
        binding.tvChargeResult2.setText(msg);
        // TextUtils.isEmpty treats null as empty as well. So with no message the second line is
        // removed from the layout and only the icon and headline remain.
        binding.tvChargeResult2.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initData() {
        binding.titleCharge.setLeftOnClickListener(v -> finish());
        binding.btnOk.setOnClickListener(v -> finish());
    }

    @Override
    public void initOptionalView() {
    }

    @Override
    public void onPageReady() {
    }
}
