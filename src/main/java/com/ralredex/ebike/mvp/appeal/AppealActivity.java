/*
 * Lets a rider file a parking appeal: pick a reason from a list, take photos into three fixed
 * slots, write up to 150 characters of detail, and get the location from an embedded map.
 * Submitting validates the input and compresses the slot photos. It then uploads each compressed
 * file to its signed URL one at a time, with onUploadUrls and onUploadNext stepping through
 * uploadIndex. After the last upload, the public URLs, trip id, reason, text and converted
 * coordinates go to the presenter. On confirmation an ItemState event is posted on EventBus and
 * the trip's appeal info is reloaded.
 */
package com.ralredex.ebike.mvp.appeal;

import image.compress.CompressCallback;
import image.compress.ImageCompressor;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.AppealTypeAdapter;
import com.ralredex.ebike.bean.data.AppealBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.ebike.customview.DeletePicView2;
import com.ralredex.ebike.databinding.ActivityAppealBinding;
import com.ralredex.ebike.mvp.MvpVbPhoto2Activity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.lib_base.service.location.LocationServiceManager;

import app.appeal.reason.AppealPresenter;
import app.appeal.reason.AppealReasonProvider;
import app.appeal.reason.AppealView;

import app.callback2.LocationUpdateCallback;
import app.callback2.OnResultListener;

import app.clicks.ThrottledClickListener;

import app.common.Navigator;

import app.storage2.PrefsStore;

import app.util.AppEvents;
import app.util.Logger;
import app.util.NumberUtils;

import analytics.AnalyticsManager;

import com.ralredex.lib_base.service.appeal.AppealMapServiceManager;

import location.LocationProvider;

import geo.CoordinateConverter;

import app.bean.ItemState;

import app.util5.AppHelper;
import app.util5.FileUtils;
import app.util5.LogUtils;
import app.util5.StatusBarHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppealActivity extends MvpVbPhoto2Activity<AppealPresenter, ActivityAppealBinding> implements AppealView, CompressCallback, OnResultListener {

    /**
     * Cached trip id; resolveTripId fills it from PrefsStore while it is not positive.
     */
    public long tripId;
    /**
     * Layout id of the photo slot the next taken photo goes into; set before the camera permission
     * request and read by showSelectedPhoto.
     */
    public int pendingPicId;
    public boolean fromTemporary;
    /**
     * Detail text limit, enforced in afterTextChanged and shown in the remaining-count label as
     * length/150.
     */
    public int maxLength = 150;
    /**
     * Maps each photo slot's view id to its local file path, with "" meaning the slot is empty;
     * initPicMap seeds all three slots.
     */
    public HashMap<Integer,String> picPathMap = new HashMap<>();
    /**
     * Compressed file paths for the current submission, cleared in submitAppeal and filled in
     * onSuccess; entry i is uploaded to uploadUrls entry i.
     */
    public ArrayList<String> uploadPaths = new ArrayList<>();

    /**
     * Public URLs sent with the appeal, assigned in onUploadNext after the last upload; the slot
     * handlers also reset them to "".
     */
    public String picOnePath = "";
    public String picTwoPath = "";
    public String picThreePath = "";

    public ArrayList<AppealBean> appealItems = new ArrayList<>();
    public AppealTypeAdapter typeAdapter = null;
    /**
     * Shared position into uploadUrls and uploadPaths for the upload in progress; set back to 0
     * after submit and by the reset callbacks.
     */
    public int uploadIndex = 0;
    /**
     * Reason value from AppealReasonProvider; validateInput treats 0 or less as no reason chosen.
     */
    public int selectedIndex = 0;

    public ArrayList<UploadUrlInfo> uploadUrls = new ArrayList<>();

    /**
     * Converted coordinates from the last map address result; they stay 0.0 if onResult has not
     * run before submit.
     */
    public double latitude = 0.0;
    public double longitude = 0.0;

    @Override
    @Nullable
    public AppealPresenter createPresenter() {
        return new AppealPresenter(this);
    }

    @Override
    public ActivityAppealBinding createViewBinding(LayoutInflater inflater) {
        return ActivityAppealBinding.inflate(inflater);
    }

    @Override
    public void initOptionalView() {
        StatusBarHelper.Companion.applyTopAndBottomBarStyleWithColor(AppealActivity.this,
                binding.llTitleAppeal, binding.llContent, R.color.col_white, true);
    }

    @Override
    public boolean isSaveToAlbumEnabled() {
        return false;
    }

    @Override
    public void initData() {
        AppealMapServiceManager.getInstance().setAddressListener(this);
        // The location button only forwards the click to the map service.
        binding.btnLocationTpAppeal.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                cancelUploads();
            }
        });

        binding.rlPicOneTpAppeal.setOnclickPicListener(new DeletePicView2.PicActionListener() {
            @Override
            public void onDeleteRequested() {
                pendingPicId = R.id.rl_pic_one_tp_appeal;
                requestPhotoPermission();
            }
            @Override
            public void onPicReported(String path) {
                // Drops the path from the shared image list and empties the slot, so
                // getNonEmptyPaths no longer returns it.
                imagePaths.remove(path);
                picPathMap.put(R.id.rl_pic_one_tp_appeal,"");
                picOnePath = "";
            }
        });

        binding.rlPicTwoTpAppeal.setOnclickPicListener(new DeletePicView2.PicActionListener() {
            @Override
            public void onDeleteRequested() {
                // Same flow as the first slot, targeting the second slot.
                pendingPicId = R.id.rl_pic_two_tp_appeal;
                requestPhotoPermission();
            }
            @Override
            public void onPicReported(String path) {
                imagePaths.remove(path);
                picPathMap.put(R.id.rl_pic_two_tp_appeal,"");
                picTwoPath = "";
            }
        });

        binding.rlPicThreeTpAppeal.setOnclickPicListener(new DeletePicView2.PicActionListener() {
            @Override
            public void onDeleteRequested() {
                // Same flow as the first slot, targeting the third slot.
                pendingPicId = R.id.rl_pic_three_tp_appeal;
                requestPhotoPermission();
            }
            @Override
            public void onPicReported(String path) {
                imagePaths.remove(path);
                picPathMap.put(R.id.rl_pic_three_tp_appeal,"");
                picThreePath = "";
            }
        });

        binding.btnCommitTpAppeal.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                submitAppeal();
            }
        });

        binding.etContentTpAppeal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips characters rejected by AppHelper.removeInvalidFileChars and writes the
                // cleaned text back if anything was removed. setText fires this watcher again, but
                // that pass finds nothing to strip and stops.
                String text = binding.etContentTpAppeal.getText().toString();
                String cleanDetail = AppHelper.removeInvalidFileChars(text);
                if (!text.equals(cleanDetail)) {
                    // Moves the cursor back by the number of removed characters, never below 0.
                    // With the cursor at 5 and one character removed it goes to 4, then it is
                    // capped at the new text length.
                    int cursor = Math.max(0, binding.etContentTpAppeal.getSelectionEnd() - (text.length() - cleanDetail.length()));
                    binding.etContentTpAppeal.setText(cleanDetail);
                    binding.etContentTpAppeal.setSelection(Math.min(cursor, binding.etContentTpAppeal.getText().length()));
                }
                binding.tvRemainCountTpAppeal.setText(binding.etContentTpAppeal.getText().length() + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts everything past maxLength, so pasting 160 characters keeps the first 150.
                if (!TextUtils.isEmpty(s) && s.length() > maxLength) {
                    s.delete(maxLength, s.toString().length());
                }
            }
        });

        binding.titleAppealTpAppeal.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow logs the return event, hides the keyboard and closes the page
                // without submitting.
                AnalyticsManager.getInstance().logEvent(hostActivity, "PARKING_REPORT_ISSUE_RETURN",null);
                hideSoftInput();
                finish();
            }
        });
        disableSpaceInput(binding.etContentTpAppeal);
    }

    @Override
    public void onPageReady() {
        // readIntentExtras must run first because applyTitles and initTypeList both branch on
        // fromTemporary.
        readIntentExtras();
        applyTitles();
        initPicMap();
        attachUploadView();
        // Deletes photos left in the appeal folder, the same folder getImageDirectory hands out
        // for new photos.
        clearAppealCache();
        initTypeList();
    }

    private long resolveTripId() {
        // Only a non-positive value triggers a PrefsStore read, so a stored 0 is read again on
        // every call.
        if (tripId > 0) {
            return tripId;
        }
        tripId = PrefsStore.getInstance().getTripId(hostActivity);
        return tripId;
    }

    private void initPicMap() {
        picPathMap.put(R.id.rl_pic_one_tp_appeal,"");
        picPathMap.put(R.id.rl_pic_two_tp_appeal,"");
        picPathMap.put(R.id.rl_pic_three_tp_appeal,"");
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // fromTemporary stays false when the intent or its bundle is missing.
        Bundle bundle = intent.getBundleExtra("action_bundle_data");
        if (bundle == null) {
            return;
        }
        fromTemporary = bundle.getBoolean("from_temporary", false);
    }

    private void initTypeList() {
        LinearLayoutManager _linearLayoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        binding.recycleView.setLayoutManager(_linearLayoutManager);
        appealItems.clear();
        // fromTemporary selects the bike-not-found reasons; otherwise the out-of-radius reasons
        // are listed.
        if (fromTemporary) {
            appealItems.addAll(AppealReasonProvider.INSTANCE.getBikeNotFoundAppeals(hostActivity));
        } else {
            appealItems.addAll(AppealReasonProvider.INSTANCE.getOutOfRadiusAppeals(hostActivity));
        }
        selectedIndex = AppealReasonProvider.INSTANCE.getSelectedType(appealItems);
        typeAdapter = new AppealTypeAdapter(hostActivity, appealItems);
        typeAdapter.setMListener(new AppealTypeAdapter.AppealTypeListener() {
            @Override
            public void onItemClick(int pos) {
                // The provider updates the selection in the list and returns the new value; the
                // adapter is refreshed only when that value is positive.
                selectedIndex = AppealReasonProvider.INSTANCE.selectAppeal(appealItems,pos);
                AppealReasonProvider.INSTANCE.trackIssueReason(hostActivity,selectedIndex);
                if(null != typeAdapter && selectedIndex>0){
                    typeAdapter.setItems(appealItems);
                }
            }
        });
        binding.recycleView.setAdapter(typeAdapter);
    }

    public final void attachUploadView() {
        // Embeds the map using the saved instance bundle; address results return through onResult
        // because initData registered this activity as the address listener.
        AppealMapServiceManager.getInstance().showMap(getSavedBundle(), this, binding.flContainTpAppeal);
    }

    private void cancelUploads() {
        AppealMapServiceManager.getInstance().clickLocation();
    }

    public final void submitAppeal() {
        // Clearing uploadPaths keeps paths from an earlier attempt out of this batch. After
        // validation, the non-empty slot photos are compressed into the ebike/luban external
        // folder, and the result arrives in onSuccess or onError.
        AnalyticsManager.getInstance().logEvent(hostActivity, "PARKING_REPOST_ISSUE_SUBMIT", null);
        hideSoftInput();
        uploadPaths.clear();

        if (!validateInput()) {
            return;
        }
        ImageCompressor.getInstance().compressBatch(hostActivity, FileUtils.getOrCreateExternalDir(hostActivity,"ebike" + File.separator + "luban"), getNonEmptyPaths(), 500, this);
    }

    public final boolean validateInput() {
        // Checks run in order (reason, photos, text) and stop at the first failure with a toast.
        if (selectedIndex <= 0) {
            showToast(getString(R.string.common_text_appealjustific));
            return false;
        }

        if (getNonEmptyPaths().isEmpty()) {
            showToast(getString(R.string.common_text_takephotoofparkedveh));
            setSubmitEnabled(true);
            hideProgress();
            return false;
        }

        // Whitespace-only text counts as empty, and the field is cleared.
        String reason = binding.etContentTpAppeal.getText().toString().trim();
        if(TextUtils.isEmpty(reason)){
            binding.etContentTpAppeal.setText("");
            showToast(getString(R.string.common_text_enterappealdetails));
            setSubmitEnabled(true);
            hideProgress();
            return false;
        }
       return true;
    }

    public final void uploadAppeal() {
        Logger.getInstance().log("appeal","9 --------------->");
        // The local tripId hides the field, but resolveTripId still caches into the field.
        String reason = binding.etContentTpAppeal.getText().toString().trim();
        long tripId = resolveTripId();
        AppEvents.reportQrCode(hostActivity,selectedIndex);
        presenter.postAppeal(tripId, selectedIndex, reason, latitude, longitude, picOnePath, picTwoPath, picThreePath);
    }

    public final ArrayList<String> getNonEmptyPaths() {
        // HashMap values come in no set slot order, so this list need not follow slot one, two,
        // three.
        ArrayList<String> list = new ArrayList<>();
        for (String path : picPathMap.values()) {
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            list.add(path);
        }
        return list;
    }

    private void requestPhotoPermission() {
        // Only a granted result opens the camera; a refusal does nothing here.
        requestCameraPermissions((granted, _res, _reJ) -> {
            if (granted) {
                takePhoto();
            }
        });
    }

    public final void showSelectedPhoto() {
        if (imagePaths.isEmpty()) {
            return;
        }

        // The newest entry in imagePaths is taken as the photo just taken and stored under the
        // pending slot id.
        String imagePath = imagePaths.get(imagePaths.size() - 1);
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        picPathMap.put(pendingPicId, imagePath);
        if (pendingPicId == R.id.rl_pic_one_tp_appeal) {
            binding.rlPicOneTpAppeal.setPicPath(imagePath);
            return;
        }
        if (pendingPicId == R.id.rl_pic_two_tp_appeal) {
            binding.rlPicTwoTpAppeal.setPicPath(imagePath);
            return;
        }
        if (pendingPicId == R.id.rl_pic_three_tp_appeal) {
            binding.rlPicThreeTpAppeal.setPicPath(imagePath);
        }
    }

    public void clearAppealCache() {
        File file = getExternalFilesDir("ebike" + File.separator + "appeal");
        if (file == null || !file.exists()) {
            return;
        }
        FileUtils.deleteRecursively(file);
    }

    @Override
    public void onDestroy() {
        // Releases the compressor, the map resources and the presenter before the base class
        // teardown.
        ImageCompressor.getInstance().clear();
        AppealMapServiceManager.getInstance().clearMapResource();
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the page hides the progress dialog and re-enables submit, so the button is not
        // left disabled on return.
        hideProgress();
        setSubmitEnabled(true);
    }

    @Override
    public void onStart2() {
        // Disables submit to block a second submission and shows the uploading dialog.
        setSubmitEnabled(false);
        showDialog(getString(R.string.common_text_uploading));
    }

    @Override
    public void onNoPhotos() {

    }

    @Override
    public void onAppealFailed() {

    }

    @Override
    public void resetUploadIndex() {
        uploadIndex = 0;
    }

    @Override
    public void onUploadUrls(List<UploadUrlInfo> urlInfos) {
        // A new URL list replaces the old one; a null or empty list ends the flow and re-enables
        // submit.
        uploadUrls.clear();

        if (urlInfos == null || urlInfos.isEmpty()) {
            hideProgress();
            setSubmitEnabled(true);
            return;
        }

        uploadUrls.addAll(urlInfos);
        // Starts the chain with the pair at uploadIndex, normally 0; onUploadNext carries on from
        // there. Nothing is uploaded when either list is shorter than uploadIndex + 1.
        if (uploadUrls.size() > uploadIndex && uploadPaths.size() > uploadIndex) {
            UploadUrlInfo uploadUrlInfo = uploadUrls.get(uploadIndex);
            String url = uploadUrlInfo.getSignedUrl();
            String contentType = uploadUrlInfo.getContentType();
            String imagePath = uploadPaths.get(uploadIndex);
            File file = new File(imagePath);
            presenter.uploadToSignedUrl(file,contentType,url);
        }
    }

    public final void checkAndUpload(){
        Logger.getInstance().log("appeal","3 --------------->上传图片");
        // Re-checks the text and the compressed list, because compression finishes asynchronously
        // after submitAppeal returns.
        String reason = binding.etContentTpAppeal.getText().toString().trim();
        if(TextUtils.isEmpty(reason)){
            binding.etContentTpAppeal.setText("");
            showToast(getString(R.string.common_text_enterappealdetails));
            setSubmitEnabled(true);
            hideProgress();
            return;
        }
        if (uploadPaths.isEmpty()) {
            showToast(getString(R.string.common_text_takephotoofparkedveh));
            setSubmitEnabled(true);
            hideProgress();
            return;
        }
        // Hands the presenter the number of compressed files to upload.
        presenter.compressImages(6, "png", uploadPaths.size());
    }

    @Override
    public void onUploadReset() {
        uploadIndex = 0;
    }

    @Override
    public File getImageDirectory() {
        // Returns null when the external files folder is unavailable; otherwise creates
        // ebike/appeal on demand.
        File dir = getExternalFilesDir("ebike" + File.separator + "appeal");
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
        return "appeal_" + formatTimestamp() + ".jpg";
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // binding may be null after teardown, so the button is touched only when it exists.
        if (binding != null) {
            binding.btnCommitTpAppeal.setEnabled(enabled);
        }
    }

    /**
     * Uploads the next compressed image; once all are uploaded, takes their URLs and submits the appeal.
     */
    @Override
    public void onUploadNext() {
        // Advances only if both lists hold an entry at uploadIndex + 1. With three URLs and three
        // paths, index 0 is uploaded first, two calls move to 1 and 2, and the third call
        // finishes.
        if (uploadUrls.size() > (uploadIndex + 1) && uploadPaths.size() > (uploadIndex+1)) {
            uploadIndex++;
            UploadUrlInfo uploadUrlInfo = uploadUrls.get(uploadIndex);
            String url = uploadUrlInfo.getSignedUrl();
            String contentType = uploadUrlInfo.getContentType();
            String imagePath = uploadPaths.get(uploadIndex);
            File file = new File(imagePath);
            presenter.uploadToSignedUrl(file,contentType,url);
        } else {
            // The public URLs fill the three picture fields by list position, 0 to 2. This does
            // not follow which on-screen slot a photo came from. A field not reached is reset to "".
            if (uploadUrls.size() >= 1 ) {
                picOnePath = uploadUrls.get(0).getUrl();
            } else {
                picOnePath = "";
            }
            if (uploadUrls.size() >= 2 ) {
                picTwoPath = uploadUrls.get(1).getUrl();
            } else {
                picTwoPath = "";
            }
            if (uploadUrls.size() >= 3 ) {
                picThreePath = uploadUrls.get(2).getUrl();
            } else {
                picThreePath = "";
            }
            // Resetting after uploadAppeal lets a later submission start from index 0.
            uploadAppeal();
            uploadIndex = 0;
        }
    }

    @Override
    public void onSuccess(ArrayList<String> result) {
        Logger.getInstance().log("appeal","2 --------------->压缩成功");
        // Appends to the list that submitAppeal cleared, then validates again before uploading.
        uploadPaths.addAll(result);
        checkAndUpload();
    }

    @Override
    public void onError(Throwable e) {
        Logger.getInstance().log("appeal","2 --------------->压缩失败");
        // A failed compression only re-enables submit and hides progress; no message is shown.
        setSubmitEnabled(true);
        hideProgress();
    }

    @Override
    public void onSubmitConfirmed(int taskId) {
        AnalyticsManager.getInstance().logEvent(hostActivity, "PARKING_REPOST_ISSUE_SUBMIT_CONFIRM",null);
        uploadIndex = 0;
        // The event carries the task id, code 1006, and the last latitude and longitude as
        // strings, which stay "" when no location is cached.
        ItemState itemState = new ItemState();
        itemState.setIndex(taskId);
        itemState.setCode((short) 1006);

        // The cached location comes from the one-time request made in onResume.
        Location location = LocationProvider.getInstance().getLastLocation();
        String lng = "";
        String lat = "";
        if (null != location) {
            lat = String.valueOf(location.getLatitude());
            lng = String.valueOf(location.getLongitude());
        }
        itemState.setSubtitle(lat);
        itemState.setDetail(lng);
        org.greenrobot.eventbus.EventBus.getDefault().post(itemState);
        // After broadcasting, reloads the appeal info for the trip.
        presenter.loadAppealInfo(resolveTripId());
    }

    @Override
    public void refreshImageList() {
        showSelectedPhoto();
    }

    @Override
    public void navigateToHost() {
        // Opens HostActivity if it exists, then closes this page.
        startActivityIfExists(HostActivity.class,null);
        finish();
    }

    @Override
    public void retryUpload() {
        presenter.loadAppealInfo(resolveTripId());
    }

    @Override
    public void openTripDetail(SpecifiedTripInfo info) {
        Navigator.openTripDetail(hostActivity, info);
    }

    @Override
    public void onResult(String address, String lat, String lng) {
        // The work is posted to the UI thread because it updates views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tvAddressTpAppeal.setText(address);
                // Double.parseDouble throws for null or non-numeric text, so lat and lng must be
                // numeric strings.
                double latI = Double.parseDouble(lat);
                double lngI = Double.parseDouble(lng);
                LogUtils.logTagged("myAddress","位置2:" + latI + "," + lngI);
                // The converted pair is read as index 0 latitude and index 1 longitude. Each value
                // is formatted to seven decimals by NumberUtils and parsed back, so the stored
                // values carry that rounding.
                double[] xy = CoordinateConverter.convert(latI,lngI);
                String latStr = NumberUtils.formatSevenDecimals(xy[0]);
                String lngStr = NumberUtils.formatSevenDecimals(xy[1]);
                latitude = Double.parseDouble(latStr);
                longitude = Double.parseDouble(lngStr);
            }
        });
    }

    public final void applyTitles() {
        // The temporary path shows the unable-to-end-trip title and prompt; otherwise the
        // report-issue wording is used.
        if (fromTemporary) {
            binding.titleAppealTpAppeal.setTitle(this.getString(R.string.common_text_unableendtrip));
            binding.tvReasonTitleTpAppeal.setText(this.getString(R.string.common_text_selectreasonunabletrip));
            return;
        }
        binding.titleAppealTpAppeal.setTitle(this.getString(R.string.common_text_reportissue));
        binding.tvReasonTitleTpAppeal.setText(this.getString(R.string.common_text_appealjustific));
    }

    @Override
    public void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests a single location fix each time the page resumes and caches any non-null result
        // in LocationProvider for onSubmitConfirmed.
        LocationServiceManager.getInstance().onceTimeLocationBySdk(hostActivity, true, new LocationUpdateCallback() {
            @Override
            public void onLocationChanged(Location location) {
                if (null != location) {
                    LocationProvider.getInstance().updateLocation(location);
                }
            }

            @Override
            public void onLocationError(Exception e, int code) {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the one-time location request while the page is paused.
        LocationServiceManager.getInstance().stopOnceLocation();
    }
}
