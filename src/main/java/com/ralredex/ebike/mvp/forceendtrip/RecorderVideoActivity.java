/*
 * Records a video with a JCameraView and returns the result to the caller. onRouteReady first
 * makes sure the video and appeal directories exist and then sets up the camera's save path and
 * quality. When recording finishes, the first frame is saved as a JPEG in the appeal directory,
 * and both file paths are sent back as extras with RESULT_OK. A camera error or the left button
 * closes the screen without setting a result. The pause, resume and destroy lifecycle events are
 * passed on to the camera view.
 */
package com.ralredex.ebike.mvp.forceendtrip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.customview.videorecorder.JCameraView;
import com.ralredex.ebike.mvp.MvpActivity;

import app.mvp.base.DefaultPresenter;
import app.mvp.base.CheckoutWebviewView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import camera.CameraErrorListener;
import camera.CameraListener;
import camera.LeftClickListener;

import app.util5.StatusBarHelper;
import app.util5.FileUtils;
import app.util5.Logger;

public class RecorderVideoActivity extends MvpActivity<DefaultPresenter> implements CheckoutWebviewView {

    public LinearLayout titleLayout;
    public TitleView titleView;
    public JCameraView cameraView;


    @Nullable
    @Override
    public DefaultPresenter createPresenter() {
        return new DefaultPresenter(this);
    }

    public String getTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return sdf.format(new Date());
    }

    /**
     * The timestamp has second resolution, so two recordings finished within the same second
     * produce the same image name.
     */
    public String getAppealFileName() {
        return "appeal_" + getTimestamp() + ".jpg";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recorder_video;
    }


    /**
     * 设置保存视频的路径，设置视屏质量
     */
    public final void initCamera() {

        // Recorded video files are written to the ebike/video directory under the path returned by
        // FileUtils.
        String videoPath = FileUtils.getOrCreateExternalDir(hostActivity, "ebike" + File.separator + "video");

        cameraView.setSaveVideoPath(videoPath);
        //设置视屏录制质量，清晰度，比特率等信息
        cameraView.setMediaQuality(1600000);

    }

    /**
     * A null or empty path is skipped, and the mkdirs result is ignored, so a directory that
     * cannot be created goes unreported here.
     */
    public final void ensureDirectory(String dir) {
        if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            if (!file.exists()) {
                file.mkdirs();  // mkdirs 是递归创建路径下的所有文件夹，mkdir不会创建路径里没有的路径文件夹
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cameraView is only bound in initViewData, so the null checks cover lifecycle calls that
        // arrive before binding.
        if (cameraView != null) {
            cameraView.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cameraView != null) {
            cameraView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraView != null) {
            cameraView.resume();
        }
    }

    @Override
    public void setupOptionalFeature() {
        StatusBarHelper.Companion.adaptTopBar(this, titleLayout, true);
    }

    @Override
    public void setupListeners() {
        cameraView.setErrorLisenter(new CameraErrorListener() {
            @Override
            public void onError() {
                //错误监听
                Logger.logTagged("video", "camera error");
                finish();
            }

            @Override
            public void onPermissionError() {

            }
        });
        //JCameraView监听
        cameraView.setJCameraLisenter(new CameraListener() {
            @Override
            public void onTakePicture(Bitmap bitmap) {
                //获取图片bitmap
            }

            @Override
            public void onRecordFinished(String url, Bitmap firstFrame) {
                // The saved JPEG path becomes the bitmapUrl extra, and url is the recorded video
                // path from the camera view.
                String bitmapUrl = FileUtils.saveBitmapAsJpeg(FileUtils.getOrCreateExternalDir(hostActivity, "ebike" + File.separator + "appeal"), getAppealFileName(), firstFrame);
                Logger.logTagged("video", "url = " + url + ", Bitmap = " + bitmapUrl);

                Intent intent = new Intent();
                intent.putExtra("bitmapUrl", bitmapUrl);
                intent.putExtra("videoUrl", url);
                // The caller reads the image and video paths under the keys bitmapUrl and
                // videoUrl.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        cameraView.setLeftClickListener(new LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
    }

    @Override
    public void initViewData() {
        titleView = findViewById(R.id.title_video);
        titleLayout = findViewById(R.id.ll_title_video);
        cameraView = findViewById(R.id.jcameraview);
    }

    @Override
    public void onRouteReady() {
        String videoPath = FileUtils.getOrCreateExternalDir(hostActivity, "ebike" + File.separator + "video");
        // Both directories are created before initCamera, so the save path is already in place
        // when recording starts.
        ensureDirectory(videoPath);
        String appealPath = FileUtils.getOrCreateExternalDir(hostActivity, "ebike" + File.separator + "appeal");
        ensureDirectory(appealPath);

        initCamera();
    }
}
