/*
 * Screen where the user records a video as evidence, uploads it, and then force-ends the current
 * trip. The intent extras choose the background (a looping video, a scooter image or a lock
 * animation) and the tip text. The recorder screen returns a thumbnail and a video path, and these
 * enable the confirm button. Confirm asks the presenter for signed upload URLs, showUploadUrls
 * uploads the file to the entry at uploadIndex, and onUploadSuccess sends that entry's URL with
 * the last known location to force-end the trip. The location comes from the one-shot fix started
 * in onResume, so if there is no fix the flow stops and confirm is enabled again.
 */
package com.ralredex.ebike.mvp.forceendtrip;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.mvp.MvpActivity;
import com.ralredex.lib_base.service.location.LocationServiceManager;

import app.callback2.LocationUpdateCallback;
import app.clicks.ThrottledClickListener;
import app.common.Navigator;
import app.common.ShareEventHelper;
import app.storage2.PrefsStore;
import app.storage2.TripCache;
import app.util.Logger;
import app.util.NumberUtils;

import location.LocationProvider;

import image.ImageLoader;

import app.config.AppConfigStore;

import trip.TripPresenter;
import trip.TripView;
import trip.VideoPlayer;

import app.util5.FileUtils;
import app.util5.PriceFormatter;
import app.util5.StatusBarUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UnableEndTripHardwareActivity extends MvpActivity<TripPresenter> implements TripView {
    public TextureView hublockVideoView;
    /**
     * Created only on the hublock path of updateVideoBackground, so every lifecycle callback
     * checks it for null before use.
     */
    public VideoPlayer videoPlayer;
    public FrameLayout lottieLayout;
    public LottieAnimationView lockLottieView;
    public LinearLayout stepLayout;
    public LinearLayout stepOneLayout;
    public LinearLayout stepTwoLayout;
    public ProgressBar stepProgressBar;
    public ImageView bigBgView;
    public ImageView smallBgView;
    public TextView chargeTipView;
    public ImageView takePhotoView;
    public RelativeLayout videoLayout;
    public ImageView videoPicView;
    public ImageView deleteView;
    public Button confirmButton;
    public TitleView titleView;
    public TextView videoTipsView;

    /**
     * Thumbnail and video paths returned by the recorder. When both are empty no clip is held, and
     * only then can the recorder be opened.
     */
    public String bitmapUrl;
    public String videoUrl;
    public File videoFile;

    /**
     * Read from the intent bundle. They keep these field defaults when the intent or bundle is
     * absent.
     */
    public int deviceType;
    public boolean hublockEnd;
    /**
     * Sent with the force-end request and passed to VideoPlayer. On the hublock path, values 5 and
     * 6 select their own tip texts.
     */
    public int forceEndType = 1;

    /**
     * Filled by showUploadUrls. uploadIndex picks the entry used both for the upload and for the
     * force-end request, and dismissDialog and onUploadFailed reset it to 0.
     */
    public ArrayList<UploadUrlInfo> uploadUrlList = new ArrayList<>();
    public int uploadIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_unable_end_trip_hardware;
    }

    @Override
    public void initViewData() {
        chargeTipView = findViewById(R.id.tv_tip);
        takePhotoView = findViewById(R.id.iv_take_photo);
        videoLayout = findViewById(R.id.rl_video);
        videoPicView = findViewById(R.id.iv_video_pic);
        deleteView = findViewById(R.id.iv_delete);
        confirmButton = findViewById(R.id.btn_confirm);

        titleView = findViewById(R.id.title);
        bigBgView = findViewById(R.id.iv_big_bg);
        smallBgView = findViewById(R.id.iv_small_bg);
        lottieLayout = findViewById(R.id.fl_lottie);
        lockLottieView = findViewById(R.id.lock_lottie);
        videoTipsView = findViewById(R.id.tv_video_tips);
        hublockVideoView = findViewById(R.id.video_hublock);
        stepLayout = findViewById(R.id.ll_step);
        stepOneLayout = findViewById(R.id.ll_step_1);
        stepTwoLayout = findViewById(R.id.ll_step_2);
        stepProgressBar = findViewById(R.id.pb_step);
    }

    @Override
    public void onRouteReady() {
        // Extras must be read first, because the charge tip, background and tips below depend on
        // deviceType, hublockEnd and forceEndType.
        readIntentExtras();
        // Disables confirm until a clip is recorded: passing true to setLoading enables the
        // button, and passing false disables it.
        setLoading(false);
        updateChargeTip();
        hideVideoLayout();
        updateVideoBackground();
        updateVideoTips();
        // Removes recordings left from earlier visits to this screen in the app's external files
        // directory.
        deleteExternalDir("ebike" + File.separator + "video");
        deleteExternalDir("ebike" + File.separator + "appeal");
    }

    @Override
    public void setupListeners() {
        confirmButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                startUpload();
            }
        });
        // The two-second throttle keeps rapid taps from launching the permission request and the
        // recorder twice.
        takePhotoView.setOnClickListener(new ThrottledClickListener(2000L) {
            @Override
            public void onThrottledClick() {
                checkCameraPermission();
            }
        });
        deleteView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                resetVideo();
            }
        });

        // Stretch the progress bar from the center of the first step to the center of the last step
        stepLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes this run once, on the first layout pass, after
                // the step views have been measured.
                stepLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int layoutWidth = stepLayout.getMeasuredWidth();
                int firstWidth = stepOneLayout.getMeasuredWidth();
                int endWidth = stepTwoLayout.getMeasuredWidth();

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stepProgressBar.getLayoutParams();

                layoutParams.leftMargin = firstWidth / 2;
                // For example, with a 600 px row, a 100 px first step and a 120 px last step, the
                // bar starts at 50 and is 600 - 50 - 60 = 490 wide, so it ends at the center of
                // the last step.
                int secondWidth = layoutWidth - firstWidth / 2 - endWidth / 2;
                layoutParams.width = secondWidth;
                stepProgressBar.setLayoutParams(layoutParams);
            }
        });

        hublockVideoView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                if (videoPlayer != null) {
                    videoPlayer.startVideo();
                }
            }
        });
    }

    public final void checkCameraPermission() {
        requestCameraPermissions((allGranted, permissions, grantResults) -> {
            if (allGranted) {
                openVideoRecorder();
            }
        });
    }

    public final void openVideoRecorder() {
        // After a recording, the delete button must clear both paths before the recorder can open
        // again. Request code 127 is matched in onActivityResult.
        if (TextUtils.isEmpty(bitmapUrl) && TextUtils.isEmpty(videoUrl)) {
            startActivityForResultIfExists(RecorderVideoActivity.class, null, 127);
        }
    }

    public void deleteExternalDir(@Nullable String dir) {
        // getExternalFilesDir returns null when shared storage is unavailable; in that case, or
        // when the folder does not exist, nothing is deleted.
        File dirFile = getExternalFilesDir(dir);
        if (dirFile == null || !dirFile.exists()) return;
        FileUtils.deleteRecursively(dirFile);
    }

    public final void hideVideoLayout() {
        videoLayout.setVisibility(View.GONE);
    }

    public final void readIntentExtras() {
        Intent intent = getIntent();
        // A missing intent or bundle leaves deviceType 0, hublockEnd false and forceEndType 1.
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("action_bundle_data");
        if (bundle == null) {
            return;
        }
        deviceType = bundle.getInt("device_type", 0);
        hublockEnd = bundle.getBoolean("unable_end_hublock", false);
        forceEndType = bundle.getInt("force_end_type", 1);
    }

    @Nullable
    @Override
    public TripPresenter createPresenter() {
        return new TripPresenter(this);
    }

    public final void updateChargeTip() {
        double price = AppConfigStore.getInstance().getPunishAmount();
        int deviceGroup = TripCache.getInstance().getDeviceGroup(hostActivity);
        int deviceProp = TripCache.getInstance().getDeviceProp(hostActivity);
        // The family-bike fee replaces the default amount only when the cached group is 2 and the
        // prop is 1. The chosen amount is then formatted into the tip string.
        if (deviceGroup == 2
                && deviceProp == 1) {
            price = AppConfigStore.getInstance().getFamilyBikePunishAmount();
        }
        chargeTipView.setText(String.format(getString(R.string.common_text_chargedfeitips), PriceFormatter.formatMoneyPlain(price)));
    }

    public final void updateVideoBackground() {
        // Exactly one of the video view, the lock animation and the small image is left visible,
        // and the hublock case takes precedence over deviceType.
        if (hublockEnd) {
            hublockVideoView.setVisibility(View.VISIBLE);
            lottieLayout.setVisibility(View.GONE);
            smallBgView.setVisibility(View.GONE);
            // The player is built only here, using forceEndType, and bound to the texture view;
            // tapping that view starts the video.
            videoPlayer = new VideoPlayer(this, forceEndType);
            videoPlayer.setupTextureView(hublockVideoView);
        } else {
            if (deviceType == 1 || deviceType == 4) {
                bigBgView.setImageResource(R.drawable.unable_end_trip_icon_big_scooter);
                lottieLayout.setVisibility(View.GONE);
                smallBgView.setVisibility(View.VISIBLE);
                hublockVideoView.setVisibility(View.GONE);
            } else {
                bigBgView.setImageResource(R.drawable.unable_end_trip_icon_big_2);
                lottieLayout.setVisibility(View.VISIBLE);
                lockLottieView.playAnimation();
                smallBgView.setVisibility(View.GONE);
                hublockVideoView.setVisibility(View.GONE);
            }
        }
    }

    public final void updateVideoTips() {
        if (hublockEnd) {
            // On the hublock path, types 6 and 5 get their own tips and any other type falls back
            // to the general tip. Otherwise, device types 1 and 4 get the scooter tip.
            if (forceEndType == 6) {
                videoTipsView.setText(R.string.common_text_hublockendone);
            } else if (forceEndType == 5) {
                videoTipsView.setText(R.string.common_text_hublockendtwo);
            } else {
                videoTipsView.setText(R.string.common_text_takevidetip);
            }
        } else {
            if (deviceType == 1 || deviceType == 4) {
                videoTipsView.setText(R.string.common_text_scootertakevideo);
            } else {
                videoTipsView.setText(R.string.common_text_takevidetip);
            }
        }
    }

    public final void showVideoPreview() {
        // The preview shows the thumbnail only. With no bitmapUrl, the preview layout stays
        // hidden.
        if (!TextUtils.isEmpty(bitmapUrl)) {
            ImageLoader.getInstance().loadImage(hostActivity, videoPicView, bitmapUrl);
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            videoLayout.setVisibility(View.GONE);
        }
    }

    public final void resetVideo() {
        clearVideoState();
    }

    private void startUpload() {
        prepareVideoUpload();
    }

    public final void prepareVideoUpload() {
        // videoUrl was set by onActivityResult. The file reference is kept for showUploadUrls,
        // which uploads it once the presenter delivers the URLs.
        videoFile = new File(videoUrl);
        presenter.requestUploadUrls(8, "mp4", 1);
    }

    @Override
    public void setLoading(boolean isLoading) {
        confirmButton.setEnabled(isLoading);
    }


    @Override
    public void dismissDialog() {
        uploadIndex = 0;
    }

    @Override
    public void onUploadSuccess() {
        // Reads the fix cached by the onResume callback. Without one, the flow stops here, the
        // progress closes and confirm is enabled for another try.
        Location location = LocationProvider.getInstance().getLastLocation();
        if (location == null) {
            setLoading(true);
            hideProgress();
            return;
        }
        // Coordinates are sent as strings formatted by NumberUtils.formatSevenDecimals.
        String latitude = NumberUtils.formatSevenDecimals(location.getLatitude());
        String longitude = NumberUtils.formatSevenDecimals(location.getLongitude());
        long orderId = PrefsStore.getInstance()
                .getTripId(hostActivity);
        // The order id is the cached trip id. The URL comes from the same uploadUrlList entry
        // whose signed URL received the file.
        presenter.forceEndTrip(String.valueOf(orderId),
                latitude,
                longitude,
                forceEndType,
                uploadUrlList.get(uploadIndex).getUrl(),
                "",
                "");
    }

    @Override
    public void onUploadFailed() {
        uploadIndex = 0;
    }

    @Override
    public void showUploadUrls(List<UploadUrlInfo> uploadUrls) {
        // The list is replaced on each response, so a new request never mixes old and new URLs.
        uploadUrlList.clear();
        if (uploadUrls != null && !uploadUrls.isEmpty()) {
            uploadUrlList.addAll(uploadUrls);
            // The upload starts only when an entry exists at uploadIndex and a file was prepared;
            // the file goes to the signed URL with the entry's content type. An empty or null list
            // ends the attempt and enables confirm again.
            if (uploadUrlList.size() > uploadIndex &&
                    videoFile != null) {

                UploadUrlInfo uploadUrlInfo = uploadUrlList.get(uploadIndex);
                String uploadUrl = uploadUrlInfo.getSignedUrl();
                String contentType = uploadUrlInfo.getContentType();
                presenter.uploadFile(videoFile,
                        contentType,
                        uploadUrl,
                        getString(R.string.common_text_uploadvideo));
            }
        } else {
            hideProgress();
            setLoading(true);
        }
    }

    /** The trip is force-ended: the loading closes and the trip's detail opens, as the parking screen's end does. */
    @Override
    public void onEndTripSuccess() {
        hideProgress();
        // Only the id is set on the trip passed to the detail screen, and it is the same cached
        // trip id used in the force-end request.
        SpecifiedTripInfo trip = new SpecifiedTripInfo();
        trip.setId(PrefsStore.getInstance().getTripId(hostActivity));
        Navigator.openTripDetail(hostActivity, trip);
        finish();
    }

    @Override
    public void onEndTripFailed() {
    }

    @Override
    public void onTokenOverdue() {
        // Sets the end-trip flag before returning to MainActivity and closing this screen.
        ShareEventHelper.Companion.setEndTripShown(hostActivity, true);
        startActivityIfExists(MainActivity.class, null);
        finish();
    }

    @Override
    public void setupOptionalFeature() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 127 is handled. Cancelling the recorder leaves the
        // previous state untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 127) {
                if (data != null) {
                    bitmapUrl = data.getStringExtra("bitmapUrl");
                    videoUrl = data.getStringExtra("videoUrl");
                    showVideoPreview();
                    // Confirm is enabled only when both the thumbnail and the video path came
                    // back.
                    if (!TextUtils.isEmpty(bitmapUrl) && !TextUtils.isEmpty(videoUrl)) {
                        setLoading(true);
                    }
                }
            }
        }
    }

    public final void clearVideoState() {
        // Emptying both paths opens the recorder gate in openVideoRecorder again, and the recorded
        // files are deleted as well.
        bitmapUrl = "";
        videoUrl = "";
        hideVideoLayout();
        setLoading(false);
        deleteExternalDir("ebike" + File.separator + "video");
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.onStart();
        super.onDestroy();
        // The player exists only on the hublock path.
        if (videoPlayer != null) {
            videoPlayer.releaseVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideProgress();
        // Stops the one-shot fix started in onResume; a new one is requested when the screen
        // resumes.
        LocationServiceManager.getInstance().stopOnceLocation();
        if (videoPlayer != null) {
            videoPlayer.pauseVideo();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (videoPlayer != null) {
            // Resumes the hublock video, which onPause paused, when the screen comes back from
            // being stopped.
            videoPlayer.resumeMediaPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取定位信息
        Logger.getInstance().log("location_one_huawei", "启动单次定位 ----------> onResume");
        // Each resume requests a fresh single fix and stores it in LocationProvider, where
        // onUploadSuccess reads it. Errors are ignored, so any earlier fix stays in place.
        LocationServiceManager.getInstance().onceTimeLocationBySdk(hostActivity, true, new LocationUpdateCallback() {
            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    LocationProvider.getInstance().updateLocation(location);
                }
            }

            @Override
            public void onLocationError(Exception e, int errorCode) {
            }
        });
    }
}
