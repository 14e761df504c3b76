/*
 * Runs the screen for filing a parking-fee appeal against a past trip: the user picks a reason,
 * adds up to three photos, types a description, and the map service reports an address and
 * coordinates through onResult. Pressing commit validates the input and compresses imagePaths with
 * ImageCompressor, which calls onSuccess with the compressed files. onSuccess asks the presenter
 * for one signed upload URL per file. onUploadUrlsReceived uploads the first file, and
 * onImageUploaded uploads each next one in turn. After the last upload the returned URLs are
 * copied into imageUrl1..3 and submitAppeal sends the appeal. uploadIndex, localImagePaths and
 * uploadUrls are shared by these callbacks, and every end of a run resets uploadIndex to 0.
 */
package com.ralredex.ebike.mvp.appeal;

import image.compress.CompressCallback;
import image.compress.ImageCompressor;

import image.ImageLoader;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralredex.ebike.R;
import com.ralredex.ebike.activity.ParkingAppealResultActivity;
import com.ralredex.ebike.adapter.AppealTypeAdapter;
import com.ralredex.ebike.bean.data.AppealBean;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.bean.data.UploadUrlInfo;
import com.ralredex.ebike.databinding.ActivityParkingHistoryAppealBinding;
import com.ralredex.ebike.mvp.MvpVbPhoto2Activity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.lib_base.service.location.LocationServiceManager;

import app.appeal.reason.AppealPresenter;
import app.appeal.reason.AppealReasonProvider;
import app.appeal.reason.AppealView;

import app.bean.ItemState;

import app.callback2.LocationUpdateCallback;
import app.callback2.OnResultListener;
import app.callback2.PermissionUriListener;

import app.clicks.ThrottledClickListener;

import app.dialog.CameraPhotoDialog;

import app.util.NumberUtils;

import app.util5.AppHelper;
import app.util5.FileUtils;
import app.util5.Logger;
import app.util5.StatusBarHelper;

import location.LocationProvider;

import geo.CoordinateConverter;


import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.ralredex.lib_base.service.appeal.AppealMapServiceManager;

/**
 * 历史订单停车费申诉
 */
public class ParkingHistoryAppealActivity extends MvpVbPhoto2Activity<AppealPresenter, ActivityParkingHistoryAppealBinding> implements AppealView, CompressCallback, OnResultListener {

    /**
     * Limit on the description length, used both by the counter text and by the truncation in
     * afterTextChanged.
     */
    public int maxLength = 150;

    /**
     * Compressed file paths from the current commit. The list is cleared at the start of each
     * commit, and entry i is uploaded with uploadUrls entry i.
     */
    public ArrayList<String> localImagePaths = new ArrayList<>();
    /**
     * Server URLs of the uploaded photos, filled only after every upload finishes. An empty string
     * means that slot has no picture.
     */
    public String	imageUrl1 = "";
    public String	imageUrl2 = "";
    public String	imageUrl3 = "";

    /**
     * The three preview containers in display order; container i shows imagePaths entry i.
     */
    public ArrayList<RelativeLayout> picViews;
    public ArrayList<AppealBean>             appealTypes       = new ArrayList<>();
    public AppealTypeAdapter                 appealAdapter           =  null;
    /**
     * Position in localImagePaths and uploadUrls of the upload in progress; every failure or
     * finished submit sets it back to 0.
     */
    public int                                uploadIndex       = 0;

    /**
     * Filled from the launching intent in readTripIdFromIntent, and left at 0 when the bundle or
     * key is absent.
     */
    public long                              tripId;
    /**
     * Selected appeal reason; a value of 0 or less means no reason was chosen, and validateInputs
     * rejects it.
     */
    public int                               appealType        = 0;

    public ArrayList<UploadUrlInfo> uploadUrls= new ArrayList<>();    //用于最后提交申诉接口的图片路径集合

    //经纬度，需要传给后台
    public double                      latitude                  = 0.0d;
    /**
     * Both coordinates are set only in onResult; if no result arrives before commit, 0.0 is sent.
     */
    public double                      longitude                 = 0.0d;
    @Override
    @Nullable
    public AppealPresenter createPresenter() {
        return new AppealPresenter(this);
    }

    @Override
    public void initData() {
        // Registers this activity so the map service delivers address results to onResult.
        AppealMapServiceManager.getInstance().setAddressListener(this);
        binding.btnLocationHAppeal.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                resetUploadManager();
            }
        });
        binding.ivDeleteOneHAppeal.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                removeFirstImage();
            }
        });
        binding.ivDeleteTwoHAppeal.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                removeSecondImage();
            }
        });
        binding.ivDeleteThreeHAppeal.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                removeThirdImage();
            }
        });
        // Passes 1500L to the throttled listener instead of using the default constructor that the
        // other buttons use.
        binding.ivTakePhotoHAppeal.setOnClickListener(new ThrottledClickListener(1500L) {
            @Override
            public void onThrottledClick() {
                onAddPhotoClick();
            }
        });
        binding.btnCommitHAppeal.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // Entry point of the compress, upload and submit chain.
                startCompressAndUpload();
            }
        });
        binding.etContentHAppeal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Strips the characters removeInvalidFileChars rejects, then moves the cursor back
                // by the number removed. Example: cursor at 10 with two characters removed gives
                // cursor 8, which is then capped to the new text length.
                String oldArray = binding.etContentHAppeal.getText().toString();
                String newArray = AppHelper.removeInvalidFileChars(oldArray);
                if (!oldArray.equals(newArray)) {
                    int cursor = Math.max(0, binding.etContentHAppeal.getSelectionEnd() - (oldArray.length() - newArray.length()));
                    // setText re-enters this watcher with the already filtered text.
                    binding.etContentHAppeal.setText(newArray);
                    binding.etContentHAppeal.setSelection(Math.min(cursor, binding.etContentHAppeal.getText().length()));
                }
                // Shows the current length over the limit, e.g. "37/150". When afterTextChanged
                // trims the text, that edit fires the watcher again, so the counter ends at the
                // trimmed length.
                binding.tvRemainCountHAppeal.setText(binding.etContentHAppeal.getText().length() + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text needs no trimming.
                if (TextUtils.isEmpty(s)) {
                    return;
                }

                // Keeps only the first maxLength characters; 160 typed characters become 150.
                if (s.length() > maxLength) {
                    s.delete(maxLength, s.toString().length());
                }
            }
        });

        binding.titleAppealHAppeal.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard before leaving so it does not stay up over the previous
                // screen.
                hideSoftInput();
                finish();
            }
        });

        disableSpaceInput(binding.etContentHAppeal);
    }

    @Override
    public ActivityParkingHistoryAppealBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityParkingHistoryAppealBinding.inflate(layoutInflater);
    }

    @Override
    public void onPageReady() {
        // Order matters here: picViews must exist before any preview refresh, and the old photo
        // directory is cleared before the image picker is registered and can write into it.
        initPicViews();
        readTripIdFromIntent();
        initUploadManager();
        // Deletes the same ebike/appeal directory that getImageDirectory hands out for new photos;
        // getImageDirectory recreates it on demand.
        clearAppealCache();
        setupAppealTypes();
        registerImagePicker();
    }

    @Override
    public void initOptionalView() {
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        companion.applyTopAndBottomBarStyleWithColor(this,binding.llTitleAppealHis,binding.rootView, R.color.col_white,true);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onDestroy() {
        // Releases the compressor, the map resources and the presenter before the activity is torn
        // down.
        ImageCompressor.getInstance().clear();
        AppealMapServiceManager.getInstance().clearMapResource();
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides any progress dialog and re-enables commit so the button is usable when the screen
        // returns.
        hideProgress();
        setCommitEnabled(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the single location request started in onResume.
        LocationServiceManager.getInstance().stopOnceLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the photo hint and requests one location fix. A non-null fix is cached in
        // LocationProvider, which backToHost reads later.
        updatePhotoCountText();
        LocationServiceManager.getInstance().onceTimeLocationBySdk(hostActivity, true, new LocationUpdateCallback() {
            @Override
            public void onLocationChanged(Location location) {
                if(location != null) {
                    LocationProvider.getInstance().setLastLocation(location);
                }
            }

            @Override
            public void onLocationError(Exception e, int code) {}
        });
    }

    @Override
    public void backToHost(int from) {
        // Posts an ItemState with code 1006, index from, and the last cached latitude and
        // longitude as strings. Both strings are empty when no fix exists. It then opens
        // HostActivity and closes this screen.
        uploadIndex = 0;
        ItemState state = new ItemState();
        state.setIndex(from);
        state.setCode((short) 1006);
        Location location = LocationProvider.getInstance().getLastLocation();
        String myLatitude = "";
        String myLongitude = "";
        if(location != null) {
            myLatitude = String.valueOf(location.getLatitude());
            myLongitude = String.valueOf(location.getLongitude());
        }
        state.setSubtitle(myLatitude);
        state.setDetail(myLongitude);
        org.greenrobot.eventbus.EventBus.getDefault().post(state);
        startActivityIfExists(HostActivity.class, null);
        finish();
    }

    @Override
    public void onTripInfoLoaded(SpecifiedTripInfo info) {

    }

    @Override
    public void setCommitEnabled(boolean isSelect) {
        // Guards against a null binding, because this also runs from presenter callbacks and from
        // onStop.
        if (null != binding) {
            binding.btnCommitHAppeal.setEnabled(isSelect);
        }
    }

    @Override
    public void onTripInfoEmpty() {

    }

    @Override
    public void onError(Throwable t) {
        // Restores the commit button and removes the progress dialog so the user can retry.
        setCommitEnabled(true);
        hideProgress();
    }

    @Override
    public void onStart2() {
        // Disables commit while the uploading dialog is shown, so a second tap cannot start a
        // parallel run.
        setCommitEnabled(false);
        showDialog(getString(R.string.common_text_uploading));
    }

    @Override
    public void onUploadUrlFailed() {
        // Resets the index so the next commit starts uploading from the first image.
        uploadIndex = 0;
    }

    /**
     * 按顺序上传下一张图片，全部上传完成后提交申诉。
     */
    @Override
    public void onImageUploaded() {
        // Moves on only while both lists have an entry at the next index. Example: with 3 files
        // and 3 URLs, indexes 0, 1 and 2 are uploaded, then 3 > 3 fails and the else branch
        // submits. With 2 URLs for 3 files, only two files are uploaded.
        if(uploadUrls.size() > (uploadIndex+1) && localImagePaths.size() > (uploadIndex+1)){
            uploadIndex++;
            UploadUrlInfo uploadUrlInfo = uploadUrls.get(uploadIndex);
            String url = uploadUrlInfo.getSignedUrl();
            String contentType = uploadUrlInfo.getContentType();
            String urlPath = localImagePaths.get(uploadIndex);
            File file = new File(urlPath);
            presenter.uploadImage(file,contentType,url);
        } else {
            // Only the first three signed-URL entries are copied, one per imageUrl field. Any
            // field that is not reached is reset to "".
            if(uploadUrls.size() >= 1){
                imageUrl1 = uploadUrls.get(0).getUrl();
            } else {
                imageUrl1 = "";
            }
            if(uploadUrls.size() >= 2){
                imageUrl2 = uploadUrls.get(1).getUrl();
            } else {
                imageUrl2 = "";
            }
            if(uploadUrls.size() >= 3){
                imageUrl3 = uploadUrls.get(2).getUrl();
            } else {
                imageUrl3 = "";
            }
            // Submits first, then resets the index for the next commit.
            submitAppeal();
            uploadIndex = 0;
        }
    }

    @Override
    public void onImageUploadFailed() {
        uploadIndex = 0;
    }

    @Override
    public void onAppealFailed() {
        uploadIndex = 0;
    }

    @Override
    public void onTripInfoError() {
    }

    @Override
    public void onUploadUrlsReceived(List<UploadUrlInfo> uploadUrlInfos) {
        // Drops URLs from any earlier run. A null or empty response ends the run here by hiding
        // progress and re-enabling commit.
        uploadUrls.clear();
        if (null != uploadUrlInfos && !uploadUrlInfos.isEmpty()) {
            uploadUrls.addAll(uploadUrlInfos);
            // uploadIndex is 0 here because startCompressAndUpload reset it, so the chain starts
            // with the first file; onImageUploaded continues it.
            if (uploadUrls.size() > uploadIndex && localImagePaths.size() > uploadIndex) {
                UploadUrlInfo uploadUrlInfo = uploadUrls.get(uploadIndex);
                String url = uploadUrlInfo.getSignedUrl();
                String contentType = uploadUrlInfo.getContentType();
                String urlPath = localImagePaths.get(uploadIndex);
                File file = new File(urlPath);
                presenter.uploadImage(file, contentType, url);
            }
        } else {
            hideProgress();
            setCommitEnabled(true);
        }
    }

    @Override
    public void onSuccess(ArrayList<String> listFile) {
        // Receives the compressor's output. Since localImagePaths was cleared before compressing,
        // it holds only this run's files.
        localImagePaths.addAll(listFile);
        checkAndUploadPhotos();
    }

    @Override
    public void onResult(final String address, String latitude, String longitude) {
        // Switches to the UI thread because the body updates views and fields read by
        // submitAppeal.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.tvAddressHAppeal.setText(address);
                     double destLat = Double.parseDouble(latitude);
                     double destLon = Double.parseDouble(longitude);
                    Logger.logTagged("myAddress","位置2:"+destLat+","+destLon);
                    // Converts the reported point and takes index 0 as latitude and index 1 as
                    // longitude. Each value is rounded to seven decimals via formatSevenDecimals
                    // and parsed back into the fields that submitAppeal sends.
                    double[] amapLatlng = CoordinateConverter.convert(destLat, destLon);
                    String myLatitude = NumberUtils.formatSevenDecimals(amapLatlng[0]);
                    String myLongitude = NumberUtils.formatSevenDecimals(amapLatlng[1]);
                    ParkingHistoryAppealActivity.this.latitude = Double.parseDouble(myLatitude) ;
                    ParkingHistoryAppealActivity.this.longitude = Double.parseDouble(myLongitude);
            }
        });
    }

    @Override
    public File getImageDirectory() {
        // App-specific external directory ebike/appeal, created when missing. Returns null when
        // getExternalFilesDir gives none.
        File dir = getExternalFilesDir("ebike" + File.separator + "appeal");
        if(dir == null){
            return null;
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    @Override
    public String createImageFileName() {
        // Uses the timestamp from formatTimestamp to build names such as appeal_<timestamp>.jpg.
        return "appeal_" + formatTimestamp() + ".jpg";
    }

    @Override
    public void refreshImageList() {
        // Rebuilds the previews from scratch: all containers are hidden, then one is shown per
        // remaining path.
        hidePicViews();
        showPicPreviews();
        updatePhotoCountText();
    }

    @Override
    public boolean isSaveToAlbumEnabled() {
        return false;
    }

    /**
     * 删除第一张图片
     */
    public final void removeFirstImage() {
        // Removing entry 0 shifts the later photos down one slot; the previews are rebuilt from
        // imagePaths so the containers follow the shift.
        if (imagePaths.size() > 0) {
            imagePaths.remove(0);
            imageUrl1 = "";
            hidePicViews();
            showPicPreviews();
            updatePhotoCountText();
        }
    }

    /**
     * 删除第二张图片
     */
    public final void removeSecondImage() {
        // Same as removeFirstImage, for slot 1; it needs at least two photos.
        if (imagePaths.size() > 1) {
            imagePaths.remove(1);
            imageUrl2 = "";
            hidePicViews();
            showPicPreviews();
            updatePhotoCountText();
        }
    }

    public final void removeThirdImage(){
        // Same as removeFirstImage, for slot 2; it needs at least three photos.
        if (imagePaths.size() > 2){
            imagePaths.remove(2);
            imageUrl3 = "";
            hidePicViews();
            showPicPreviews();
            updatePhotoCountText();
        }
    }

    public final void readTripIdFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the trip id from the nested bundle under action_bundle_data.
            Bundle bundle = intent.getBundleExtra("action_bundle_data");
            if (bundle != null) {
                tripId = bundle.getLong("parking_money_appeal_trip_id", 0L);
            }
        }
    }

    private void initPicViews() {
        // The order of these containers defines which photo index each one displays.
        picViews = new ArrayList<>();
        picViews.add(binding.rlPicOneHAppeal);
        picViews.add(binding.rlPicTwoHAppeal);
        picViews.add(binding.rlPicThreeHAppeal);
        hidePicViews();
    }

    private void hidePicViews() {
        binding.rlPicOneHAppeal.setVisibility(View.GONE);
        binding.rlPicTwoHAppeal.setVisibility(View.GONE);
        binding.rlPicThreeHAppeal.setVisibility(View.GONE);
    }

    /**
     * 初始化上传管理器。
     */
    private void initUploadManager() {
        // Shows the map service view inside flContainHAppeal, passing the saved instance bundle
        // along.
        AppealMapServiceManager.getInstance().showMap(getSavedBundle(), this, binding.flContainHAppeal);
    }

    /**
     * 加载并显示申诉类型列表。
     */
    private void setupAppealTypes() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
        binding.recycleView.setLayoutManager(linearLayoutManager);

        appealTypes.clear();
        // Reloads the reason list so repeated setup does not duplicate entries.
        appealTypes.addAll(AppealReasonProvider.INSTANCE.getGeneralAppeals(hostActivity));

        appealAdapter = new AppealTypeAdapter(hostActivity, appealTypes);
        appealAdapter.setMListener(new AppealTypeAdapter.AppealTypeListener() {
            @Override
            public void onItemClick(int position) {
                // selectAppeal returns the chosen type. The photo hint is refreshed because type 5
                // uses a different hint, and the adapter is redrawn only for a positive type.
                appealType = AppealReasonProvider.INSTANCE.selectAppeal(appealTypes, position);
                updatePhotoCountText();
                if ((null != appealAdapter) && (appealType > 0)) {
                    appealAdapter.setItems(appealTypes);
                }
            }
        });
        binding.recycleView.setAdapter(appealAdapter);
    }

    public final void onAddPhotoClick() {
        // At most three photos, matching the three preview containers.
        if (imagePaths.size() >= 3) {
            return;
        }
        showPhotoDialog();
    }

    private void resetUploadManager() {
        // Forwards the location button tap to the map service.
        AppealMapServiceManager.getInstance().clickLocation();
    }

    public final void showPhotoDialog() {
        CameraPhotoDialog dialog = new CameraPhotoDialog();
        dialog.show(hostActivity, new CameraPhotoDialog.CameraPhotoListener() {
            @Override
            public void onCameraClick() {
                requestCameraPermission();
            }

            @Override
            public void onPhotoClick() {
                requestAlbumPermission();
            }
        }).setCancelable(false);
    }

    private void requestCameraPermission() {
        // The camera opens only after permission is granted; a denial does nothing.
        requestCameraPermissions((granted, grantedList, otherList) -> {
            if (granted) {
                takePhoto();
            }
        });
    }

    private void requestAlbumPermission() {
        // Two callbacks: a granted permission opens the album picker, and a returned uri is passed
        // on to pickImageFromAlbum with a fresh file name.
        requestReadStorage(new PermissionUriListener() {
            @Override
            public void onUriReceived(@NonNull Uri uri) {
                pickImageFromAlbum(uri, createImageFileName());
            }
            @Override
            public void onPermissionResult(boolean granted,
                                           @Nullable List<String> grantedList,
                                           @Nullable List<String> deniedList) {
                if (granted) {
                    openAlbumPicker();
                }
            }
        });
    }

    private void showPicPreviews() {
        // With no photos, all containers stay hidden after hidePicViews.
        if (imagePaths.isEmpty()) {
            return;
        }

        // Bounded by both sizes, so paths beyond the third are not shown.
        for (int i = 0; i < imagePaths.size()&&i<picViews.size(); i++) {
            String path = imagePaths.get(i);
            RelativeLayout picViewLayout = picViews.get(i);
            // 显示整个RelativeLayout容器
            picViewLayout.setVisibility(View.VISIBLE);
            // 获取第一个子View（ImageView）
             ImageView imageView = (ImageView) picViewLayout.getChildAt(0);
            // Assumes the container's first child is the ImageView that receives the picture.
            ImageLoader.getInstance().loadImage(hostActivity,imageView, path);
        }
    }

    /**
     * 清除之前的图片路径缓存，然后验证输入。
     * 校验通过后将原始图片交给图片压缩器处理。
     */
    public final void startCompressAndUpload() {
        // Clears the previous run's state before validating, so a rejected commit leaves no stale
        // files or index.
        hideSoftInput();
        localImagePaths.clear();
        uploadIndex = 0;
        if (!validateInputs()) {
            return;
        }
        String outDir = FileUtils.getOrCreateExternalDir(hostActivity, "ebike" + File.separator + "luban");
        // Compresses every picked photo into ebike/luban, with this activity as the callback; the
        // results arrive in onSuccess.
        ImageCompressor.getInstance().compressBatch(hostActivity, outDir, imagePaths, 500, this);
    }

    /**
     * 验证输入是否合法。
     *
     * @return 当所有申诉要求满足时返回true，否则返回false。
     */
    public final boolean validateInputs() {
        // 判断是否选择申诉理由
        if (appealType <= 0) {
            // No reason selected yet.
            showToast(getString(R.string.common_text_appealjustific));
            return false;
        }
        if (imagePaths.isEmpty()) {
            // With no photos, reason type 5 gets the document hint, and any other reason gets the
            // parked-vehicle hint.
            if (AppealReasonProvider.INSTANCE.matchesType(5, appealType)) {
                showToast(getString(R.string.common_text_uploadocstips));
            } else {
                showToast(getString(R.string.common_text_takephotoofparkedveh));
            }
            return false;
        }
        // Whitespace-only text counts as empty.
        if (TextUtils.isEmpty(binding.etContentHAppeal.getText().toString().trim())) {
            showToast(getString(R.string.common_text_enterappealdetails));
            return false;
        }
        return true;
    }

    /**
     * 校验通过后，先获取上传签名URL，将所有生成的图片按顺序上传。
     * 全部上传成功后才提交申诉。
     */
    private void checkAndUploadPhotos() {
        // 判断是否填写投诉内容
        if (TextUtils.isEmpty(binding.etContentHAppeal.getText().toString().trim())) {
            // Re-checks the text because it can change while compression runs; whitespace-only
            // text is cleared before the hint is shown.
            binding.etContentHAppeal.setText("");
            showToast(getString(R.string.common_text_enterappealdetails));
            setCommitEnabled(true);
            hideProgress();
            return;
        }
        if (localImagePaths.isEmpty()) {
            showToast(getString(R.string.common_text_takephotoofparkedveh));
            setCommitEnabled(true);
            hideProgress();
            return;
        }

        // Requests one signed URL per compressed file, passing 7 and "png" as given; the response
        // arrives in onUploadUrlsReceived.
        presenter.requestUploadUrls(7, "png", localImagePaths.size());
    }

    /**
     * 调用presenter发起申诉请求，传入行程ID、申诉类型、内容、经纬度和已上传的图片URL。
     */
    public final void submitAppeal() {
        // Final text check, run right before sending in case the field was emptied during the
        // uploads.
        String content = binding.etContentHAppeal.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            binding.etContentHAppeal.setText("");
            showToast(getString(R.string.common_text_enterappealdetails));
            setCommitEnabled(true);
            hideProgress();
            return;
        }
        // Empty imageUrl fields are sent for slots without a photo.
        presenter.submitAppeal(tripId, appealType, content, latitude, longitude, imageUrl1, imageUrl2, imageUrl3);
    }

    /**
     * 删除历史申诉图片缓存目录中的所有文件。
     */
    public void clearAppealCache() {
        // Skips the delete when external storage gives no directory or the directory is absent.
        File appealDir = getExternalFilesDir("ebike" + File.separator + "appeal");
        if (appealDir != null && appealDir.exists()) {
            FileUtils.deleteRecursively(appealDir);
        }
    }

    /**
     * 申诉提交成功后的处理。
     * 重置上传索引，发布申诉事件，并跳转到结果页面。
     */
    @Override
    public void onAppealSuccess() {
        // Resets the index, posts the appeal event, then opens the result page with status 1 and
        // an empty message.
        uploadIndex = 0;
        postAppealEvent();
        Bundle bundle = new Bundle();
        bundle.putInt("parking_money_appeal_status", 1);
        bundle.putString("parking_money_appeal_msg", "");
        hostActivity.startActivityIfExists(ParkingAppealResultActivity.class, bundle);
        finish();
    }

    /**
     * 通过事件总线发布申诉事件。
     */
    public final void postAppealEvent() {
        ItemState state = new ItemState();
        // Posts an ItemState with code 4007 and offset 1 to the default EventBus.
        state.setCode((short) 4007);
        state.setOffset(1);
        org.greenrobot.eventbus.EventBus.getDefault().post(state);
    }

    public final void updatePhotoCountText() {
        // Shows the reason-specific hint plus the photo count, e.g. "（2/3）" for two photos.
        if (AppealReasonProvider.INSTANCE.matchesType(5, appealType)) {
            binding.tvPhotoCountHAppeal.setText(getString(R.string.common_text_uploadocstips) + "（" + imagePaths.size() + "/3）");
        } else {
            binding.tvPhotoCountHAppeal.setText(getString(R.string.common_text_takephotoofparkedveh) + "（" + imagePaths.size() + "/3）");
        }
    }
}
