/*
 * Shows a PromptPay QR code for a charge and polls the charge's status until it reaches a result.
 * onRouteReady reads the charge details from the intent bundle, loads the QR image and schedules
 * the first status query. The QR image comes from an SVG loader, a raster image loader, or a raw
 * OkHttp download when no file name is given. A main-looper Handler is the shared timer: message 1
 * delivers a downloaded bitmap, message 2 retries image loading and message 3 asks the presenter
 * for the charge status. Presenter results arrive through the PaymentView callbacks, which open
 * the result screen, poll again, or show a dialog. Back navigation stops polling and passes the
 * charge id to the presenter; onStop pauses polling and onRestart resumes it.
 */
package com.ralredex.ebike.mvp.passcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import schedulers.IoScheduler;
import app.glide.ImageLoadCallback;
import app.clicks.ThrottledClickListener;
import com.bumptech.glide.load.engine.GlideException;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.CouponApplyInfo;
import com.ralredex.ebike.bean.data.PassInfo;
import com.ralredex.ebike.bean.data.omise.OmisePayInfo;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.mvp.MvpActivity;
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity;

import app.dialog.CancelPayNowDialog;
import app.dialog.CommonDialog2;

import image.ImageLoader;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.net.AutoDisposeHelper;

import network.HttpClient;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import app.payment2.PaymentPresenter;
import app.payment2.PaymentView;

import io.reactivex.functions.Function;
import io.reactivex.functions.Consumer;

import app.scheduler.MainScheduler;

import app.util5.AppHelper;
import android.os.SystemClock;
import app.util5.Logger;
import app.util5.StatusBarUtils;

public class PromptPayActivity extends MvpActivity<PaymentPresenter> implements PaymentView {

    public double chargeAmount;
    public AppButton downloadButton;
    /**
     * Source of the QR image. If it is empty, loadPrompt only hides progress and loads nothing.
     */
    public String downloadUrl;
    /**
     * Only checked when downloadUrl does not end in svg. If it is empty, the image is fetched with
     * a raw OkHttp download instead of the image loader.
     */
    public String fileName;
    /**
     * Used both for status polling and for the presenter.submitCharge call made on back
     * navigation.
     */
    public String chargeId;
    public CommonDialog2 failureDialog;
    public ImageView qrImageView;
    public TitleView titleView;
    // 1: show downloaded bitmap, 2: reload the QR image, 3: query the charge status
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Set by downloadQrImage. BitmapFactory.decodeStream returns null for data it
                    // cannot decode, and the view then receives that null.
                    Bitmap bitmap = (Bitmap) msg.obj;
                    qrImageView.setImageBitmap(bitmap);
                    break;
                case 2:
                    loadPrompt();
                    break;
                case 3:
                    queryChargeStatus();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Written on the OkHttp callback thread. It is only set by the raw download path, not by the
     * Glide or SVG loads.
     */
    public Bitmap qrBitmap;
    /**
     * Created lazily by showRetryDialog and reused on later failures.
     */
    public CancelPayNowDialog loadingDialog4;
    /**
     * These values and chargeAmount are not used here except to be passed unchanged to
     * ChargeResultActivity.
     */
    public double cdbFreeAmount;
    public int chargeType;
    public int rideCardDuration;
    public String payPhone;
    public String payCc;
    @Override
    public int getLayoutId() {
        return R.layout.activity_prompt_pay;
    }

    @Override
    public void initViewData() {
        qrImageView = (ImageView) findViewById(R.id.iv_qr);
        downloadButton = (AppButton) findViewById(R.id.ll_down);
        titleView = (TitleView) findViewById(R.id.title);
    }

    @Override
    public void setupListeners() {
        downloadButton.setOnClickListener(new ThrottledClickListener(3000L) {
            @Override
            public void onThrottledClick() {
                Logger.logTagged("click"," --------------------- 有效点击 ---------------------");
                requestStoragePermission();
            }
        });

        // Does the same as the back callback. Polling is stopped before the cancel request so that
        // no queued query fires afterwards.
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelQueryTimer();
                cancelCharge();
            }
        });
    }

    @Override
    public void setupOptionalFeature() {
        StatusBarUtils.applyLightStatusBar(hostActivity);
    }

    /**
     * Does nothing when presenter is null, and does not finish the activity itself.
     */
    public final void cancelCharge() {
        if (presenter != null) {
            presenter.submitCharge(chargeId);
        }
    }

    /**
     * Only pending messages are removed; a query already sent to the presenter still delivers its
     * result.
     */
    public final void cancelQueryTimer() {
        if (handler != null) {
            handler.removeMessages(3);
        }
    }

    /**
     * Removing first keeps at most one query pending, so a later call resets the delay instead of
     * stacking. For example, scheduleQuery(5000) followed by scheduleQuery(1000) leaves a single
     * query due in 1 s.
     */
    public final void scheduleQuery(long ms) {
        if (handler != null) {
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3,ms);
        }
    }

    @Override
    public void onRouteReady() {
        // Must run before loadPrompt, which depends on downloadUrl and fileName. The first status
        // check comes 5 s later.
        readIntentExtras();
        loadPrompt();
        scheduleQuery(5 * 1000);

        Logger.logTagged("request_amount","PromptPayActivity amount----------------->" + chargeAmount);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // If the bundle is missing, every field keeps its default: loadPrompt returns at once and
        // polling passes a null chargeId to the presenter.
        Bundle bundle = intent.getBundleExtra("action_bundle_data");
        if (bundle != null) {
            downloadUrl = bundle.getString("omise_download_uri");
            fileName = bundle.getString("omise_file_name");
            chargeId = bundle.getString("omise_charge_id");
            chargeAmount = bundle.getDouble("charge_amount");
            cdbFreeAmount = bundle.getDouble("pay_cdb_free");

            chargeType = bundle.getInt("charge_type");
            // Only these four keys have explicit defaults; the other getters fall back to null or
            // 0 when the key is absent.
            rideCardDuration = bundle.getInt("ride_card_duration", 0);
            payPhone = bundle.getString("pay_phone", "");
            payCc = bundle.getString("pay_cc", "");
            Logger.logTagged("request_prompt"," --------------------- downLoadUrl=" + downloadUrl);
            Logger.logTagged("request_prompt"," --------------------- fileName=" + fileName);
            Logger.logTagged("request_prompt"," --------------------- chargeId=" + chargeId);
            Logger.logTagged("request_prompt"," --------------------- amount=" + chargeAmount);
        }
    }

    @Override
    public void onNoOp() {
        // The callback is created enabled, so a system back press never finishes the activity
        // here. It only stops polling and sends the cancel request.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                cancelQueryTimer();
                cancelCharge();
            }
        });
    }

    //region 保存图片
    private void requestStoragePermission() {
        // Saving starts only when every requested permission is granted; otherwise nothing happens
        // and nothing is shown.
        requestDownFile((allGranted, grantedPermissions, deniedPermissions) -> {
            if (allGranted) {
                saveQrImage();
            }
        });
    }

    public final void saveQrImage() {
        showDialog("");
        // Captures the visible view rather than qrBitmap, because the SVG and Glide paths never
        // set qrBitmap.
        Observable.just(qrImageView)
                .map(new Function<ImageView, Boolean>() {
                    @Override
                    public Boolean apply(ImageView viewImg) throws Exception {
                        //捕获view 转bitmap,并将bitmap保存相册
                        Bitmap map = AppHelper.captureViewBitmap(hostActivity,viewImg);
                        return AppHelper.saveBitmapToGallery(map,buildImageFileName(),"image/jpeg",hostActivity);
                    }
                })
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.getMainScheduler())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy(this))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean saved) throws Exception {
                        hideProgress();
                        // A false result closes the progress dialog without showing a toast; an
                        // error does the same.
                        if (saved) {
                            showToast2(getString(R.string.common_text_savesucess));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideProgress();
                    }
                });
    }

    /**
     * Produces names of the form promptQrImage_yyyyMMdd_HHmmss.jpg, so two saves within the same
     * second get the same name.
     */
    public String buildImageFileName() {
        StringBuilder builder = new StringBuilder();
        builder.append("promptQrImage_");
        builder.append(currentTimestamp());
        builder.append(".jpg");
        return builder.toString();
    }

    public String currentTimestamp() {
        // A new formatter is made on each call with the default locale and time zone.
        // SimpleDateFormat is not thread-safe, and this runs on the IO scheduler.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return formatter.format(new Date());
    }
    //endregion

    @Override
    @Nullable
    public PaymentPresenter createPresenter() {
        return new PaymentPresenter(this);
    }

    /**
     * The URL suffix is checked first, and the file name only when the URL is not SVG. For
     * example, url "a/qr.png" with fileName "qr.svg" goes to the SVG loader. The checks match only
     * "svg" and "SVG", with no dot, so a mixed-case "Svg" is not matched.
     */
    public final void loadPrompt() {
        // Also reached from handler message 2 retries, so hiding progress here closes a dialog
        // left open by an earlier attempt.
        if (TextUtils.isEmpty(downloadUrl)) {
            hideProgress();
            return;
        }
        if (downloadUrl.endsWith("svg") || downloadUrl.endsWith("SVG")) {
            loadSvgPrompt();
        } else {
            if (TextUtils.isEmpty(fileName)) {
                downloadQrImage();
                return;
            }
            if (fileName.endsWith("svg") || fileName.endsWith("SVG")) {
                loadSvgPrompt();
            } else {
                loadPngPrompt();
            }
        }
    }

    /**
     * On failure the progress dialog stays open and a reload is scheduled in 5 s. This repeats
     * until a load succeeds or onDestroy nulls the handler.
     */
    public final void loadPngPrompt() {
        Logger.logTagged("request_prompt"," --------------------- png=" + downloadUrl);
        showDialog("");
        ImageLoader.getInstance().loadImageWithCallback(hostActivity, qrImageView, downloadUrl, new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(Drawable drawable) {
                hideProgress();
            }

            @Override
            public void onLoadFailed(@Nullable GlideException exception) {
                if (handler != null) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, 5 * 1000);
                } else {
                    hideProgress();
                }
            }
        });
    }

    /**
     * Uses the same 5 s retry loop as loadPngPrompt, through message 2 and loadPrompt.
     */
    public final void loadSvgPrompt() {
        Logger.logTagged("request_prompt"," --------------------- svg=" + downloadUrl);
        showDialog("");
        ImageLoader.getInstance().loadSvgImage(hostActivity, qrImageView, downloadUrl, new ImageLoadCallback() {
            @Override
            public void onLoadSuccess(Drawable drawable) {
                hideProgress();
            }
            @Override
            public void onLoadFailed(@Nullable GlideException exception) {
                if (handler != null) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, 5 * 1000);
                } else {
                    hideProgress();
                }
            }
        });
    }

    /**
     * Used only when fileName is empty. The response is decoded directly into a Bitmap instead of
     * going through the image loader.
     */
    public final void downloadQrImage() {
        showDialog("");
        Request request = new Request.Builder().url(downloadUrl).build();
        HttpClient.getInstance(hostActivity).client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.logTagged("request_result","onFailure:" + e.toString());
                if (handler != null) {
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, 5 * 1000);
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // peekBody copies up to 1 MiB for the log without consuming the real body, so
                // byteStream can still be read below.
                ResponseBody responseBody = response.peekBody(1048576L);
                if (response.isSuccessful()) {
                    Logger.logTagged("request_result",String.format("接收响应: [%s] %n返回json:【%s】", response.request().url(), responseBody.string()));
                    InputStream inputStream = response.body().byteStream();
                    // Decoding runs on OkHttp's callback thread. The bitmap is then handed to the
                    // UI through message 1, because views must be changed on the main thread.
                    qrBitmap = BitmapFactory.decodeStream(inputStream);
                    response.close();
                    // If the activity has been destroyed, the bitmap is not delivered and progress
                    // is left as it is.
                    if (handler == null) {
                        return;
                    }
                    handler.removeMessages(1);
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = qrBitmap;
                    handler.sendMessage(msg);
                    hideProgress();
                } else {
                    Logger.logTagged("request_result",String.format("接收响应: [%s] %n返回json:【%s】", response.request().url(), responseBody.string()));
                    response.close();
                    // A non-2xx response is retried in 5 s, the same way as a network failure.
                    if (handler != null) {
                        handler.removeMessages(2);
                        handler.sendEmptyMessageDelayed(2, 5 * 1000);
                    } else {
                        hideProgress();
                    }
                }
            }
        });
    }

    public final void queryChargeStatus() {
        if (presenter != null) {
            presenter.queryCharge(chargeId, false);
        }
    }

    /**
     * Puts "charge_result" plus the same keys readIntentExtras read. Calling finish afterwards
     * keeps the QR screen out of the back stack.
     */
    public final void navigateToResult(boolean success) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("charge_result", success);
        bundle.putDouble("charge_amount", chargeAmount);
        bundle.putDouble("pay_cdb_free", cdbFreeAmount);
        bundle.putInt("charge_type", chargeType);
        bundle.putInt("ride_card_duration", rideCardDuration);
        bundle.putString("pay_phone", payPhone);
        bundle.putString("pay_cc", payCc);
        startActivityIfExists(ChargeResultActivity.class, bundle);
        finish();
    }

    @Override
    public void showPayResult(OmisePayInfo pay) {
        // An empty or unsuccessful status opens the retry dialog. On success, the calling thread
        // is blocked for 3 s before navigating.
        String payStatus = pay.getStatus();
        if (!TextUtils.isEmpty(payStatus)) {
            if ("successful".equalsIgnoreCase(payStatus) || "success".equalsIgnoreCase(payStatus)) {
                SystemClock.sleep(3000L);
                navigateToResult(true);
            } else {
                //重试
                showRetryDialog();
            }
        } else {
            showRetryDialog();
        }
    }

    @Override
    public void showPayError() {
        showRetryDialog();
    }

    @Override
    public void showOmisePayInfo(OmisePayInfo netInfo) {
        String payStatus = netInfo.getStatus();
        if (TextUtils.isEmpty(payStatus)) {
            return;
        }
        if ("successful".equalsIgnoreCase(payStatus) || "success".equalsIgnoreCase(payStatus)) {
            SystemClock.sleep(3000L);
            navigateToResult(true);
        } else if ("pending".equalsIgnoreCase(payStatus)) {
            scheduleQuery(5 * 1000);
        } else {
            String statusMsg = netInfo.getFailure_message();
            if (TextUtils.isEmpty(statusMsg)) {
                statusMsg = "";
            }
            // A dialog that already exists only gets the new message text and is shown again.
            if (failureDialog != null) {
                failureDialog.setMsgText(statusMsg);
                failureDialog.show();
            } else {
                // The dialog cannot be cancelled. Confirm finishes the activity and onCancel does
                // nothing, so polling is not resumed from here.
                failureDialog = new CommonDialog2()
                        .init(hostActivity, new CommonDialog2.CommonDialogListener() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        })
                        .setCancelable(false)
                        .setTitleText(getString(R.string.common_text_payfailed))
                        .setMsgText(statusMsg)
                        .setConfirmText(getString(R.string.common_text_ok))
                        .hideButtons()
                        .show();
            }
        }
    }

    @Override
    public void showRewardInfo(String rewardInfo) {

    }

    @Override
    public void showCoupons(ArrayList<CouponApplyInfo> coupons) {

    }

    @Override
    public void showCouponError() {

    }

    @Override
    public void showPasses(List<PassInfo> passes) {

    }

    @Override
    public void showCouponEmpty() {

    }

    @Override
    public void showMobileChecked() {

    }

    @Override
    public void showMobileValid() {

    }

    @Override
    public void showPassError() {

    }

    @Override
    public void showEmailDiscount(boolean hasEmail) {

    }

    @Override
    public void showCardLimitDialog() {

    }

    @Override
    public void showMobileConflict() {

    }

    @Override
    public void showRetryOption() {
        // Resumes polling after the usual 5 s delay.
        scheduleQuery(5 * 1000);
    }

    /**
     * Confirm polls again after 1 s and cancel finishes the activity. The dialog is created once
     * and reused.
     */
    public final void showRetryDialog() {
        if (loadingDialog4 != null) {
            loadingDialog4.show();
        } else {
            loadingDialog4 = new CancelPayNowDialog().init(hostActivity, new CancelPayNowDialog.CancelPayNowCallback() {
                @Override
                public void onConfirm() {
                    scheduleQuery(1000);
                }

                @Override
                public void onCancel() {
                    finish();
                }
            }).setCancelable(false).show();
        }


    }

    @Override
    public void onDestroy() {
        // The presenter is released first. Then the handler queue is cleared and the handler
        // nulled, so late image-load or OkHttp callbacks see null and stop retrying.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
        if (loadingDialog4 != null) {
            loadingDialog4.dismiss();
            loadingDialog4 = null;
        }
        if (failureDialog != null) {
            // failureDialog is dismissed but not nulled.
            failureDialog.dismissDialog();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Polling is paused while the screen is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Only status queries (message 3) are removed; image reload retries (message 2) keep
        // running while the activity is stopped.
        cancelQueryTimer();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Polling resumes after 1 s. This runs only after a stop, so the first poll after creation
        // comes from onRouteReady.
        scheduleQuery(1 * 1000);
    }
}
