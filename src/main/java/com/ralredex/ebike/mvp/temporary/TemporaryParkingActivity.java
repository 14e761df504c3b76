/*
 * Shows the temporary-parking screen for the current trip and keeps it in step with the server by
 * polling. onPageReady clears the shared flags, sets up the end-trip link and asks the presenter
 * for the trip status. Presenter callbacks such as onTripInfoUpdated then decide the next step:
 * status 5 schedules another poll in 30 seconds and runs the on-screen countdown, while status 10
 * stops polling and reports the last location before querying the trip result. Each poll is
 * message 1 on the main-thread handler. onPause cancels it, onRestart reschedules it after 1.5
 * seconds, and onDestroy clears it along with the countdown timer.
 */
package com.ralredex.ebike.mvp.temporary;

import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.customview.DebouncedClickListener;
import com.ralredex.ebike.databinding.ActivityTemporaryParkingBinding;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvp.appeal.AppealActivity;
import com.ralredex.ebike.mvp.parkstatus.ParkingStatusActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;

import analytics.AnalyticsManager;

import app.storage2.PrefsStore;
import app.storage2.TripCache;

import app.bean.EventPoster;
import app.bean.ItemState;

import app.callback2.LocationUpdateCallback;
import app.common.ShareEventHelper;
import app.util.AppEvents;

import com.ralredex.lib_base.service.location.LocationServiceManager;

import location.LocationProvider;

import temporaryparking.TemporaryParkingPresenter;
import temporaryparking.TemporaryParkingView;

import config2.UserInfoCache;

import app.navigation.ParkingUnlockManager;

import app.util5.DateUtils;

/**
 * Temporary parking notice screen.
 */
public class TemporaryParkingActivity extends MvpVbActivity<TemporaryParkingPresenter, ActivityTemporaryParkingBinding> implements TemporaryParkingView{

    public CountDownTimer countDownTimer;
    /**
     * Cached trip id; zero or less means it has not been loaded yet (see getTripId).
     */
    public long tripId;
    /**
     * Copied onto the trip info in showTripDetail before the trip end page is shown.
     */
    public int endTripType = -1;
    /**
     * Bound to the main looper, so each poll runs the presenter call on the UI thread. onDestroy
     * sets it to null, which is why every use checks for null first.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                requestTripInfo();
            }
        }
    };

    @Override
    public void onNoOp() {}

    @Override
    public void resetHandlerTimer() {
        // Removing first keeps at most one pending poll, so repeated calls push the next poll to 5
        // seconds after the latest call.
        if (handler != null) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    @Override
    public void initView() {
        // Takes one location fix and stores it in LocationProvider, where reportLocationEvent
        // later reads the last location; errors are ignored, which leaves that report with empty
        // coordinates.
        LocationServiceManager.getInstance().onceTimeLocationBySdk(hostActivity, false, new LocationUpdateCallback() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    LocationProvider.getInstance().saveLocation(location);
                }
            }

            @Override
            public void onLocationError(Exception e, int errorCode) {
            }
        });
    }

    @Override
    public void initOptionalView() {
    }

    @Override
    public void initData() {
        binding.tempTitle.setLeftOnClickListener(new DebouncedClickListener(1000) {
            @Override
            public void onDebouncedClick() {
                exitPage();
            }
        });

        binding.btnUnlockAgain.setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick() {
                startUnlockScanFlow();
            }
        });

        binding.btnAppeal.setOnClickListener(new DebouncedClickListener(1000) {
            @Override
            public void onDebouncedClick() {
                AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_TP_NOFOUND_BTN", null);
                Bundle b = new Bundle();
                b.putBoolean("from_temporary", true);
                startActivityIfExists(AppealActivity.class, b);
            }
        });
    }

    @Override
    public void onPageReady() {
        // Clears all three shared flags on entry; exitPage sets the ride-refresh flag back to true
        // when the user leaves through the title bar.
        ShareEventHelper.Companion.markRideRefresh(this, false);
        ShareEventHelper.Companion.setNeedShowTrip(this, false);
        ShareEventHelper.Companion.showParkingStatus(this, false);

        setupEndTripLink();
        requestTripInfo();
    }

    public final void exitPage() {
        ShareEventHelper.Companion.markRideRefresh(this, true);
        finish();
    }

    public final void setupEndTripLink() {
        String tip = getString(R.string.common_text_tpendtriptip);
        String link = getString(R.string.common_text_tpendtrip);
        String full = tip + " " + link;

        SpannableStringBuilder sp = new SpannableStringBuilder(full);
        // indexOf finds the first occurrence, which is the appended link unless the tip text
        // already contains it. For example, tip "A" and link "B" give "A B", start 2, and a span
        // from 2 to 3.
        int start = full.indexOf(link);

        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_TP_ENDTRIP_BTN", null);
                Bundle b = new Bundle();
                b.putBoolean("temporary_to_parking", true);
                startActivityIfExists(ParkingStatusActivity.class, b);
                // Finishes this page after starting the parking status screen, so it is removed
                // from the back stack.
                finish();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(hostActivity, R.color.col_20D169));
                ds.setUnderlineText(true);
            }
        }, start, start + link.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The transparent highlight hides the colour drawn while the link is pressed, and
        // LinkMovementMethod is needed for the ClickableSpan to receive clicks.
        binding.endTrip.setHighlightColor(Color.TRANSPARENT);
        binding.endTrip.setText(sp);
        binding.endTrip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Nullable
    @Override
    public TemporaryParkingPresenter createPresenter() {
        return new TemporaryParkingPresenter(this);
    }

    @Override
    public ActivityTemporaryParkingBinding createViewBinding(LayoutInflater inflater) {
        return ActivityTemporaryParkingBinding.inflate(inflater);
    }

    public final void startUnlockScanFlow() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_TP_UNLOCKTORIDE_BTN", null);
        // Sets both unlock flags and opens the scanner with scan type 2 and the reset flag in its
        // extras.
        ParkingUnlockManager.getInstance().setUnlockAgain(hostActivity, true);
        ParkingUnlockManager.getInstance().setReOpen(hostActivity, true);
        Bundle b = new Bundle();
        b.putBoolean("fail_to_stop_reset", true);
        b.putInt("scan_qr_type", 2);
        startActivityIfExists(CaptureActivity.class, b);
    }

    private void requestTripInfo() {
        presenter.queryTripStatus(getTripId());
    }

    /**
     * Returns the cached id when it is positive; otherwise reads it from PrefsStore and caches it.
     * A stored value of 0 is therefore read again on every call.
     */
    private long getTripId() {
        if (tripId > 0) {
            return tripId;
        }
        tripId = PrefsStore.getInstance().getTripId(hostActivity);
        return tripId;
    }

    /**
     * Cancels any running timer first so that only one timer updates countdownTime. It ticks every
     * second, and when it finishes, resetCountDown shows 00:00. The binding check covers ticks
     * that arrive while binding is null.
     */
    private void startCountDown(long millis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (binding != null) {
                    String text = DateUtils.formatDurationOptionalHours(millisUntilFinished);
                    binding.countdownTime.setText(text);
                }
            }

            @Override
            public void onFinish() {
                resetCountDown();
            }
        }.start();
    }

    private void reportLocationEvent(int type) {
        ItemState report = new ItemState();
        report.setIndex(type);
        report.setCode((short) 1006);

        Location location = LocationProvider.getInstance().getLastLocation();
        // Empty strings are sent when no location has been saved yet.
        String lat = "";
        String lng = "";
        if (location != null) {
            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
        }

        report.setSubtitle(lat);
        report.setDetail(lng);
        // Posts the report on the default EventBus, then asks the presenter for the trip result
        // using the cached trip id.
        org.greenrobot.eventbus.EventBus.getDefault().post(report);

        presenter.queryTripResult(getTripId());
    }

    public final void showTripNumber(SpecifiedTripInfo info) {
        String tripNo = info.getTno();
        int deviceGroup = info.getDeviceGroup();
        // Groups 1 and 2 prefix the number with their own label and a colon; any other group shows
        // the bare trip number.
        if (deviceGroup == 1) {
            binding.tno.setText(getString(R.string.common_text_scooteri) + getString(R.string.text_colon) + tripNo);
        } else if (deviceGroup == 2) {
            binding.tno.setText(getString(R.string.common_text_scooterid) + getString(R.string.text_colon) + tripNo);
        }  else {
            binding.tno.setText(String.format("%s", tripNo));
        }
    }

    public void resetCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (binding != null) {
            binding.countdownTime.setText("00:00");
        }
    }

    @Override
    public void navigateToHost() {
        startActivityIfExists(HostActivity.class, null);
        finish();
    }

    @Override
    public void refreshTripInfo() {
        presenter.queryTripResult(getTripId());
    }

    @Override
    public void showTripDetail(SpecifiedTripInfo info) {
        if (info != null) {
            // A null info skips the flag but is still passed on to the trip end page.
            info.setEndTripTypeFlag(endTripType);
        }
        AppEvents.showTripEndPage(hostActivity, info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending poll and nulls the handler, so presenter callbacks that arrive later
        // find it null and cannot schedule new polls.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for back without calling super, so the superclass back handling is not
        // started and the key does not close the page; the title's left button and the links are
        // the ways out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // Stops polling while the page is paused; onRestart starts it again.
            handler.removeMessages(1);
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (handler != null) {
            handler.removeMessages(1);
            // Polls 1.5 seconds after the page comes back, replacing any pending poll.
            handler.sendEmptyMessageDelayed(1, 1500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        EventPoster.postNavigateHome();
    }

    @Override
    public void onTripInfoUpdated(SpecifiedTripInfo info) {
        // Caches the trip info and shows the trip number for every status, before acting on the
        // status.
        TripCache.getInstance().saveTripInfo(info, hostActivity);
        int status = info.getStatus();
        Integer countDown = info.getCountDown();
        showTripNumber(info);

        if (status == 5) {
            UserInfoCache.getInstance().setSelectedCouponId(status);
            if (handler != null) {
                handler.removeMessages(1);
                // With status 5, the next poll comes in 30 seconds instead of the 5 used by
                // resetHandlerTimer.
                handler.sendEmptyMessageDelayed(1, 30000L);
            }
            // countDown is in seconds; for example, 90 becomes 90000 ms, and the long literal
            // keeps the multiplication in long. A null or 0 value shows 00:00 instead.
            if (countDown != null && countDown >= 1) {
                startCountDown(countDown * 1000L);
            } else {
                resetCountDown();
            }
            return;
        }

        // Status 10 stops polling and the countdown, then reports the location with index 2, which
        // also queries the trip result. Other statuses only update the cached info and the trip
        // number.
        if (status == 10) {
            UserInfoCache.getInstance().setSelectedCouponId(null);
            if (handler != null) {
                handler.removeMessages(1);
            }
            resetCountDown();
            reportLocationEvent(2);
        }
    }
}
