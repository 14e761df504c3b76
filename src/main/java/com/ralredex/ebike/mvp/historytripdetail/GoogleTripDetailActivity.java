/*
 * Shows the detail page for one finished ride: a map with the route, distance, time, carbon and
 * calorie figures, the charge, the parking appeal state, a super-pass countdown, scenic-spot
 * check-in and ad banners, and rating and report entry points. onPageReady reads the intent
 * extras, registers the lifecycle helpers, binds the view-model observers and then asks for the
 * trip data. Each SpecifiedTripInfo the view model emits goes to onMapReady, which fills the views
 * and fires the follow-up requests. Their results come back through the LiveData observers or
 * through the presenter's TripView callbacks. The main-thread uiHandler carries two message codes,
 * one for the pass countdown tick and one for the ad timer, and onDestroy tears both down.
 */
package com.ralredex.ebike.mvp.historytripdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnBannerListener;
import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.activity.HaveSubmitReportActivity;
import com.ralredex.ebike.activity.ParkingAppealResultActivity;
import com.ralredex.ebike.adapter.ScenicSpotCacheAdapter;
import com.ralredex.ebike.adapter.ScenicSpotCacheHolder;
import com.ralredex.ebike.adapter.TripEndAdAdapter;
import com.ralredex.ebike.adapter.TripEndAdHolder;
import com.ralredex.ebike.bean.data.CommDrawChanceBean;
import com.ralredex.ebike.bean.data.EgenticAdInfo;
import com.ralredex.ebike.bean.data.ParkingAppealResult;
import com.ralredex.ebike.bean.data.RidePassCard;
import com.ralredex.ebike.bean.data.SbsEndTipBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.TravelPathInfo;
import com.ralredex.ebike.bean.data.TripEndAdBean;
import com.ralredex.ebike.bean.data.TripReportIssueRecord;
import com.ralredex.ebike.bean.data.TripScoreBean;
import com.ralredex.ebike.bean.data.parms.DrawChanceParam;
import com.ralredex.ebike.bean.data.parms.EndTripDetailParam;
import com.ralredex.ebike.bean.data.parms.SbsAddChanceParam;
import com.ralredex.ebike.bean.data.parms.ScenicSpotParam;
import com.ralredex.ebike.customview.RatingBarCustom;
import com.ralredex.ebike.databinding.ActivityGoogleTripDetailBinding;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.manager.MarkdownControl;
import com.ralredex.ebike.manager.ShareViewModel;
import com.ralredex.ebike.mvp.MvpVbActivity;
import com.ralredex.ebike.mvp.appeal.ParkingHistoryAppealActivity;
import com.ralredex.ebike.mvp.share.ShareTripActivity;
import com.ralredex.ebike.mvvm.ui.dragon.DragonDrawActivity;
import com.ralredex.ebike.mvvm.ui.feedback.BicycleReportActivity;
import com.ralredex.ebike.mvvm.ui.feedback.ScooterReportActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainHelper;
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils;
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter;
import com.ralredex.ebike.mvvm.ui.trip.detail.RouteListener;
import com.ralredex.ebike.mvvm.ui.trip.detail.TripActionListener;
import com.ralredex.ebike.mvvm.ui.trip.detail.TripDetailListener;
import com.ralredex.ebike.mvvm.ui.trip.detail.TripDetailDialogControl;
import com.ralredex.ebike.mvvm.ui.trip.detail.TripDetailVM;
import com.ralredex.lib_base.bean.base.ResultVo;
import com.ralredex.lib_base.bean.data.ScenicSpotBean;
import com.ralredex.lib_base.bean.data.SuperPassPromptInfo;
import com.ralredex.lib_base.bean.map.MarkerData;

import app.callback2.PositionListener;
import app.clicks.AppFonts;
import app.clicks.ThrottledClickListener;
import app.util.AppEvents;
import app.util.MapPointStore;
import app.util.NumberUtils;
import app.config.AppConfigStore;
import app.dialog.DrawChanceDialog;
import app.dialog.RedEnvelopeDialog;
import app.dialog.RouteScanCheckTipDialog;
import org.greenrobot.eventbus.Subscribe;
import com.ralredex.lib_base.evenbus.EvenBusEvent;
import location.LocationProvider;
import app.map.MapManager;
import app.map.marker.MarkerRepository;
import app.bean.ItemState;
import app.storage2.PrefsStore;
import app.map7.MapServiceLocator;
import app.common.ShareEventHelper;
import app.util4.DateTimeUtils;
import app.trip2.TripDetailHelper;
import app.trip2.TripPresenter;
import app.trip2.TripView;
import app.util5.AppHelper;
import app.util5.ClickableTextBuilder;
import app.util5.DateUtils;
import app.util5.DensityUtils;
import app.util5.EventBusHelper;
import app.util5.ImageLoader;
import app.util5.Logger;
import app.util5.PriceFormatter;
import app.util5.StatusBarUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The class is the presenter's TripView and also the listener for trip dialogs, route dialogs and
 * trip actions, so many of its public methods are callbacks rather than entry points. The public
 * fields are shared state between those callbacks.
 */
public class GoogleTripDetailActivity extends MvpVbActivity<TripPresenter, ActivityGoogleTripDetailBinding> implements TripView, TripDetailListener, RouteListener, TripActionListener {
    /**
     * Ride length in whole seconds, computed in bindTripInfo from the end and start timestamps and
     * passed to the share screen.
     */
    public int rideTime;
    /**
     * Carbon figure in grams, as showCarbonWeight reads it. It is computed locally for a from-trip
     * page and otherwise taken from the server.
     */
    public double rideCarbon;
    /**
     * Calorie figure that showCalories divides by 1000 to get kcal.
     */
    public double rideCalories;
    public TripDetailVM tripDetailVm;
    /**
     * Ride distance in metres. It is shown through showDistance and passed to the share screen and
     * the local carbon and calorie formulas.
     */
    public int rideDistance;
    /**
     * Starts as the intent extra and is replaced by the server trip id in bindTripInfo. Every
     * later request uses whichever value is current.
     */
    public long tripId;
    public int tripType;
    /**
     * The device fields below are copied from the trip in bindTripInfo and read only when building
     * the issue-report bundle.
     */
    public String deviceNo;
    public String deviceTid;
    public int deviceGroup;
    public int deviceProp;
    public boolean fromTrip;
    public boolean hubLock;
    public int chargeStrategy;
    /**
     * Last ad bean passed to applyEgenticAd, kept even when the ad is hidden, so a click or timer
     * after that still reads it.
     */
    public EgenticAdInfo egenticAdInfo;
    //只能请求一次
    public AtomicBoolean redPacketRequested = new AtomicBoolean(false);


    /**
     * Handler message codes. They must stay distinct, because removeMessages(adHideMsg) has to
     * cancel only the ad timer and leave the countdown tick queued.
     */
    public int countdownMsg = 0X01;
    public int adHideMsg = 0x02;

    /**
     * Set by bindSuperPass. Read by the countdown ticks, by openPassPage for the pass duration and
     * by checkBeforeExit for the expiry time.
     */
    public SuperPassPromptInfo superPassPrompt;

    /**
     * Created on the first red-packet display and reused afterwards, with only its money text
     * updated.
     */
    public RedEnvelopeDialog tipDialog;
    public int chanceNum;

    /**
     * Start and end strings from the intent extras, used only to set the map zoom when the
     * trip-end event arrives.
     */
    public String startLocation;
    public String endLocation;

    /**
     * Registered as a lifecycle observer in initHelpers. It shows the pass, prompt and route
     * dialogs and receives countdown updates.
     */
    public TripDetailDialogControl dialogControl = new TripDetailDialogControl();

    /**
     * Null until initHelpers runs, so the rating listener checks for null before using it.
     */
    public ScoreControl scoreControl = null;
    /**
     * Last star value the user chose. It is sent again with the issue type when the shared
     * score-issue value changes.
     */
    public int ratingScore = 0;

    /**
     * Backing list for the scenic-spot banner. The adapter receives this same list, so it is
     * cleared and refilled rather than replaced.
     */
    public ArrayList<ScenicSpotBean> scenicSpots = new ArrayList<>();
    /**
     * Built lazily on the first spot-detail request, then reused and dismissed in onDestroy.
     */
    public RouteScanCheckTipDialog imageViewer;

    /**
     * Replaced by a new dialog on every draw-chance result. Only the latest one is dismissed in
     * onDestroy.
     */
    public DrawChanceDialog drawChanceDialog = null;

    /**
     * Request code for the scanner screen, matched in onActivityResult together with RESULT_OK.
     */
    public int scanRequestCode = 661010;
    public MarkdownControl markdownControl = null;
    /**
     * The spot whose check-in was started. It is needed when the scan result returns and when the
     * check-in message arrives, so the spot can be taken out of the banner.
     */
    public ScenicSpotBean selectedSpot;

    public ArrayList<TripEndAdBean> tripEndAds = new ArrayList<>();

    /**
     * Latest trip data from the view model. routeId is read from it, and it defaults to -1 while
     * the field is null.
     */
    public SpecifiedTripInfo specifiedTripInfo;
    /**
     * Main-looper handler that hands every message to handleMessage4. onDestroy sets it to null,
     * which is why the other methods check it for null first.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            handleMessage4(msg);
        }
    };

    /**
     * Banner adapter for spots not yet checked in. Clicks on its items are reported back by
     * position through the PositionListener.
     */
    public static class ScenicSpotListAdapter extends ScenicSpotCacheAdapter<ScenicSpotBean> {

        public Context context;
        public PositionListener itemListener;

        public ScenicSpotListAdapter(Context ctx, List<ScenicSpotBean> datas, PositionListener listener) {
            super(datas);
            this.context = ctx;
            this.itemListener = listener;
        }

        @Override
        public void onBindView(ScenicSpotCacheHolder holder, ScenicSpotBean data, int position, int pageSize) {
            // A click on the scan tip goes to onItemRemoved. The activity's listener maps that to
            // showScenicSpotDetail, not to removing anything.
            holder.scanTipLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick() {
                    if (itemListener != null) {
                        itemListener.onItemRemoved(position);
                    }
                }
            });
            // A click on the check-in text goes to onItemSelected, which the activity maps to
            // onScenicSpotClick.
            holder.checkInText.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick() {
                    if (itemListener != null) {
                        itemListener.onItemSelected(position);
                    }
                }
            });
            // The icon falls back in order: an empty URL gives the default icon; otherwise the
            // cached marker's bitmap is used if it is present and not recycled; then the marker's
            // own resource id if it is positive; then the default icon.
            String imgUrl = data.getSpotThumbnail();
            if (TextUtils.isEmpty(imgUrl)) {
                holder.icon.setImageResource(R.drawable.map_scenic_small_marker_icon_default);
            } else {
                MarkerData smallMarkerNew = MarkerRepository.getInstance().getScenicMarkerSmall(imgUrl, false);
                if (smallMarkerNew == null) {
                    holder.icon.setImageResource(R.drawable.map_scenic_small_marker_icon_default);
                } else {
                    Bitmap bitmap = smallMarkerNew.getImage();
                    int defResId = smallMarkerNew.getDefaultImageResourceId();
                    if (bitmap != null && !bitmap.isRecycled()) {
                        holder.icon.setImageBitmap(bitmap);
                    } else if (defResId > 0) {
                        holder.icon.setImageResource(defResId);
                    } else {
                        holder.icon.setImageResource(R.drawable.map_scenic_small_marker_icon_default);
                    }
                }
            }
            // The name is prefixed with a localized lead-in. An empty spot name shows as "-".
            String tipYouAre = context.getString(R.string.common_text_youare);
            String name = data.getSpotName();
            if (TextUtils.isEmpty(name)) {
                name = "-";
            }
            holder.name.setText(tipYouAre + " " + name);

            // Only type 1 spots show the scan tip. The same type 1 also makes onScenicSpotClick
            // open the scanner.
            if (data.getType() == 1) {
                holder.scanTipLayout.setVisibility(View.VISIBLE);
            } else {
                holder.scanTipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Bottom banner adapter for trip-end ads. An ad without an image shows the default background;
     * the rest load with that background as placeholder.
     */
    public static class TripEndBannerAdapter extends TripEndAdAdapter<TripEndAdBean> {

        public Context context;

        public TripEndBannerAdapter(Context ctx, List<TripEndAdBean> datas) {
            super(datas);
            this.context = ctx;
        }

        @Override
        public void onBindView(TripEndAdHolder holder, TripEndAdBean data, int position, int pageSize) {
            String img = data.getImg();
            if (TextUtils.isEmpty(img)) {
                holder.adIcon.setImageResource(R.drawable.home_top_default_bg);
                return;
            }
            ImageLoader.getInstance().loadImageWithPlaceholder(context, img, holder.adIcon, R.drawable.home_top_default_bg);
        }
    }

    /**
     * Requests lock info with navigation set to true. The presenter answers through showLockInfo,
     * which opens the appeal page.
     */
    private void updateTripStatusOn() {
        updateTripStatus(true);
    }

    /**
     * Builds the check-in request. routeId is -1 when no trip data has arrived yet, and the code
     * is empty for spots checked in without a scan.
     */
    private void requestScenicSpot(String id, String code) {
        if (tripDetailVm == null) return;
        ScenicSpotParam param = new ScenicSpotParam();
        param.setSpotId(id);
        param.setScanCode(code);
        int routeId = -1;
        if (specifiedTripInfo != null) {
            routeId = specifiedTripInfo.getRouteId();
        }
        param.setRouteId(routeId);
        param.setTripId(tripId);
        param.setUserLocation(LocationProvider.getInstance().getUserLocation());
        param.setLoginToken(getUserToken());
        param.setNetValid(AppHelper.isNetworkAvailable(hostActivity));
        tripDetailVm.requestScenicSpot(param);
    }

    /**
     * The right title button opens the share screen with the ride figures. Those figures are zero
     * until bindTripInfo has run.
     */
    private void initControls() {
        binding.title.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("share_ride_distance", rideDistance);
                bundle.putInt("share_ride_time", rideTime);
                bundle.putDouble("share_ride_carbon", rideCarbon);
                bundle.putDouble("share_ride_calories", rideCalories);
                bundle.putLong("share_ride_trip_id", tripId);
                hostActivity.startActivityIfExists(ShareTripActivity.class, bundle);
            }
        });

        // The title back button goes through checkBeforeExit, which can keep the page open for a
        // pass query.
        binding.title.setLeftOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                checkBeforeExit();
            }
        });
    }

    /**
     * Creates the activity-scoped view model and attaches every observer to this lifecycle. It
     * must run before requestTripDetail, or the first results would have no observer.
     */
    private void bindViewModel() {
        tripDetailVm = new ViewModelProvider(this).get(TripDetailVM.class);
        tripDetailVm.getShowPb().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                showDialog(s);
            }
        });

        tripDetailVm.getHidePb().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean ishide) {
                if (ishide) {
                    hideProgress();
                }
            }
        });

        tripDetailVm.getErrorResponse().observe(this, new Observer<ResultVo>() {
            @Override
            public void onChanged(ResultVo resultVo) {
                if (resultVo == null) return;
                // Error code 3 is shown through showMessage; every other code becomes a toast.
                if (resultVo.getCode() == 3) {
                    showMessage(resultVo.getMsg());
                } else {
                    showToast(resultVo.getMsg());
                }
            }
        });

        tripDetailVm.getSbsEndTip().observe(this, new Observer<SbsEndTipBean>() {
            @Override
            public void onChanged(SbsEndTipBean tipBean) {
                handleSbsEndTip(tipBean);
            }
        });
        tripDetailVm.getDragonDrawChance().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                openDragonDraw(status);
            }
        });

        // 行程评分分值结果
        tripDetailVm.getTripScore().observe(this, new Observer<TripScoreBean>() {
            @Override
            public void onChanged(TripScoreBean bean) {
                TripDetailHelper.updateRatingScore(hostActivity, bean, binding);
            }
        });

        // Any score-added emission hides the rating indicator, whatever the Boolean value is.
        tripDetailVm.getScoreAddFlag().observe(this, aBoolean -> TripDetailHelper.showRatingIndicator(hostActivity, false, binding));

        // Only a true feedback flag shows the indicator again; false is ignored.
        tripDetailVm.getFeedbackFlag().observe(this, feedback -> {
            if (feedback) {
                TripDetailHelper.showRatingIndicator(hostActivity, true, binding);
            }
        });

        tripDetailVm.getTripCode().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String id) {
                showToast(id);
            }
        });
        // A completed check-in toasts the server text, or a default text when it is empty. It then
        // drops selectedSpot from the list and rebuilds the banner, which hides it once the list
        // is empty.
        tripDetailVm.getTripMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String tips) {
                if (TextUtils.isEmpty(tips)) {
                    showToast(getString(R.string.common_text_checkcomple));
                } else {
                    showToast(tips);
                }

                if(selectedSpot != null) {
                    scenicSpots.remove(selectedSpot);
                }
                refreshScenicSpots();
            }
        });
        tripDetailVm.getCommDrawChance().observe(this, new Observer<CommDrawChanceBean>() {
            @Override
            public void onChanged(CommDrawChanceBean bean) {
                showDrawChanceDialog(bean);
            }
        });
        // Each trip-data emission is stored and re-runs the whole onMapReady pipeline, including
        // its follow-up requests.
        tripDetailVm.getSpecifiedTripInfo().observe(this, new Observer<SpecifiedTripInfo>() {
            @Override
            public void onChanged(SpecifiedTripInfo bean) {
                specifiedTripInfo = bean;
                onMapReady();
            }
        });
        tripDetailVm.getParkingAdList().observe(this, new Observer<List<TripEndAdBean>>() {
            @Override
            public void onChanged(List<TripEndAdBean> tripEndAdBeans) {
                showTripEndAds(tripEndAdBeans);
            }
        });
        tripDetailVm.getEgenticAd().observe(this, new Observer<EgenticAdInfo>() {
            @Override
            public void onChanged(EgenticAdInfo egenticAdInfo) {
                // Passes the fromTrip field, so ads only appear on a page opened from a
                // just-finished trip.
                applyEgenticAd(egenticAdInfo,  fromTrip);
            }
        });

        tripDetailVm.getRidePassCard().observe(this, new Observer<RidePassCard>() {
            @Override
            public void onChanged(RidePassCard bean) {
                showRidePassDialog(bean);
            }
        });
        // The page closes on any pass-flag emission; the value itself is not checked.
        tripDetailVm.getPassFlag().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean closefullPage) {
                closeActivity();
            }
        });

        // Obtained from AppViewModelManager instead of this activity's ViewModelProvider, so its
        // values outlive this page.
        ShareViewModel shareViewModel = AppViewModelManager.instance.getProvider(this).get(ShareViewModel.class);
        shareViewModel.getScoreIssueType().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer issueType) {
                // Sends the score with the most recent ratingScore, so the rating must be set
                // before the issue type arrives.
                TripDetailHelper.addTripScore(hostActivity, tripDetailVm, tripId, ratingScore, issueType);
            }
        });

        // The form's params stay set app-wide: once sent they are cleared, so a detail opened later does not send them again.
        shareViewModel.getFeedbackParams().observe(this, params -> {
            if (params != null) {
                TripDetailHelper.submitFeedback(hostActivity, tripDetailVm, params);
                shareViewModel.getFeedbackParams().setValue(null);
            }
        });
    }

    /**
     * Values at or below zero show "0kcal". Otherwise the value is divided by 1000 and truncated:
     * 52 730 becomes "52kcal".
     */
    public final void showCalories(double calories) {
        if (calories <= 0) {
            binding.tvCal.setText("0kcal");
            return;
        }
        int valueKcal = (int) (calories / 1000.0);
        binding.tvCal.setText(valueKcal + "kcal");
    }

    /**
     * Below 1000 the value is rounded to whole grams, so 850.4 shows "850g". From 1000 up it is
     * shown in kilograms with two decimals, so 2345 becomes 2.345 before formatting. A value of
     * 999.6 still takes the gram branch and rounds to "1000g".
     */
    public final void showCarbonWeight(double carbonWeight) {
        if (carbonWeight < 1000) {
            int valueG = (int) Math.round(carbonWeight);
            binding.tvCarbon.setText(valueG + "g");
            return;
        }
        String valueStr = NumberUtils.formatTwoDecimals(carbonWeight / 1000.0);
        binding.tvCarbon.setText(valueStr + "kg");
    }

    public void showDistance(int meters) {
        binding.tvDistance.setText(HostMainHelper.formatDistanceKm(meters));
    }

    public final void showDuration(int seconds) {
        binding.tvTime.setText(DateTimeUtils.Companion.formatDuration(seconds));
    }

    /**
     * The start date is shown on its own line, and the times on the second line in 12-hour form.
     * If the ride crosses into later days, the day count is appended, for example "11:50:00 PM -
     * 12:10:00 AM (+1)".
     */
    public final void showTripTime(long startTime, long endTime) {
        DateTimeUtils.Companion mapApiManager = DateTimeUtils.Companion;
        Date date = new Date(startTime);
        String monthDay = mapApiManager.formatMediumDate(date, GoogleTripDetailActivity.this);
        binding.tvTripStartTime.setText(monthDay);
        String localHourTime = DateUtils.formatWithLocale(startTime, "h:mm:ss aa", GoogleTripDetailActivity.this);
        String endLocalHourTime = DateUtils.formatWithLocale(endTime, "h:mm:ss aa", GoogleTripDetailActivity.this);
        long days = mapApiManager.daysBetween(startTime, endTime);
        if (days > 0) {
            binding.tvTripStartTimeSon.setText(localHourTime + " - " + endLocalHourTime + " (+" + days + ")");
        } else {
            binding.tvTripStartTimeSon.setText(localHourTime + " - " + endLocalHourTime);
        }
    }

    /**
     * The appeal row is shown only for a history page (not fromTrip) with finishType 3. It shows
     * the penalty and the configured appeal limit in days, then asks for lock info with navigation
     * false.
     */
    public final void updateFinishDisplay(double penalty, int finishType) {
        if (fromTrip) {
            binding.publishLine.setVisibility(View.GONE);
            binding.tvParkingMsg.setText("");
            return;
        }
        if (finishType != 3) {
            binding.publishLine.setVisibility(View.GONE);
            binding.tvParkingMsg.setText("");
            return;
        }

        binding.publishLine.setVisibility(View.VISIBLE);
        int limitDay = AppConfigStore.getInstance().getAppealLimitTime();
        binding.tvParkingMsg.setText(String.format(
                getString(R.string.common_text_apptips),
                PriceFormatter.formatMoneyPlain(penalty),
                String.valueOf(limitDay)
        ));
        updateTripStatus(false);
    }

    /**
     * compareAndSet lets at most one positive reward open the dialog per activity instance, even
     * though onMapReady can run several times. The log line is written in every case.
     */
    public final void requestRedPacket(double reward) {
        if (reward > 0 && redPacketRequested.compareAndSet(false, true)) {
            showRedPacketDialog(PriceFormatter.formatMoneyDefault( reward));
        }
        Logger.logTagged("request", "----------------------------------红包----------------------：" + reward);
    }

    /**
     * Despite its name, it asks the view model for trip detail. It does so only on a from-trip
     * page when the trip-end event feature is on.
     */
    public final void requestTripBanner() {

        if (fromTrip && AppConfigStore.getInstance().getTripEndEventEnableFeature()) {
            if (tripDetailVm != null) {
                tripDetailVm.requestTripDetail(tripId, AppHelper.isNetworkAvailable(hostActivity), getUserToken());
            }
        }
    }

    /**
     * Asks for the trip summary only on a from-trip page with the parking feature enabled. Its
     * result arrives as the SBS end tip handled by handleSbsEndTip.
     */
    public final void requestSbsTip() {
        if (fromTrip && AppConfigStore.getInstance().isSbsParkingFeature()) {
            if (tripDetailVm != null) {
                tripDetailVm.requestTripSummary(tripId, AppHelper.isNetworkAvailable(hostActivity), getUserToken());
            }
        }
    }

    /**
     * The draw-chance request carries the current tripId, the token and the network state. The
     * result arrives as the common draw chance and opens DrawChanceDialog.
     */
    public final void requestDrawChance() {
        if (fromTrip && AppConfigStore.getInstance().getLuckyDrawFeature() && tripDetailVm != null) {
            DrawChanceParam param = new DrawChanceParam();
            param.setTripId(tripId);
            param.setLoginToken(getUserToken());
            param.setNetValid(AppHelper.isNetworkAvailable(this));
            tripDetailVm.requestDrawChance(param);
        }
    }

    /**
     * Runs on every onMapReady, whether or not the page was opened from a trip, and passes the
     * trip's parking area.
     */
    public final void requestEndTripDetail(String area) {
        if (tripDetailVm != null) {
            EndTripDetailParam param = new EndTripDetailParam();
            param.setParkingArea(area);
            param.setLoginToken(getUserToken());
            param.setNetValid(AppHelper.isNetworkAvailable(this));
            tripDetailVm.requestParkingArea(param);
        }
    }

    /**
     * The tip is visible only when an expiry exists and has not passed; for example, expireAt 0
     * always hides it. slRoot gets a 2dp value when the tip is shown and a 12dp value when it is
     * hidden.
     */
    public final void updateCountdownBar(long expireAt, long currentAt) {
        boolean showAlert = expireAt > 0 && currentAt < expireAt;
        if (showAlert) {
            binding.flSuperPassDiscountTip.setVisibility(View.VISIBLE);
            binding.slRoot.t(DensityUtils.dp2px(this, 2.0F));
        } else {
            binding.flSuperPassDiscountTip.setVisibility(View.GONE);
            binding.slRoot.t(DensityUtils.dp2px(this, 12.0F));
        }
    }

    public final void showDrawChanceDialog(CommDrawChanceBean bean) {
        drawChanceDialog = new DrawChanceDialog().create(GoogleTripDetailActivity.this, bean).setCancelable(true).show();
    }

    /**
     * An empty list switches the card to the light fill and hides it. A non-empty list uses the
     * dark fill, shows the indicator only for two or more spots, and attaches a fresh adapter on
     * every refresh.
     */
    public final void refreshScenicSpots() {
        if (scenicSpots.isEmpty()) {
            binding.slRoot.setFillColor(ContextCompat.getColor(this, R.color.col_fcfcfc));
            binding.llCheckTip.setVisibility(View.GONE);
            return;
        }
        binding.slRoot.setFillColor(ContextCompat.getColor(this, R.color.col_292935));
        binding.llCheckTip.setVisibility(View.VISIBLE);
        if (scenicSpots.size() > 1) {
            binding.indicatorRect.setVisibility(View.VISIBLE);
        } else {
            binding.indicatorRect.setVisibility(View.GONE);
        }
        binding.banner.addBannerLifecycleObserver(this);
        ScenicSpotListAdapter adapter = new ScenicSpotListAdapter(
                hostActivity, scenicSpots, new PositionListener() {
            @Override
            public void onItemSelected(int index) {
                onScenicSpotClick(index);
            }

            @Override
            public void onItemRemoved(int index) {
                showScenicSpotDetail(index);
            }
        });
        binding.banner.setAdapter(adapter);
        binding.banner.setIndicator(binding.indicatorRect, false);
    }

    /**
     * Out-of-range indexes are ignored. Type 1 spots open the scanner in mode 33 and wait for the
     * scan code in onActivityResult; other types are checked in at once with an empty code.
     */
    public void onScenicSpotClick(int index) {
        if (scenicSpots.isEmpty() || index < 0 || index >= scenicSpots.size()) return;
        selectedSpot = scenicSpots.get(index);
        if (selectedSpot.getType() == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("scan_qr_type", 33);
            startActivityForResultIfExists(CaptureActivity.class, bundle, scanRequestCode);
        } else {
            requestScenicSpot("" + selectedSpot.getId(), "");
        }
    }

    /**
     * Uses a local variable that hides the selectedSpot field, so opening a detail never changes
     * which spot a pending scan applies to.
     */
    public final void showScenicSpotDetail(int index) {
        if(scenicSpots.isEmpty()||index<0||index>=scenicSpots.size())return;
        ScenicSpotBean selectedSpot= scenicSpots.get(index);
        if(imageViewer == null) {
            imageViewer = new RouteScanCheckTipDialog().bind(this, new RouteScanCheckTipDialog.Listener() {
                @Override
                public void onConfirm() {

                }
            }).setCancelable(true);
        }
        // Reloads the image on every call, then toasts the spot name.
        imageViewer.loadImage(selectedSpot.getScanImg()).show();
        showToast(selectedSpot.getSpotName());
    }

    /**
     * Cancels any pending ad timer, then logs the click and opens the ad link. The adHideMsg tick
     * also comes here, so when the timer fires the link opens through this same path.
     */
    public final void handleEgenticAdClick() {
        if (uiHandler != null) {
            uiHandler.removeMessages(adHideMsg);
        }
        if (egenticAdInfo == null) {
            return;
        }
        AppEvents.Companion.trackAdClick(this, "egentic_ad");
        AnywheelLinkRouter.Companion.openLink(hostActivity, egenticAdInfo.getLinkType(), egenticAdInfo.getLink(), false);
    }

    /**
     * The bean is stored before the visibility checks. An ad is shown only on a from-trip page
     * with a non-empty image. triggerTime is taken as seconds, so a value of 5 arms a 5000 ms
     * timer.
     */
    public final void applyEgenticAd(@Nullable EgenticAdInfo bean, boolean fromTrip) {
        egenticAdInfo = bean;
        if (uiHandler != null) {
            uiHandler.removeMessages(adHideMsg);
        }
        if (fromTrip && bean != null) {
            String img = bean.getImg();
            if (TextUtils.isEmpty(img)) {
                binding.slEgentic.setVisibility(View.GONE);
                return;
            }
            binding.slEgentic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImageWithPlaceholder(this,
                    img,
                    binding.ivEgentic,
                    R.drawable.home_top_default_bg
            );
            scheduleAdHide(egenticAdInfo.getLink(), egenticAdInfo.getTriggerTime() * 1000L);
        } else {
            binding.slEgentic.setVisibility(View.GONE);
        }
    }

    /**
     * Re-arms the timer only when the delay is positive and the link is non-empty. Otherwise it
     * only cancels any earlier timer, so a stale message cannot fire.
     */
    public final void scheduleAdHide(String link, long time) {
        if (time > 0 && !TextUtils.isEmpty(link) && uiHandler != null) {
            uiHandler.removeMessages(adHideMsg);
            uiHandler.sendEmptyMessageDelayed(adHideMsg, time);
        } else if (uiHandler != null) {
            uiHandler.removeMessages(adHideMsg);
        }
    }

    /**
     * Copies the list into the field. Null or empty input hides both the banner and its indicator.
     * With several ads, the loop interval comes from the last item's scrollTime in seconds: three
     * ads with the last at 4 loop every 4000 ms, and 0 stops the auto loop.
     */
    public final void showTripEndAds(List<TripEndAdBean> list) {
        tripEndAds.clear();
        if (list != null && !list.isEmpty()) {
            tripEndAds.addAll(list);
        }
        if (tripEndAds.isEmpty()) {
            binding.bannerBottom.setVisibility(View.GONE);
            binding.indicatorRectBottom.setVisibility(View.GONE);
            return;
        }
        binding.bannerBottom.setVisibility(View.VISIBLE);
        if (tripEndAds.size() > 1) {
            int sec = tripEndAds.get(tripEndAds.size() - 1).getScrollTime();
            if (sec > 0) {
                binding.bannerBottom.isAutoLoop(true);
                binding.bannerBottom.setLoopTime(sec * 1000L);
            } else {
                binding.bannerBottom.isAutoLoop(false);
            }
            binding.indicatorRectBottom.setVisibility(View.VISIBLE); // 多图才显示指示器
        } else {
            binding.bannerBottom.isAutoLoop(false);
            binding.indicatorRectBottom.setVisibility(View.GONE);
        }

        binding.bannerBottom.addBannerLifecycleObserver(this);

        BannerAdapter<TripEndAdBean, TripEndAdHolder> bottomBannerAdapter =
                new TripEndBannerAdapter(hostActivity, tripEndAds);
        bottomBannerAdapter.setOnBannerListener(new OnBannerListener<TripEndAdBean>() {
            @Override
            public void OnBannerClick(TripEndAdBean data, int pos) {
                handleTripEndAdClick(data);
            }
        });
        binding.bannerBottom.setAdapter(bottomBannerAdapter);
        binding.bannerBottom.setIndicator(binding.indicatorRectBottom, false);
    }

    /**
     * A null bean is ignored. Otherwise the click is logged with the ad id before the link opens.
     */
    public final void handleTripEndAdClick(TripEndAdBean bean) {
        if (bean == null) {
            return;
        }
        AppEvents.trackTripEndAd(bean.getId(), this);
        AnywheelLinkRouter.Companion.openLink(this, bean.getLinkType(), bean.getLinkAddress(), false);
    }

    /**
     * The dialog gets the current superPassPrompt, which may still be null if bindSuperPass has
     * not run, and this activity as its listener.
     */
    public final void showRidePassDialog(RidePassCard c) {
        AppEvents.trackEvent(GoogleTripDetailActivity.this, "tripdetails_sp_pop");
        dialogControl.showPassDialog(GoogleTripDetailActivity.this, c, superPassPrompt, this);
    }

    /**
     * Must run before any rating or dialog callback. scoreControl and markdownControl are created
     * here and removed again in onDestroy.
     */
    public final void initHelpers() {
        getLifecycle().addObserver(dialogControl);

        // 评分 ScoreControl 自身就是 LifecycleObserver
        scoreControl = new ScoreControl(this);
        getLifecycle().addObserver(scoreControl);

        markdownControl = new MarkdownControl(this);
        getLifecycle().addObserver(markdownControl);
    }

    /**
     * With an expiry ten minutes ahead, the message is written with 600 000 ms left, the alarm
     * animation starts, the first countdown tick is scheduled and the prompt is saved. A missing
     * or past expiry shows "-", stops the animation, cancels the tick and clears the saved data.
     * The bar is updated in both cases.
     */
    public final void bindSuperPass(SuperPassPromptInfo promo) {
        superPassPrompt = promo;
        long expire = TripDetailHelper.expiryTimeOf(promo);
        long now = System.currentTimeMillis();

        if (expire > 0 && now < expire) {
            showUpgradeDialog(TripDetailHelper.amountOf(superPassPrompt), expire - now);
            startRefreshing();
            TripDetailHelper.scheduleHandlerMessage(uiHandler, countdownMsg);
            TripDetailHelper.savePassData(this, superPassPrompt);
        } else {
            binding.tvSuperPassBuyDiscount.setText("-");
            stopRefreshing();
            TripDetailHelper.cancelHandlerMessage(uiHandler, countdownMsg);
            TripDetailHelper.clearPassData(this);
        }

        updateCountdownBar(expire, now);
    }

    public final void startRefreshing() {
        if (binding == null) return;
        if (!binding.alarmClockLottie.isAnimating()) {
            binding.alarmClockLottie.playAnimation();
        }
    }

    public final void stopRefreshing() {
        if (binding == null) return;
        if (binding.alarmClockLottie.isAnimating()) {
            binding.alarmClockLottie.cancelAnimation();
        }
    }

    /**
     * Writes into tvSuperPassBuyDiscount rather than opening a dialog. The formatted amount and
     * remaining time are also set as the two styled spans, so they must match the substrings the
     * format produces.
     */
    public final void showUpgradeDialog(double amount, long remainTime) {
        String full = String.format(
                getString(R.string.common_text_upgradenow),
                PriceFormatter.formatMoneyPlain(amount),
                DateUtils.formatDurationOptionalHours(remainTime)
        );
        ClickableTextBuilder.Builder clickableTextBuilder =
                new ClickableTextBuilder.Builder(GoogleTripDetailActivity.this, binding.tvSuperPassBuyDiscount)
                        .setText(full)
                        .setFirstLinkText(PriceFormatter.formatMoneyPlain(amount))
                        .setSecondLinkText(DateUtils.formatDurationOptionalHours(remainTime))
                        .setUnderline(false)
                        .setFirstColor(R.color.col_FFFFFF)
                        .setSecondColor(R.color.col_FFDD26)
                        .setFirstTypeface(AppFonts.sfProTextSemibold(this))
                        .setSecondTypeface(AppFonts.sfProTextBlack(this));
        ClickableTextBuilder clickableText = clickableTextBuilder.build();
        clickableText.applyTwoLinksStyled();
    }

    /**
     * Despite its name, this asks the presenter for the trip's report record.
     * showReportIssueRecord then chooses between the report form and the already-submitted page.
     */
    public final void removeTripRecord() {
        presenter.requestTripReport(tripId);
    }

    /**
     * Statuses 0 to 4 each set a label, background and colour. Status 3 also hides the appeal
     * button and replaces the parking message with the refund text. Any other value keeps the
     * default appeal label and leaves the background unchanged.
     */
    public final void updateAppealStatus(int status) {

        if (binding == null) {
            return;
        }
        String publishName = getString(R.string.common_text_appeal);
        switch (status) {
            case 0:
                publishName = getString(R.string.common_text_appeal);
                binding.tvAppealPb.setBackgroundResource(R.drawable.history_appeal_bg_select_1);
                binding.tvAppealPb.setTextColor(ContextCompat.getColor(this, R.color.col_fcfcfc));
                break;
            case 1:
                publishName = getString(R.string.common_text_reviewing);
                binding.tvAppealPb.setBackgroundResource(R.drawable.history_appeal_bg_select_2);
                binding.tvAppealPb.setTextColor(ContextCompat.getColor(this, R.color.col_f0b000));
                break;
            case 2:
                publishName = getString(R.string.common_text_rejected);
                binding.tvAppealPb.setBackgroundResource(R.drawable.history_appeal_bg_select_3);
                binding.tvAppealPb.setTextColor(ContextCompat.getColor(this, R.color.col_cc0000));
                break;
            case 3:
                publishName = getString(R.string.common_text_accepted);
                binding.tvAppealPb.setBackgroundResource(R.drawable.history_appeal_bg_select_3);
                binding.tvAppealPb.setTextColor(ContextCompat.getColor(this, R.color.col_cc0000));
                binding.tvParkingAppeal.setVisibility(View.GONE);
                binding.tvParkingMsg.setText(getString(R.string.common_text_refundfee));
                binding.tvParkingMsg.setTextColor(ContextCompat.getColor(this, R.color.col_f0b000));
                break;
            case 4:
                publishName = getString(R.string.common_text_expired);
                binding.tvAppealPb.setBackgroundResource(R.drawable.history_appeal_bg_select_1);
                binding.tvAppealPb.setTextColor(ContextCompat.getColor(this, R.color.col_fcfcfc));
                break;
        }

        binding.tvAppealPb.setText(publishName);
    }

        /**
         * Logs the given event id, then opens the pass page with the prompt's duration and the
         * fixed source value 9.
         */
        public void openPassPage(String eventId) {
            AppEvents.trackEvent(this, eventId);
            PassPageUtils.openPassPageWithDuration(this, TripDetailHelper.durationOf(superPassPrompt), 9);
        }

        /**
         * Only ItemState code 4007 is handled, and its offset is used as the appeal status.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void getEvent(ItemState item) {
            if (item == null) {
                return;
            }
            if (item.getCode() == 4007) {
                updateAppealStatus(item.getOffset());
            }
        }

        /**
         * Groups 1 and 4 go to the scooter report with the trip type, and group 2 goes to the
         * bicycle report with the hub-lock and deviceProp flags. Any other group opens nothing.
         */
        public final void openIssueReport() {
            Bundle bundle = new Bundle();
            bundle.putString("the_fault_qr", deviceNo);
            bundle.putString("device_tid", deviceTid);
            bundle.putLong("issue_report_trip_id", tripId);
            bundle.putBoolean("issue_report_from_history", true);
            if (deviceGroup == 1 || deviceGroup == 4) {
                bundle.putInt("report_group", deviceGroup);
                bundle.putInt("report_group_child_type", tripType);
                hostActivity.startActivityIfExists(ScooterReportActivity.class, bundle);
            } else if (deviceGroup == 2) {
                bundle.putBoolean("report_hublock", hubLock);
                bundle.putBoolean("report_family_bike", deviceProp == 1);
                hostActivity.startActivityIfExists(BicycleReportActivity.class, bundle);
            }
        }

        /**
         * A from-trip page records that it was closed before finishing; history pages just finish.
         */
        public final void closeActivity() {
            if (fromTrip) {
                ShareEventHelper.Companion.setTripDetailClosed(hostActivity, true);
            }
            finish();
        }

        /**
         * The title's back button comes here, but the system back press (onNoOp)
         * calls closeActivity directly and skips the pass check. Only a from-trip page whose pass
         * state is reported as expired, yet still has time left, stays open and queries the pass.
         * Every other case closes immediately.
         */
        public final void checkBeforeExit() {
            if (!fromTrip) {
                closeActivity();
                return;
            }

            // The expired flag comes from TripDetailHelper, while the remaining time below comes
            // from the prompt held in memory. Both have to agree before the pass query runs.
            boolean isExpired = TripDetailHelper.isPassExpired(this);

            if (!isExpired) {
                closeActivity();
                return;
            } else {
                // With an expiry 30 s ahead the remaining time is positive, so the page stays open
                // and queries the pass; at zero or below it closes.
                long passExpiryTime = TripDetailHelper.expiryTimeOf(superPassPrompt);
                long remain = TripDetailHelper.remainingTime(passExpiryTime, System.currentTimeMillis());
                if (remain <= 0L) {
                    closeActivity();
                    return;
                }
                TripDetailHelper.queryPass(this, tripDetailVm);
            }
        }

        /**
         * The first call builds the dialog and later calls reuse it, so repeated rewards update
         * the money text instead of stacking dialogs.
         */
        public final void showRedPacketDialog(String money) {
            if (tipDialog != null) {
                tipDialog.setMoneyText(money).showDialog();
            } else {
                tipDialog = new RedEnvelopeDialog().init(hostActivity, new RedEnvelopeDialog.RewardListener() {
                }).setCancelable(true).setMoneyText(money).showDialog();
            }
        }

        /**
         * Fills every ride field from the server data. tripId is overwritten here, so requests
         * made after this use the server id.
         */
        public final void bindTripInfo(SpecifiedTripInfo tripDetail) {

            chanceNum = tripDetail.getChanceNum();
            deviceNo = tripDetail.getTno();
            deviceTid = tripDetail.getTid();
            hubLock = tripDetail.getHubLock();
            tripType = tripDetail.getType();
            binding.tvTno.setText(deviceNo);
            tripId = tripDetail.getId();
            long startTime = tripDetail.getStartTime();
            long endTime = tripDetail.getEndTime();
            double discountAmount = tripDetail.getDiscountAmount();
            double penaltyAmount = tripDetail.getPunishAmount();
            // The displayed charge is discount plus penalty, for example 1.50 + 2.00 = 3.50.
            // Discount types 2 and 4 show 0 instead.
            double price = NumberUtils.add2(discountAmount, penaltyAmount);
            int expectFinishAbnormal = tripDetail.getFinishType();
            chargeStrategy = tripDetail.getChargeStrategy();
            deviceGroup = tripDetail.getDeviceGroup();
            deviceProp = tripDetail.getDeviceProp();
            rideDistance = tripDetail.getDistance();
            showDistance(rideDistance);
            // Timestamps are in milliseconds, so a gap of 930 000 ms gives a rideTime of 930
            // seconds.
            rideTime = (int) ((endTime - startTime) / 1000);
            showDuration(rideTime);
            showTripTime(startTime, endTime);
            int duration = tripDetail.getDuration();
            // A from-trip page derives carbon and calories locally from distance and duration; a
            // history page uses the server's stored values.
            if (fromTrip) {
                rideCarbon = AppHelper.calRange2(rideDistance);
                rideCalories = AppHelper.calRange(rideDistance, duration);
            } else {
                rideCarbon = tripDetail.getCarbonSaving();
                rideCalories = tripDetail.getBurnCalories();
            }
            showCarbonWeight(rideCarbon);
            showCalories(rideCalories);
            double notVipPayAmount = tripDetail.getAmount();
            int discountType = tripDetail.getDiscountType();
            updateFinishDisplay(penaltyAmount, expectFinishAbnormal);
            int payType = tripDetail.getPayType();
            if (discountType == 2 || discountType == 4) {
                binding.tvCharge.setText(PriceFormatter.formatMoneyPlain(0.0));
            } else {
                binding.tvCharge.setText(PriceFormatter.formatMoneyPlain(price));
            }
            // Types 10 and 11 show the amount without the pass plus the penalty, struck through.
            // OR-ing the flag keeps the paint's other flags.
            if (discountType == 10 || discountType == 11) {
                double amount = NumberUtils.add2(notVipPayAmount, penaltyAmount);
                binding.tvAmountNoPass.setText(PriceFormatter.formatMoneyPlain(amount));
                binding.tvAmountNoPass.setTextColor(ContextCompat.getColor(this, R.color.col_f0b000));
                binding.tvAmountNoPass.getPaint().setFlags(binding.tvAmountNoPass.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                binding.tvAmountNoPass.setText(getString(R.string.common_text_finalcharg));
                binding.tvAmountNoPass.setTextColor(ContextCompat.getColor(this, R.color.col_7d84ba));
            }
        }

        public final void showNoTipDialog() {
            if (dialogControl != null) {
                dialogControl.showPromptDialog(hostActivity, this);
            }
        }

        /**
         * The parameter hides the field of the same name and holds route strings, not spot beans.
         * An empty or null list shows nothing.
         */
        public final void showRouteDialog(List<String> scenicSpots) {
            if(scenicSpots == null || scenicSpots.isEmpty())return;

            if(dialogControl != null) {
                dialogControl.showRouteDialog(hostActivity, scenicSpots, this);
            }
        }

        /**
         * Clears the list first so repeated onMapReady runs do not duplicate spots, then loads the
         * cached spots not yet checked in for the current route id, or -1 when none is known.
         */
        public final void loadScenicSpots() {
            scenicSpots.clear();
            int routeId = -1;
            if (specifiedTripInfo != null) {
                routeId = specifiedTripInfo.getRouteId();
            }
            List<ScenicSpotBean> cached = MapServiceLocator.getInstance().getCacheUnCheckInSpot(routeId);
            Logger.logTagged("request_route", "未打开的景点个数是 ---------------》" + cached.size());
            if (!cached.isEmpty()) {
                scenicSpots.addAll(cached);
            }
            refreshScenicSpots();
        }

        /**
         * The presenter answers through showLockInfo. The navigation flag is true for the appeal
         * button and false for the automatic call in updateFinishDisplay.
         */
        public final void updateTripStatus(boolean navigation) {
            presenter.requestLockInfo(tripId, navigation);
        }
        /**
         * Only an explicit true opens the draw page; null and false are ignored.
         */
        public final void openDragonDraw(Boolean status) {
            if(status != null && status == true) {
                Bundle bundle = new Bundle();
                bundle.putLong("dragon_trip_id", tripId);
                hostActivity.startActivityIfExists(DragonDrawActivity.class, bundle);
            }
        }

        @Override
        @Nullable
        public TripPresenter createPresenter() {
            return new TripPresenter(this);
        }

        /**
         * Routes the system back press straight to closeActivity. Every call adds another callback
         * to the dispatcher.
         */
        @Override
        public void onNoOp() {
            getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    closeActivity();
                }
            });
        }

        /**
         * Writes the current stored tip preference back through showTip, so dismissing leaves the
         * value as it was.
         */
        @Override
        public void onDismiss() {
            showTip(PrefsStore.getInstance().isSbsBindEzTip(hostActivity));
        }

        /**
         * Without a trip, the map draws only the start and end points, sized to the container's
         * current measured size.
         */
        @Override
        public void onTripNotFound() {
            MapManager.getInstance().showStartAndEndPoint(binding.flMapContain.getWidth(), binding.flMapContain.getHeight());
        }

        /**
         * A failed request resets the label to the plain appeal state.
         */
        @Override
        public void onRequestFailed() {
            updateAppealStatus(0);
        }

        @Override
        public void onNoReportRecord() {
            openIssueReport();
        }

        /**
         * Marks the pass prompt closed and finishes without calling closeActivity, so the
         * trip-detail-closed flag is not set on this path.
         */
        @Override
        public void onRouteDetail() {
            AppEvents.trackEvent(GoogleTripDetailActivity.this, "tripdetails_sp_pop_out");
            ShareEventHelper.Companion.setPassPromptClosed(this, true);
            finish();
        }

        @Override
        public void onRideReport() {

            openPassPage("tripdetails_sp_pop_go");
        }

        @Override
        public void onShareRewardSuccess() {
            EventBusHelper.postDefaultEvent();
        }

        /**
         * Sends the chosen region as the route together with the trip id.
         */
        @Override
        public void navigateToRoute(@Nullable String region) {
            if (tripDetailVm != null) {
                SbsAddChanceParam param = new SbsAddChanceParam();
                param.setRoute(region);
                param.setTripId(tripId);
                param.setNetValid(AppHelper.isNetworkAvailable(hostActivity));
                param.setLoginToken(getUserToken());
                tripDetailVm.requestSbsChance(param);
            }
        }

        /**
         * Request code 3000 claims the share reward whatever the result code is. A scan result is
         * used only with RESULT_OK, a data intent and a selected spot, and it sends the scanned
         * code with that spot's id.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 3000) {
                presenter.requestShareTripReward(tripId);
            } else if (requestCode == scanRequestCode && resultCode == Activity.RESULT_OK && data != null && selectedSpot != null) {
                String code = data.getStringExtra("scan_code_result");
                requestScenicSpot(""+selectedSpot.getId(),code);
            }
        }

        /**
         * Stores the no-tip choice. handleSbsEndTip reads it to skip the no-tip dialog later.
         */
        @Override
        public void showTip(boolean noTip) {
            Logger.logTagged("request", "sbs -----------------------> noTip =" + noTip);
            PrefsStore.getInstance().setSbsBindEzTip(hostActivity, noTip);
        }

        @Override
        public ActivityGoogleTripDetailBinding createViewBinding(@NonNull LayoutInflater layoutInflater) {
            return ActivityGoogleTripDetailBinding.inflate(layoutInflater);
        }

        @Override
        public void initOptionalView() {
            StatusBarUtils.applyLightStatusBar(hostActivity);
        }

        /**
         * Draws the route from the path string using the map container's current size, so the
         * layout must already be measured when this arrives.
         */
        @Override
        public void showTravelPath(TravelPathInfo pathData) {
            String travelPath = pathData.getPath();
            MapManager.getInstance().addTripRoute(travelPath,
                    binding.flMapContain.getWidth(),
                    binding.flMapContain.getHeight(),
                    0
            );
        }

        @Override
        public void onTravelPathFailed() {
            MapManager.getInstance().showStartAndEndPoint(binding.flMapContain.getWidth(), binding.flMapContain.getHeight());
        }

        /**
         * Cancels only the ad timer when the page stops; the countdown tick stays queued.
         */
        @Override
        public void onStop() {
            super.onStop();
            if (uiHandler != null) {
                uiHandler.removeMessages(adHideMsg);
            }
        }

    @Override
    public void showParkingAppealInfo(ParkingAppealResult item) {
        updateAppealStatus(item.getStatus());
    }

    /**
     * No record opens the report form. An existing record opens the already-submitted page with no
     * extras.
     */
    @Override
    public void showReportIssueRecord(TripReportIssueRecord record) {
        if (record == null) {
            openIssueReport();
        } else {
            startActivityIfExists(HaveSubmitReportActivity.class, null);
        }
    }

    /**
     * Runs once per trip-data emission and returns early without data. The pass and spots are
     * handled only for a from-trip page. bindTripInfo runs before the requests so they use the
     * server tripId. The red packet is offered only from a trip, and its once-only flag blocks
     * repeats.
     */
    public final void onMapReady() {
        Logger.logTagged( "request_wh", "onMapReady -----------------------");
        if(specifiedTripInfo == null)return;
        if (fromTrip) {
            bindSuperPass(TripDetailHelper.promoInfoOf(specifiedTripInfo));
            loadScenicSpots();
        }
        bindTripInfo(specifiedTripInfo);
        if(fromTrip) {
            requestRedPacket(specifiedTripInfo.getRedPacket());
        }
        requestTripBanner();
        requestSbsTip();
        TripDetailHelper.checkTripScore(hostActivity, tripDetailVm, tripId);
        requestDrawChance();
        requestEndTripDetail(specifiedTripInfo.getParkingArea());
    }

    @Override
    public void initView() {

    }

    /**
     * Attaches the click handlers. Each one is a ThrottledClickListener, which keeps rapid taps
     * from starting the same action twice.
     */
    @Override
    public void initData() {
        binding.tvParkingAppeal.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                updateTripStatusOn();
            }
        });
        binding.tvFeedback.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                removeTripRecord();
            }
        });

        binding.llPassDiscount.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                TripDetailHelper.openRideBill(hostActivity, tripId);
            }
        });
        binding.llCotactUs.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                showDefaultDialog();
            }
        });
        binding.llInviteFriend.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                TripDetailHelper.openInviteFriends(hostActivity);
            }
        });

        // The score is stored before handleScore sends it with type 2, because the shared
        // issue-type observer later reuses ratingScore.
        binding.ratingBarCs.setMListener(new RatingBarCustom.RatingListener() {
            @Override
            public void onRatingChanged(int s) {
                ratingScore = s;

                if (scoreControl != null) {
                    scoreControl.handleScore(2, tripId, ratingScore);
                }
            }
        });

        binding.flSuperPassDiscountTip.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                openPassPage("upgrade_now");
            }
        });

        binding.slEgentic.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                handleEgenticAdClick();
            }
        });
    }

    /**
     * The map is created only when super has produced a binding, and it gets the saved state for
     * restoring.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (binding != null) {
            MapManager.getInstance().showMap(savedInstanceState, hostActivity, binding.flMapContain);
        }
    }

    /**
     * Stops the map and releases the presenter and helpers before super.onDestroy. After super, it
     * clears the spot and animation, then drops every queued handler message and sets the handler
     * to null so no tick or ad message runs on the dead page.
     */
    @Override
    public void onDestroy() {
        MapManager.getInstance().onDestroy();
        if (presenter != null) {
            presenter.release();
        }

        if (scoreControl != null) {
            getLifecycle().removeObserver(scoreControl);
            scoreControl.release();
            scoreControl = null;
        }
        if (markdownControl != null) {
            getLifecycle().removeObserver(markdownControl);
            markdownControl.clearActivity();
            markdownControl = null;
        }

        if (imageViewer != null) {
            imageViewer.dismiss();
            imageViewer = null;
        }
        if (drawChanceDialog != null) {
            drawChanceDialog.dismiss();
            drawChanceDialog =null;
        }
        super.onDestroy();
        selectedSpot = null;
        stopRefreshing();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    /**
     * Only event 8014 is handled, and only while a presenter exists. It zooms to the intent's
     * start and end, then requests the path, whose result arrives in showTravelPath or
     * onTravelPathFailed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void tripEndEvent(EvenBusEvent event) {
        if (event.getEventType() != 8014) {
            return;
        }
        if (presenter == null) {
            return;
        }
        MapManager.getInstance().initZoom(startLocation, endLocation);
        presenter.requestTravelPathInfo(tripId);
    }

    /**
     * Logs the event, postpones the pass reminder and marks the prompt closed before finishing.
     */
    @Override
    public void onTripEnd() {
        AppEvents.trackEvent(GoogleTripDetailActivity.this, "tripdetails_sp_pop_noshow");
        TripDetailHelper.delayPassReminder(this);
        ShareEventHelper.Companion.setPassPromptClosed(this, true);
        finish();
    }

    /**
     * Missing extras leave fromTrip false, tripId 0 and both locations empty. Everything else
     * reads these, so this must run first in onPageReady.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Bundle keyBundle = intent.getBundleExtra("action_bundle_data");
        if (keyBundle != null) {
            fromTrip = keyBundle.getBoolean("from_to_trip", false);
            tripId = keyBundle.getLong("detail_trip_id", 0L);
            startLocation = keyBundle.getString("detail_trip_start_location", "");
            endLocation = keyBundle.getString("detail_trip_end_location", "");
        }
    }

    /**
     * Updates the appeal label first, then opens the matching appeal screen for the same status.
     */
    @Override
    public void showLockInfo(ParkingAppealResult item) {
        int status = item.getStatus();
        String failReason = item.getProcessResult();
        showParkingAppealInfo(item);
        openAppealPage(status, failReason);
    }

    /**
     * Status 0 opens the appeal form for this trip. Any other status opens the result page with
     * the status and the reason, sending an empty string when the reason is null or empty.
     */
    public final void openAppealPage(int status, String failReason) {
        Bundle bundle = new Bundle();
        if (status == 0) {
            bundle.putBoolean("parking_money_go_appeal", true);
            bundle.putLong("parking_money_appeal_trip_id", tripId);
            hostActivity.startActivityIfExists(ParkingHistoryAppealActivity.class, bundle);
        } else {
            bundle.putInt("parking_money_appeal_status", status);
            if (TextUtils.isEmpty(failReason)) {
                bundle.putString("parking_money_appeal_msg", "");
            } else {
                bundle.putString("parking_money_appeal_msg", failReason);
            }
            hostActivity.startActivityIfExists(ParkingAppealResultActivity.class, bundle);
        }
    }

    /**
     * The order matters: the extras give tripId and fromTrip, the helpers must exist before
     * callbacks, and the observers must be bound before requestTripDetail so the first result is
     * not missed.
     */
    @Override
    public void onPageReady() {
        readIntentExtras();
        initHelpers();
        bindViewModel();

        requestTripDetail();

        if(fromTrip) {
            ShareEventHelper.Companion.setTripDetailFromTrip(hostActivity, true);
        }
        TripDetailHelper.showRatingIndicator(hostActivity, !fromTrip, binding);
        initControls();
        // Clears the shared map-point store each time the page is set up.
        MapPointStore.getInstance().clear();
    }

    /**
     * The trip id is sent as a string. Nothing is sent when the view model is missing.
     */
    public final void requestTripDetail() {
        if (tripDetailVm != null) {
            EndTripDetailParam param = new EndTripDetailParam();
            param.setTripId("" + tripId);
            param.setLoginToken(getUserToken());
            param.setNetValid(AppHelper.isNetworkAvailable(this));
            tripDetailVm.requestTripEnd(param);
        }
    }

    /**
     * Only promptStatus 1 is handled. Status 0 shows the no-tip dialog unless the user asked for
     * no tip, status 1 shows the route dialog, and other values show nothing.
     */
    public final void handleSbsEndTip(@Nullable SbsEndTipBean tipBean) {
        if (tipBean == null) {
            return;
        }
        int promptStatus = tipBean.getPromptStatus();
        if (promptStatus != 1) {
            return;
        }
        int status = tipBean.getStatus();
        if (status == 0) {
            boolean sbsTip = PrefsStore.getInstance().isSbsBindEzTip(hostActivity);
            if (!sbsTip) {
                showNoTipDialog();
            }
        } else if (status == 1) {
            showRouteDialog(tipBean.getRoutes());
        }
    }

    /**
     * Dispatches by message code: a countdown tick refreshes the pass countdown, and an ad timer
     * tick goes through the ad click path.
     */
    public final void handleMessage4(Message msg) {
        if (msg.what == countdownMsg) {
            startCountdown();
        } else if (msg.what == adHideMsg) {
            handleEgenticAdClick();
        }
    }

    /**
     * Each tick recomputes the time left from the prompt and re-schedules itself while it is
     * positive. With 30 000 ms left, the text and dialog show 30 s and another tick is queued. At
     * zero or below, the tick is cancelled, the display shows 0, the bar hides and the saved pass
     * data is cleared.
     */
    public final void startCountdown() {
        long now = System.currentTimeMillis();
        long expire = TripDetailHelper.expiryTimeOf(superPassPrompt);
        long remain = expire - now;

        if (remain <= 0) {
            TripDetailHelper.cancelHandlerMessage(uiHandler, countdownMsg);
            stopRefreshing();
            showUpgradeDialog(TripDetailHelper.amountOf(superPassPrompt), 0L);
            dialogControl.updateRemainTime(0L);
            updateCountdownBar(expire, now);
            TripDetailHelper.clearPassData(this);
        } else {
            TripDetailHelper.scheduleHandlerMessage(uiHandler, countdownMsg);
            showUpgradeDialog(TripDetailHelper.amountOf(superPassPrompt), remain);
            startRefreshing();
            dialogControl.updateRemainTime(remain);
        }
    }

}
