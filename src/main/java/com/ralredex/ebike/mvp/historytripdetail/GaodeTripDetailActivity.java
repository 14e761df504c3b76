/*
 * Shows one finished trip from an EndTripDetail passed in the launching Intent, with the trip map
 * drawn by TripEndServiceManager into flMapContain. onResume reads the extra, sets the map zoom
 * and calls showTripDetail. showTripDetail records tripId and formats the ride figures, and for
 * finishType 3 it shows the parking fine line and requests the appeal status. tripId is shared
 * state: the title's share button and the appeal button both send it to the presenter. The appeal
 * label is updated by presenter callbacks and by EventBus MessageEvents with action code 4007, and
 * the map manager receives the save, pause, resume and destroy calls.
 */
package com.ralredex.ebike.mvp.historytripdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.ParkingAppealResultActivity;
import com.ralredex.ebike.bean.data.HalloweenDrawChanceBean;
import com.ralredex.ebike.bean.data.ParkingAppealResult;
import com.ralredex.ebike.bean.data.ShareInfo;
import com.ralredex.ebike.bean.data.TravelPathInfo;
import com.ralredex.ebike.bean.data.TripReportIssueRecord;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.databinding.ActivityGaodeTripDetailBinding;
import com.ralredex.ebike.event.MessageEvent;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvp.appeal.ParkingHistoryAppealActivity;
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData;
import app.util5.DensityUtils;
import com.ralredex.ebike.utils.StatusBarUtil;
import com.ralredex.lib_base.bean.EndTripDetail;
import com.ralredex.lib_base.service.trip.TripEndServiceManager;
import com.ralredex.lib_base.utils.KeepDecimalPoint;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GaodeTripDetailActivity extends MvpVbActivity<HistoryTripDetailPresenterImpl, ActivityGaodeTripDetailBinding> implements HistoryTripDetailView {

    /**
     * Stays zero until showTripDetail has run; the share and appeal handlers read it when they are
     * clicked.
     */
    public long tripId;
    @Override
    @Nullable
    public HistoryTripDetailPresenterImpl createPresenter() {
        return new HistoryTripDetailPresenterImpl(this);
    }

    @Override
    public ActivityGaodeTripDetailBinding createViewBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityGaodeTripDetailBinding.inflate(layoutInflater);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Only the title bar is set up here; the trip data is filled in on each resume instead.
        initTitle();
    }

    @Override
    public void onPageReady() {
        // A click requests the appeal status with the flag true, unlike the automatic request from
        // showTripDetail, which passes false.
        binding.includeDetail.tvParkingAppeal.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                submitAppeal();
            }
        });
    }

    /**
     * 点击提交申诉
     */
    private void submitAppeal() {
        requestParkingAppeal(true);
    }

    @Override
    public void initOptionalView() {
        StatusBarUtil.initImmersionBar(hostActivity);
    }

    @Override
    public void shareTripSuccess() {

    }

    @Override
    public void getShareInfoSuccess(ShareInfo shareInfo) {
        // Nothing is shared when the info is null or its text is null or empty.
        if (shareInfo == null) return;
        String text = shareInfo.getText();
        if (TextUtils.isEmpty(text)) return;
        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(textIntent, null));
    }

    @Override
    public void checkFeedbackSuccess() {

    }

    @Override
    public void checkFeedbackFail() {

    }

    @Override
    public void haveReportIssue(TripReportIssueRecord record) {

    }

    @Override
    public void noReportIssue() {

    }

    @Override
    public void getTravelInfoSuccess(TravelPathInfo info) {

    }

    @Override
    public void getTravelInfoFail() {

    }

    @Override
    public void noTravelInfo() {

    }

    @Override
    public void haveHalloweenDrawChance(HalloweenDrawChanceBean bean) {

    }

    @Override
    public void parkingAppealFail() {
        // A failed appeal query falls back to status 0, which shows the plain appeal label.
        showAppealStatus(0);
    }

    @Override
    public void parkingAppealSuccess(ParkingAppealResult result) {
        goToAppealPage(result.getStatus(), result.getProcessResult());
    }

    @Override
    public void showAppealPb(ParkingAppealResult result) {
        showAppealStatus(result.getStatus());
    }

    @Override
    public void setBtnEnable(boolean enable) {

    }

    /**
     * 跳转到罚款申诉界面
     *
     * @param appealStatus
     * @param processResult
     */
    public final void goToAppealPage(int appealStatus, String processResult) {
        // Status 0 opens the appeal form with the trip id so it knows which trip to appeal; any
        // other status opens the result page with the status and server message instead.
        Bundle bundle = new Bundle();
        if (appealStatus == 0) {
            bundle.putBoolean("parking_money_go_appeal", true);
            bundle.putLong("parking_money_appeal_trip_id", tripId);
            hostActivity.goToActivity(ParkingHistoryAppealActivity.class, bundle);
        } else {
            bundle.putInt("parking_money_appeal_status", appealStatus);
            // A null or empty processResult is stored as an empty string, so the result page never
            // receives null.
            bundle.putString("parking_money_appeal_msg", TextUtils.isEmpty(processResult) ? "" : processResult);
            hostActivity.goToActivity(ParkingAppealResultActivity.class, bundle);
        }
    }

    /**
     * 请求罚款申诉结果
     * @param goToAppealPageOnSuccess
     */
    public final void requestParkingAppeal(boolean goToAppealPageOnSuccess){
        // The flag goes to the presenter unchanged; true comes from the button click and false
        // from the check in showTripDetail.
        presenter.parkingAppeal(tripId, goToAppealPageOnSuccess);
    }

    /**
     * 展示卡路里
     *
     * @param cal
     */
    public final void showCalories(double cal) {
        // Zero or negative values show "0.00"; otherwise the value is divided by 1000, e.g. 1500
        // becomes 1.5 before it goes to remain2.
        if (cal <= 0) {
            binding.includeDetail.tvCal.setText("0.00");
        } else {
            binding.includeDetail.tvCal.setText(KeepDecimalPoint.remain2(cal / 1000));
        }
    }

    /**
     * 展示碳排放
     *
     * @param cln
     */
    public final void showCarbonSaving(double cln) {
        // Values under 1000 are shown as they are and larger ones are divided by 1000, e.g. 2500
        // becomes 2.5; the label stays the same at either scale.
        if (cln < 1000) {
            binding.includeDetail.tvCarbon.setText(KeepDecimalPoint.remain2(cln));
        } else {
            binding.includeDetail.tvCarbon.setText(KeepDecimalPoint.remain2(cln / 1000));
        }
    }

    /**
     * 展示用车时长
     *
     * @param time
     */
    public final void showDuration(int time) {
        // time is in seconds. Under 60 the raw seconds are shown; from 60 on the value is whole
        // minutes rounded up, e.g. 125 gives 2 min 5 s and shows 3, while 120 shows 2.
        if (time < 60) {
            binding.includeDetail.tvTime.setText(time + "");
        } else {
            int min = time / 60;
            int sec = time % 60;
            if (sec > 0) {
                binding.includeDetail.tvTime.setText((min + 1) + "");
            } else {
                binding.includeDetail.tvTime.setText(min + "");
            }
        }
    }

    /**
     * Copied from the trip detail in showTripDetail.
     */
    public int deviceGroup, chargeStrategy;

    /**
     * 设置ride Distance
     *
     * @param distance
     */
    public void setRideDistance(int distance) {
        // Under 1000 the integer is shown as is; otherwise division by 1000.0 keeps the fraction,
        // e.g. 2350 becomes 2.35.
        if (distance < 1000) {
            binding.includeDetail.tvDistance.setText(distance + "");
        } else {
            binding.includeDetail.tvDistance.setText(KeepDecimalPoint.remain2(distance / 1000.0));
        }
    }

    /**
     * 罚款申诉状态
     *
     * @param appealPb
     */
    public final void showAppealStatus(int appealPb) {
        // Returns early when there is no binding to write to.
        if (binding == null) return;
        // Codes outside 0 to 4 keep this default, so an unknown status shows the same label as
        // status 0.
        String msg = getString(R.string.common_text_appeal);
        switch (appealPb) {
            case 0://可申诉，展示
                msg = getString(R.string.common_text_appeal);
                break;
            case 1://has not processed untell now;
                msg = getString(R.string.common_text_process);
                break;
            case 2://rejected
                msg = getString(R.string.common_text_rejected);
                break;
            case 3://processed
                msg = getString(R.string.common_text_accepted);
                break;
            case 4://expired
                msg = getString(R.string.common_text_expired);
                break;
        }
        binding.includeDetail.tvAppealPb.setText(msg);
    }

    /**
     * 展示订单信息
     *
     * @param tripDetail
     */
    public final void showTripDetail(EndTripDetail tripDetail) {
        String moneySign = RegionConfigManager.getInstance().getMoneySymbol();
        String tno = tripDetail.getTno();
        binding.includeDetail.tvTno.setText(tno);
        tripId = tripDetail.getId();
        long startTime = tripDetail.getStartTime();
        long endTime = tripDetail.getEndTime();
        double discountAmount = tripDetail.getDiscountAmount();
        double punishAmount = tripDetail.getPunishAmount();
        // The charge shown is the discount amount plus the punishment amount, e.g. 3.00 and 5.00
        // give 8.00.
        binding.includeDetail.tvCharge.setText(KeepDecimalPoint.remain2(discountAmount + punishAmount));
        chargeStrategy = tripDetail.getChargeStrategy();
        deviceGroup = tripDetail.getDeviceGroup();
        //行驶里程
        int rideDistance = tripDetail.getDistance();
        setRideDistance(rideDistance);
        // The difference is divided by 1000, so the start and end times are treated as
        // milliseconds: 125000 gives 125 seconds.
        int duration = (int) ((endTime - startTime) / 1000);
        showDuration(duration);
        double carbonSaving = tripDetail.getCarbonSaving();
        showCarbonSaving(carbonSaving);
        double burnCalories = tripDetail.getBurnCalories();
        showCalories(burnCalories);
        //停车收费相关的信息
        int finishType = tripDetail.getFinishType();
        // Only finishType 3 shows the fine line and starts the appeal query. Other types hide the
        // line and clear its text, which matters because this method runs again on every resume.
        if (finishType == 3) {
            binding.includeDetail.publishLine.setVisibility(View.VISIBLE);
            int appealTime = AppConfigCacheData.newIstance().getAppealLimitTime();
            // The tip is formatted with two string arguments: the money symbol joined to the fine
            // amount, and the appeal time limit from the cached app config.
            binding.includeDetail.tvParkingMsg.setText(String.format(getString(R.string.common_text_apptips), moneySign + KeepDecimalPoint.remain2(punishAmount), String.valueOf(appealTime)));
            //请求罚款申诉结果
            requestParkingAppeal(false);
        } else {
            binding.includeDetail.publishLine.setVisibility(View.GONE);
            binding.includeDetail.tvParkingMsg.setText("");
        }
    }

    /**
     * 罚款申诉状态变更
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(MessageEvent messageEvent) {
        // Events with any action code other than 4007 are ignored.
        if (messageEvent == null) return;
        int actionCode = messageEvent.getActionCode();
        if (actionCode == 4007) {
            int appealPb = messageEvent.getAppealPb();
            showAppealStatus(appealPb);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist after super.onCreate; savedInstanceState lets the map manager
        // restore its own state.
        if (binding != null) {
            TripEndServiceManager.getInstance().showMap(savedInstanceState, hostActivity, binding.flMapContain);
        }
    }

    private void initTitle() {
        binding.title.setRightTextColor(R.color.col_333333);
        // The sp_14 dimension is read in pixels and converted with px2sp before it is passed as
        // the text size.
        int rightTextSize = DensityUtils.px2sp(this, getResources().getDimension(R.dimen.sp_14));
        binding.title.setRightTextSize(rightTextSize);
        binding.title.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tripId is read at click time, so a click before showTripDetail has run sends 0.
                presenter.shareTrip(tripId);
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        TripEndServiceManager.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The map manager and the presenter are released before super.onDestroy.
        TripEndServiceManager.getInstance().onDestroy();
        if (presenter != null) {
            presenter.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        TripEndServiceManager.getInstance().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TripEndServiceManager.getInstance().onResume();
        //展示行程信息
        Intent intent = getIntent();
        // The intent must carry an EndTripDetail under "end_trip_detail"; showTripDetail reads it
        // without a null check.
        EndTripDetail tripDetail = intent.getParcelableExtra("end_trip_detail");
        //设置缩放率
        TripEndServiceManager.getInstance().initZoom(tripDetail);
        // This re-renders the trip on every resume, not just the first, and for finishType 3 it
        // requests the appeal status again.
        showTripDetail(tripDetail);
    }
}
