/*
 * Shows a finished ride's share image and lets the user save it to the device gallery or pass it
 * to a share target. Once the route is ready, readIntentData reads the image path and trip id from
 * the "action_bundle_data" bundle and previews the image. clearShareCache then deletes the
 * app-private "ebike/complete" directory that getPhotoDir also creates. Every button goes through
 * shareFile with a ShareType, and share targets are given 3000. When a result with that code comes
 * back, the presenter is asked for a share reward for the trip, and the reward callback posts a
 * default event.
 */
package com.ralredex.ebike.mvp.share;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.mvp.MvpPhoto2Activity;

import network.AppInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import app.reward.ShareRewardPresenter;
import app.reward.ShareRewardView;

import app.device.ShareType;

import app.util5.ShareUtils;
import app.util5.StatusBarUtils;
import app.util5.FileUtils;
import app.util5.EventBusHelper;

import app.clicks.ThrottledClickListener;

/**
 * Share complete activity.
 */
public class ShareCompleteActivity extends MvpPhoto2Activity<ShareRewardPresenter> implements ShareRewardView {

    public ImageView shareIcon;
    public TitleView titleView;
    public LinearLayout finishLayout;
    public ImageView downloadButton;
    public ImageView facebookButton;
    public ImageView instagramButton;
    public TextView moreButton;
    public LinearLayout completeLayout;
    /**
     * Path of the image to share, read from the intent; an empty string when the bundle lacks it.
     * Every share button passes it to shareFile unchanged.
     */
    public String sharePath;
    /**
     * Trip the reward is requested for; 0 when the intent does not carry one.
     */
    public long tripId;
    /**
     * Cached so that createPhotoFileName returns the same name on every call once it has generated
     * one.
     */
    public String fileName;
    /**
     * Set while the download button's save runs, so a tap that arrives during the save is ignored.
     */
    public boolean isSharing = false;
    /**
     * Filled in by getLayoutId and compared against 900 to choose between the two layouts.
     */
    public int screenHeight;

    /**
     * On reward claimed.
     */
    @Override
    public void onRewardClaimed() {
        EventBusHelper.postDefaultEvent();
    }

    /**
     * Get photo dir file.
     * @return photo dir
     */
    @Override
    public File getPhotoDir() {
        // Same relative directory that clearShareCache deletes. getExternalFilesDir returns null
        // when shared storage is unavailable, and the null is passed on to the caller.
        File dir = getExternalFilesDir("ebike" + File.separator + "complete");
        if (dir == null) {
            return null;
        }
        if (!dir.exists()) {
            // The mkdirs result is not checked, so the returned directory may still be missing.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Create photo file name.
     * @return photo file name
     */
    @Override
    public String createPhotoFileName() {
        // Generated lazily, e.g. "complete_" + the timestamp name + ".jpg" on the first call;
        // later calls return that stored value.
        if (TextUtils.isEmpty(fileName)) {
            fileName = "complete_" + createTimestampName() + ".jpg";
        }
        return fileName;
    }

    /**
     * Should compress bitmap.
     * @return always false
     */
    @Override
    public boolean shouldCompress() {
        return false;
    }

    /**
     * Refresh images.
     */
    @Override
    public void refreshImages() {
    }

    /**
     * Save bitmap to gallery.
     * @param bitmap bitmap
     * @param fileName file name
     * @param mimeType mime type
     */
    public final void saveBitmapToGallery2(Bitmap bitmap, String fileName, String mimeType) {
        // Describes a new MediaStore image row by display name and MIME type before inserting it.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);

        // On API 29 and later the row is placed under DCIM by RELATIVE_PATH. Older releases need
        // an absolute DATA path instead, such as external storage root + "/DCIM/" + fileName.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        } else {
            values.put(MediaStore.Images.Media.DATA, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DCIM + "/" + fileName);
        }

        ContentResolver contentResolver = getContentResolver();
        // insert may return null; in that case nothing is written and no toast is shown.
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        boolean saved = false;
        try {
            if (uri != null) {
                OutputStream outputStream = contentResolver.openOutputStream(uri);
                if (outputStream != null) {
                    // Writes a JPEG at quality 100 into the new row; saved becomes true only if
                    // compress reports success.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.close();
                    if (saved) {
                        showToast2(getString(R.string.common_text_savesucess));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs after success, failure or an IOException alike, and deletes the inserted row
            // unless the bitmap was written, so a failed save leaves no empty gallery entry.
            if (!saved && uri != null) {
                contentResolver.delete(uri, null, null);
            }
        }
    }

    /**
     * Clear share cache.
     */
    public void clearShareCache() {
        // Returns quietly when external storage is unavailable or the directory was never created.
        File dir = getExternalFilesDir("ebike" + File.separator + "complete");
        if (dir == null || !dir.exists()) {
            return;
        }
        FileUtils.deleteRecursively(dir);
    }

    /**
     * Share file to target platform.
     * @param shareType share type
     * @param filePath file path
     */
    public final void shareFile(int shareType, String filePath) {
        // An empty path or a missing file makes every share type a silent no-op.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            return;
        }
        // Only SAVE stays inside the app. The other branches hand the file to ShareUtils, and a
        // shareType matching no branch does nothing.
        if (shareType == ShareType.SAVE) {
            // Gallery name built from the current millisecond count, "<millis>_share.jpg", so
            // repeated saves do not reuse a name.
            String name = System.currentTimeMillis() + "_share.jpg";
            // Decodes the whole file into memory at full size before re-encoding it for the
            // gallery.
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            saveBitmapToGallery2(bitmap, name, "image/jpeg");
        } else if (shareType == ShareType.FACEBOOK) {
            // 3000 is the same request code onActivityResult matches before asking for the reward.
            ShareUtils.shareToFacebook(hostActivity, "", file, 3000);
        } else if (shareType == ShareType.INSTAGRAM) {
            ShareUtils.shareToInstagram(hostActivity, "", file, 3000);
        } else if (shareType == ShareType.OTHER_APP) {
            ShareUtils.shareToOtherApp(hostActivity, "", file, 3000);
        } else if (shareType == ShareType.ALTERNATE_APP) {
            ShareUtils.shareToAlternateApp(hostActivity, "", file, 3000);
        } else if (shareType == ShareType.MORE) {
            ShareUtils.shareToMore(hostActivity, "", file, 3000);
        }
    }

    /**
     * Read intent data.
     */
    public final void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("action_bundle_data");
            if (bundle != null) {
                // Missing keys fall back to an empty path and a trip id of 0.
                sharePath = bundle.getString("share_ride_file_path", "");
                tripId = bundle.getLong("share_ride_trip_id", 0L);
                if (!TextUtils.isEmpty(sharePath)) {
                    // shareIcon must already be bound by initViewData before this runs.
                    shareIcon.setImageBitmap(BitmapFactory.decodeFile(sharePath));
                }
            }
        }
    }

    /**
     * Create presenter.
     * @return presenter
     */
    @Nullable
    @Override
    public ShareRewardPresenter createPresenter() {
        return new ShareRewardPresenter(this);
    }

    /**
     * Get layout id.
     * @return layout id
     */
    @Override
    public int getLayoutId() {
        // The height from AppInfo selects the layout: at 900 or above the full layout, e.g. 1920
        // gives activity_share_complete while 800 gives the small one.
        screenHeight = AppInfo.getScreenHeight((this));
        if (screenHeight >= 900){
            return R.layout.activity_share_complete;
        }else{
            return R.layout.activity_share_complete_samll;
        }
    }

    /**
     * Handle activity result.
     * @param requestCode request code
     * @param resultCode result code
     * @param data data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 3000 triggers the reward request; resultCode and data are not checked.
        if (requestCode == 3000) {
            if(presenter != null){
                presenter.requestShareReward(tripId);
            }
        }
    }

    /**
     * Setup optional feature.
     */
    @Override
    public void setupOptionalFeature() {
        StatusBarUtils.applyDarkStatusBar(hostActivity);
    }

    /**
     * Setup listeners.
     */
    @Override
    public void setupListeners() {
        // Every listener here wraps its action in ThrottledClickListener(200L) to absorb rapid
        // repeat taps. The title's back arrow finishes without setting a result.
        titleView.setLeftOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                finish();
            }
        });
        finishLayout.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                Intent intent = new Intent();
                // RESULT_OK tells the caller the user finished through this layout, unlike the
                // title back arrow.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        downloadButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                // The save runs synchronously inside this click, so the flag is cleared again
                // before the handler returns.
                if (isSharing){
                    return;
                }
                isSharing = true;
                showDialog("");
                // Saving goes through shareFile with ShareType.SAVE, so the same empty-path and
                // missing-file checks apply.
                ShareCompleteActivity.this.shareFile(ShareType.SAVE, sharePath);
                hideProgress();
                isSharing = false;
            }
        });

        facebookButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                ShareCompleteActivity.this.shareFile(ShareType.FACEBOOK, sharePath);

            }
        });
        instagramButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                ShareCompleteActivity.this.shareFile(ShareType.INSTAGRAM, sharePath);

            }
        });
        moreButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                ShareCompleteActivity.this.shareFile(ShareType.MORE, sharePath);
            }
        });
    }

    /**
     * Init view data.
     */
    @Override
    public void initViewData() {
        shareIcon = (ImageView) findViewById(R.id.iv_share_icon);
        titleView = (TitleView) findViewById(R.id.title);
        finishLayout = (LinearLayout) findViewById(R.id.ll_finish);
        downloadButton = (ImageView) findViewById(R.id.iv_down);
        facebookButton = (ImageView) findViewById(R.id.iv_facebook);
        instagramButton = (ImageView) findViewById(R.id.iv_ins);
        moreButton = (TextView) findViewById(R.id.tv_more);
        completeLayout = (LinearLayout) findViewById(R.id.ll_complete);
    }

    /**
     * On route ready.
     */
    @Override
    public void onRouteReady() {
        // The intent must be read first: the path and trip id are needed before the cache
        // directory is cleared.
        readIntentData();
        clearShareCache();
    }
}
