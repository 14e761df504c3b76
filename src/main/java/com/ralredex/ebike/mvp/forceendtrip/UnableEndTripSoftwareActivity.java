/*
 * Lets a rider who cannot end a trip in the app take up to three photos, then compresses them,
 * uploads each one to a signed URL and asks the presenter to force-end the trip with those URLs
 * and the current location. Control runs from the confirm button through nextStep, uploadPhotos,
 * the compressor's onSuccess, compressPhotos and showUploadUrls, then through repeated
 * onUploadSuccess callbacks until the last upload triggers forceEndTrip. The base class's
 * imagePaths, the compressed localPhotoPaths, uploadUrlInfos and uploadIndex are shared across
 * these callbacks, and the list indexes line up, so photo i goes to URL i. Several failure
 * callbacks reset uploadIndex to 0 so that a retry starts from the first photo.
 */
package com.ralredex.ebike.mvp.forceendtrip;

import image.compress.CompressCallback;
import image.compress.ImageCompressor;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.ebike.customview.DeletePicView;
import com.ralredex.ebike.databinding.ActivityUnableEndTripSoftwareBinding;
import com.ralredex.ebike.mvp.MvpVbPhoto2Activity;
import com.ralredex.lib_base.service.location.LocationServiceManager;

import trip.TripPresenter;
import trip.TripView;

import app.util.NumberUtils;

import app.common.Navigator;
import app.common.ShareEventHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsManager;

import app.util5.FileUtils;
import app.util5.PriceFormatter;
import app.util5.StatusBarUtils;

import app.storage2.PrefsStore;
import app.storage2.TripCache;

import app.config.AppConfigStore;

import app.clicks.ThrottledClickListener;

import app.callback2.LocationUpdateCallback;

import location.LocationProvider;

public class UnableEndTripSoftwareActivity extends MvpVbPhoto2Activity<TripPresenter, ActivityUnableEndTripSoftwareBinding> implements TripView, CompressCallback {

    /**
     * The three photo slots, in the same order as imagePaths, so slot i shows photo i;
     * initPicViews fills the list.
     */
    public ArrayList<DeletePicView> picViews = new ArrayList<>();
    /**
     * Paths of the compressed photos. nextStep clears it, onSuccess fills it and compressPhotos
     * filters it, and entry i is uploaded to uploadUrlInfos entry i.
     */
    public ArrayList<String> localPhotoPaths = new ArrayList<>();
    /**
     * Read from the intent extras and 0 if they are absent; values 1 and 4 get scooter wording and
     * icons, and any other value gets the bike layout.
     */
    public int deviceType;
    /**
     * Remote URLs of the uploaded photos, sent to forceEndTrip; each delete handler blanks the URL
     * of its slot.
     */
    public String url1 = "", url2 = "", url3 = "";
    /**
     * Passed unchanged to forceEndTrip; it stays 1 unless the intent bundle supplies another
     * value.
     */
    public int forceEndType = 1;
    /**
     * Signed upload targets that the presenter returns, one per compressed photo.
     */
    public ArrayList<UploadUrlInfo> uploadUrlInfos = new ArrayList<>();
    /**
     * Index of the photo whose upload is in flight; onUploadSuccess advances it and several
     * callbacks reset it to 0.
     */
    public int uploadIndex = 0;

    private void hidePicViews() {
        // Hides every slot so that refreshPicViews can show only the filled ones; without this,
        // the last slot stays visible after a delete.
        for (int i = 0; i < picViews.size(); i++) {
            picViews.get(i).setVisibility(View.GONE);
        }
    }

    private void initPicViews() {
        // Cleared first so that a second call does not add the same three views again.
        picViews.clear();
        picViews.add(binding.rlPicOne);
        picViews.add(binding.rlPicTwo);
        picViews.add(binding.rlPicThree);
        hidePicViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // If the intent or bundle is missing, the defaults stay in place: forceEndType 1 and
        // deviceType 0.
        if (null == intent) {
            return;
        }
        Bundle bundle = intent.getBundleExtra("action_bundle_data");
        if (null == bundle) {
            return;
        }
        forceEndType = bundle.getInt("force_end_type", 1);
        deviceType = bundle.getInt("device_type", 0);
    }

    private void showChargeFee() {
        double fee = AppConfigStore.getInstance().getPunishAmount();
        int groupType = TripCache.getInstance().getDeviceGroup(hostActivity);
        int deviceProp = TripCache.getInstance().getDeviceProp(hostActivity);
        // Group type 2 with device prop 1 uses the family-bike amount instead of the normal punish
        // amount.
        if (groupType == 2 && deviceProp == 1) {
            fee = AppConfigStore.getInstance().getFamilyBikePunishAmount();
        }
        String feeTips = String.format(getString(R.string.common_text_chargedfeitips), PriceFormatter.formatMoneyPlain(fee));
        binding.tvTip.setText(feeTips);
    }

    private boolean checkPhotosTaken() {
        // With no photos this shows a toast that suits the device type, enables the confirm button
        // again, hides any progress and returns false, so uploadPhotos stops before compressing.
        if (imagePaths.isEmpty()) {
            if ((deviceType == 1) || (deviceType == 4)) {
                showToast(getString(R.string.common_text_scootertakepho));
            } else {
                showToast(getString(R.string.common_text_takepgototips));
            }
            setLoading(true);
            hideProgress();
            return false;
        }
        return true;
    }

    private void requestCameraPermission() {
        // The camera opens only when permission is granted; a denial does nothing.
        requestCameraPermissions((granted, grantedList, deniedList) -> {
            if (granted) {
                takePhoto();
            }
        });
    }


    private void updateIconsByDeviceType() {
        // Device type 1 with sub type 11 shows only the moped big icon, other type 1 devices show
        // both scooter icons, type 4 shows the ebike icon, and type 2 or any other value shows the
        // bike layout.
        if (deviceType == 1) {
            int subType = TripCache.getInstance().getType(this);
            if (11 == subType) {
                binding.ivBigBg.setImageResource(R.drawable.moped_force_end_trip_big_icon);
                binding.ivSmallBg.setVisibility(View.GONE);
                binding.rlScooter.setVisibility(View.VISIBLE);
                binding.llBike.setVisibility(View.GONE);

            } else {
                binding.ivBigBg.setImageResource(R.drawable.scooter_force_end_trip_big_icon);
                binding.ivSmallBg.setImageResource(R.drawable.scooter_force_end_trip_small_icon);
                binding.ivSmallBg.setVisibility(View.VISIBLE);
                binding.rlScooter.setVisibility(View.VISIBLE);
                binding.llBike.setVisibility(View.GONE);
            }

        } else if (deviceType == 2) {
            binding.rlScooter.setVisibility(View.GONE);
            binding.llBike.setVisibility(View.VISIBLE);
        } else if (deviceType == 4) {
            binding.ivBigBg.setImageResource(R.drawable.ebike_force_end_trip_big_icon);
            binding.ivSmallBg.setVisibility(View.GONE);
            binding.rlScooter.setVisibility(View.VISIBLE);
            binding.llBike.setVisibility(View.GONE);
        } else {
            binding.rlScooter.setVisibility(View.GONE);
            binding.llBike.setVisibility(View.VISIBLE);
        }
    }

    private void refreshPicViews() {
        // An empty photo list leaves the take-photo button visible and every slot hidden.
        if (imagePaths.isEmpty() || picViews.isEmpty()) {
            binding.ivTakePhoto.setVisibility(View.VISIBLE);
            return;
        }
        // The button is hidden only once three photos exist; for example, with two photos slots 0
        // and 1 show and the button stays visible.
        if (imagePaths.size() >= 3) {
            binding.ivTakePhoto.setVisibility(View.GONE);
        } else {
            binding.ivTakePhoto.setVisibility(View.VISIBLE);
        }
        for (int index = 0; index < imagePaths.size(); index++) {
            // Stops if there are more paths than slots, so a fourth path never indexes past
            // picViews.
            if (index >= picViews.size()) {
                break;
            }
            String imagePath = imagePaths.get(index);
            DeletePicView picView = picViews.get(index);
            picView.setVisibility(View.VISIBLE);
            picView.loadPhoto(imagePath);
        }
    }

    private void nextStep() {
        AnalyticsManager.getInstance().logEvent(hostActivity, "UNABLE_TO_END_TRIP_NEXT_NEXT", null);
        // Cleared so that compressed paths from an earlier attempt are not uploaded again together
        // with the new batch.
        localPhotoPaths.clear();
        uploadPhotos();
    }

    @Override
    public void refreshImageList() {
        // Rebuilds the slots from imagePaths and sets the confirm button to match the new count.
        hidePicViews();
        refreshPicViews();
        refreshUploadButton();
    }

    @Override
    public void initOptionalView() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity);
    }

    @Override
    public void initData() {

        binding.rlPicOne.setOnClickDeleteListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // The size check ignores a tap on an empty slot. Removing index 0 shifts the later
                // paths down one place, and the redraw then lays them out again from slot one.
                if (imagePaths.size() > 0) {
                    imagePaths.remove(0);
                    url1 = "";
                    hidePicViews();
                    refreshPicViews();
                    updateTakePhotoHint();
                }
                refreshUploadButton();
            }
        });

        binding.rlPicTwo.setOnClickDeleteListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                if (imagePaths.size() > 1) {
                    imagePaths.remove(1);
                    url2 = "";
                    hidePicViews();
                    refreshPicViews();
                    updateTakePhotoHint();
                }
                refreshUploadButton();
            }
        });

        binding.rlPicThree.setOnClickDeleteListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                if (imagePaths.size() > 2) {
                    imagePaths.remove(2);
                    url3 = "";
                    hidePicViews();
                    refreshPicViews();
                    updateTakePhotoHint();
                }
                refreshUploadButton();
            }
        });

        binding.ivTakePhoto.setOnClickTakePhotoListener(new ThrottledClickListener(1500L) {
            @Override
            public void onThrottledClick() {
                // Taps are throttled to one per 1500 ms and are ignored once three photos exist.
                if (imagePaths.size() >= 3) {
                    return;
                }
                requestCameraPermission();
            }
        });

        binding.btnConfirm.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                nextStep();
            }
        });

        binding.title.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsManager.getInstance().logEvent(hostActivity, "UNABLE_TO_END_TRIP_NEXT_RETURN", null);
                finish();
            }
        });

        binding.llStep.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself so the measurement runs only once, after the first layout pass
                // has set real widths.
                binding.llStep.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int stepProgress = binding.llStep.getMeasuredWidth();
                int stepOneWidth = binding.llStep1.getMeasuredWidth();
                int stepTwoWidth = binding.llStep2.getMeasuredWidth();

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.pbStep.getLayoutParams();
                // The bar runs from the centre of step one to the centre of step two: with llStep
                // 300, step1 60 and step2 80, leftMargin is 30, endGap is 270 and width is 270 -
                // 40 = 230.
                int startGap = stepOneWidth / 2;
                layoutParams.leftMargin = startGap;
                int endGap = stepProgress - startGap;
                int progressLength = endGap - stepTwoWidth / 2;
                layoutParams.width = progressLength;
                binding.pbStep.setLayoutParams(layoutParams);

            }
        });

        binding.flTipOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Opens the tip screen with the large version of this tip's icon.
                bundle.putInt("un_end_trip_tip_icon_res", R.drawable.unend_trip_bike_tip_icon_2_big);
                startActivityIfExists(UnEndTripTipActivity.class, bundle);
            }
        });

        binding.flTipTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("un_end_trip_tip_icon_res", R.drawable.unend_trip_bike_tip_icon_3_big);
                startActivityIfExists(UnEndTripTipActivity.class, bundle);
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void onPageReady() {
        // Extras must be read before updateIconsByDeviceType, which depends on deviceType.
        // setLoading(false) keeps the confirm button disabled until a photo exists, and
        // clearAppealFiles removes photos left from an earlier visit.
        readIntentExtras();
        showChargeFee();
        initPicViews();
        setLoading(false);
        updateIconsByDeviceType();
        clearAppealFiles();
    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the base teardown, and the compressor is cleared after
        // it.
        if (null != presenter) {
            presenter.detachView();
        }
        super.onDestroy();
        ImageCompressor.getInstance().clear();

    }

    @Override
    public void onPause() {
        super.onPause();
        hideProgress();
        // Stops the one-shot location request started in onResume so that it does not outlive the
        // visible screen.
        LocationServiceManager.getInstance().stopOnceLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateTakePhotoHint();
        // Every resume asks for a fresh fix and stores it in LocationProvider, where
        // onUploadSuccess reads it later. Errors are ignored, so the stored location can stay
        // null, and then the trip is not ended.
        LocationServiceManager.getInstance().onceTimeLocationBySdk(hostActivity, true,
                new LocationUpdateCallback() {
                    @Override
                    public void onLocationChanged(Location location) {
                        if (null != location) {
                            LocationProvider.getInstance().setLocation(location);
                        }
                    }

                    @Override
                    public void onLocationError(Exception e, int errorType) {

                    }
                });
    }

    @Nullable
    @Override
    public TripPresenter createPresenter() {
        return new TripPresenter(this);
    }

    @Override
    public ActivityUnableEndTripSoftwareBinding createViewBinding(LayoutInflater inflater) {
        return ActivityUnableEndTripSoftwareBinding.inflate(inflater);
    }

    @Override
    public void setLoading(boolean loading) {
        // The flag drives the confirm button directly: true enables it and false disables it.
        binding.btnConfirm.setEnabled(loading);
    }

    @Override
    public void onSuccess(ArrayList<String> paths) {
        // Adds the compressed results, then compressPhotos drops any missing file and requests
        // upload URLs.
        localPhotoPaths.addAll(paths);
        compressPhotos();
    }

    @Override
    public void onStart2() {
        // Disables confirm while the uploading dialog shows, so the flow cannot start twice.
        setLoading(false);
        showDialog(getString(R.string.common_text_uploading));
    }

    @Override
    public void showUploadUrls(List<UploadUrlInfo> uploadUrl) {
        uploadUrlInfos.clear();
        // A null or empty reply enables confirm again and hides progress, without uploading
        // anything.
        if ((null == uploadUrl) || (uploadUrl.isEmpty())) {
            // 处理无效输出
            hideProgress();
            setLoading(true);
        } else {
            uploadUrlInfos.addAll(uploadUrl);
            // Starts with the photo at uploadIndex, normally 0; nothing is uploaded if either list
            // is too short for that index.
            if ((uploadUrlInfos.size() > uploadIndex) && (localPhotoPaths.size() > uploadIndex)) {
                UploadUrlInfo uploadUrlInfo = uploadUrlInfos.get(uploadIndex);
                String signedUrl = uploadUrlInfo.getSignedUrl();//上传
                String contentType = uploadUrlInfo.getContentType();//上传文件类型
                String imagePath = localPhotoPaths.get(uploadIndex);
                File file = new File(imagePath);                //压缩后的图片

                presenter.uploadFile(file, contentType, signedUrl, getString(R.string.common_text_uploading));
            }
        }
    }

    @Override
    public void onUploadFailed() {
        // Resets the index so that the next confirm uploads from the first photo again.
        uploadIndex = 0;
    }

    /** The trip is force-ended: the loading closes and the trip's detail opens, as the parking screen's end does. */
    @Override
    public void onEndTripSuccess() {
        // Resets the upload index before leaving, so no stale position remains if this instance is
        // used again.
        uploadIndex = 0;
        hideProgress();
        SpecifiedTripInfo trip = new SpecifiedTripInfo();
        trip.setId(PrefsStore.getInstance().getTripId(hostActivity));
        Navigator.openTripDetail(hostActivity, trip);
        finish();
    }

    @Override
    public void onTokenOverdue() {
        // Records the trip as ended, returns to the main screen and closes this one.
        ShareEventHelper.Companion.setTripEnded(hostActivity, true);
        startActivityIfExists(MainActivity.class, null);
        finish();
    }

    @Override
    public void onEndTripFailed() {
        // Resets the index so that a new attempt uploads every photo again.
        uploadIndex = 0;
    }

    public final void compressPhotos() {
        // 过滤不存在的文件
        ArrayList<File> validImages = new ArrayList<>();
        // Keeps only paths whose file exists, so the number of URLs requested matches the files
        // that can actually be uploaded.
        for (int index = 0; index < localPhotoPaths.size(); index++) {
            String path = localPhotoPaths.get(index);
            File imageFile = new File(path);
            if (imageFile.exists()) {
                validImages.add(imageFile);
            }
        }
        localPhotoPaths.clear();
        for (File validImage : validImages) {
            localPhotoPaths.add(validImage.getPath());
        }
        // Asks for as many upload URLs as there are valid files; the answer arrives in
        // showUploadUrls.
        presenter.requestUploadUrls(8, "png", localPhotoPaths.size());
    }

    /**
     * 刷新上传按钮可用状态。
     */
    public final void refreshUploadButton() {
        // Confirm is enabled only when at least one photo exists.
        if (imagePaths.isEmpty()) {
            setLoading(false);
            return;
        }
        setLoading(true);
    }

    public final void updateTakePhotoHint() {
        // Shows the count out of three, for example the scooter hint followed by "（2/3）" when two
        // photos exist.
        if ((deviceType == 1) || (deviceType == 4)) {
            binding.tvPhotoCount.setText(getString(R.string.common_text_scootertakepho) + "（" + imagePaths.size() + "/3）");
        } else {
            binding.tvPhotoCount.setText(getString(R.string.common_text_takepicturetips) + "（" + imagePaths.size() + "/3）");
        }
    }

    /**
     * 执行压缩并上传。
     */
    public final void uploadPhotos() {
        // Compression is skipped when no photo exists; otherwise the compressed files go to an
        // "ebike/luban" folder and come back through onSuccess, since this activity is the
        // CompressCallback.
        if (!checkPhotosTaken()) {
            return;
        }
        ImageCompressor.getInstance().compressBatch(hostActivity, FileUtils.getOrCreateExternalDir(hostActivity, "ebike" + File.separator + "luban"), imagePaths, 500, this);
    }


    /**
     * 清理 appeal 目录下的文件。
     */
    public void clearAppealFiles() {
        // Deletes the same folder that getImageDirectory uses for camera photos, so earlier appeal
        // photos do not linger.
        File dir = getExternalFilesDir("ebike" + File.separator + "appeal");
        if (dir != null && dir.exists()) {
            FileUtils.deleteRecursively(dir);
        }
    }

    /**
     * 获取图片存储目录（应用私有目录）。
     */
    @Override
    public File getImageDirectory() {
        File dir = getExternalFilesDir("ebike" + File.separator + "appeal");
        // Returns null when external storage is unavailable, and otherwise creates the folder if
        // it does not exist.
        if (dir == null) {
            return null;
        }

        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public String createImageFileName() {
        // Names each photo appeal_<timestamp>.jpg, so photos taken at different times get distinct
        // names.
        String timeStamp = formatTimestamp();
        return "appeal_" + timeStamp + ".jpg";
    }

    @Override
    public boolean isSaveToAlbumEnabled() {
        // 强制不进行系统album储存
        return false;
    }

    @Override
    public void dismissDialog() {
        // Closing the dialog also resets the upload index, so an interrupted chain restarts from
        // the first photo.
        uploadIndex = 0;
    }

    @Override
    public void onError(Throwable error) {
        // Any error enables confirm again and hides progress, so the user can retry.
        setLoading(true);
        hideProgress();
    }

    @Override
    public void onUploadSuccess() {
        // With three photos and three URLs, success at index 0 uploads index 1 and success at
        // index 1 uploads index 2; after index 2, nextIndex is 3 and the else branch runs.
        int nextIndex = uploadIndex + 1;
        if ((uploadUrlInfos.size() > nextIndex) && (localPhotoPaths.size() > nextIndex)) {
            //上传下一张
            uploadIndex++;
            UploadUrlInfo uploadUrlInfo = uploadUrlInfos.get(uploadIndex);
            String signedUrl = uploadUrlInfo.getSignedUrl();//上传
            String contentType = uploadUrlInfo.getContentType();//上传文件类型
            String imagePath = localPhotoPaths.get(uploadIndex);
            File file = new File(imagePath);                //压缩后的图片

            presenter.uploadFile(file, contentType, signedUrl, getString(R.string.common_text_uploading));

        } else {
            // Copies the remote URLs of at most the first three targets into url1 to url3, in
            // order.
            for (int index = 0; index < uploadUrlInfos.size(); index++) {
                if (index == 0) {
                    url1 = uploadUrlInfos.get(index).getUrl();
                }
                if (index == 1) {
                    url2 = uploadUrlInfos.get(index).getUrl();
                }
                if (index == 2) {
                    url3 = uploadUrlInfos.get(index).getUrl();
                }
            }
            Location location = LocationProvider.getInstance().getLocation();
            // Without a stored location the trip is not ended: confirm is enabled again, progress
            // is hidden and the index is reset.
            if (null == location) {
                setLoading(true);
                hideProgress();
                uploadIndex = 0;
                return;
            }
            // Coordinates are formatted to seven decimals and sent with the saved trip id,
            // forceEndType and the three URLs.
            String latitude = NumberUtils.formatSevenDecimals(location.getLatitude());
            String longitude = NumberUtils.formatSevenDecimals(location.getLongitude());
            long tripId = PrefsStore.getInstance().getTripId(hostActivity);
            presenter.forceEndTrip(String.valueOf(tripId), latitude, longitude, forceEndType, url1, url2, url3);
            uploadIndex = 0;
        }
    }

}
