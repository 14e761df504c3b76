/*
 * Shows a payment QR code for an order and polls the payment status until it is paid, then opens a
 * result screen. The main-thread handler runs a status query 5 seconds after each call to
 * schedulePoll, and a pending result reschedules the next poll, so the loop runs until status 1
 * arrives. Back and the title's left button stop polling and ask once for the order status
 * instead; a non-paid answer opens a dialog that either resumes polling or closes the page.
 * Polling stops in onStop and restarts with an immediate query in onRestart. After onDestroy the
 * handler is null, so the poll helpers do nothing.
 */
package com.ralredex.ebike.mvp.paynow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.GlideException;
import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.PayNowStatus;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.mvp.MvpActivity;
import com.ralredex.ebike.mvvm.ui.pay.PayHelper;
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity;

import app.common.ShareEventHelper;

import app.net.AutoDisposeHelper;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.pay.PayNowPresenter;
import app.pay.PayNowView;

import app.dialog.CancelPayNowDialog;
import app.dialog.PayNowHelpDialog;

import app.scheduler.MainScheduler;

import app.util5.AppHelper;
import app.util5.EventBusHelper;
import app.util5.ImageLoader;
import app.util5.Logger;
import app.util5.StatusBarUtils;

import app.clicks.ThrottledClickListener;

import app.glide.ImageLoadCallback2;

import schedulers.IoScheduler;

/**
 * PayNow 收款码页面，展示二维码并轮询支付状态。
 */
public class PayNowPayActivity extends MvpActivity<PayNowPresenter> implements PayNowView {

    /**
     * Delay in milliseconds between one status result and the next query, used by every
     * schedulePoll call in this class.
     */
    private static final int QUERY_DELAY_MS = 5000;
    /**
     * Message code that marks a pending status query in the handler queue, so it can be removed on
     * its own without touching other messages.
     */
    private static final int MSG_QUERY = 30001;

    public ImageView qrImage;
    public TextView helpView;
    public TitleView titleView;
    public AppButton galleryButton;
    public CancelPayNowDialog payDialog;
    public PayNowHelpDialog helpDialog;

    public int chargeType;
    public int passCardId;
    public double chargeAmount;
    public double payCdbFree;
    public int chargeFrom;
    public int rideCardDuration;
    public int payUseYuuPts;
    public String orderId;
    public String qrCodeData;
    public String payCc;
    public String payPhone;
    public String orderNo;
    public String evCarPayResultUrl;

    /**
     * Runs on the main looper, so the query and the view callbacks it leads to happen on the UI
     * thread; each delayed MSG_QUERY triggers one payNow request for the current orderId.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_QUERY) {
                presenter.payNow(orderId);
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_now_pay;
    }

    @Override
    @Nullable
    public PayNowPresenter createPresenter() {
        return new PayNowPresenter(this);
    }

    @Override
    public void onRouteReady() {
        // Reading the intent also starts the QR image load and the first delayed poll, so the
        // amount logged after it is the one taken from the bundle.
        readIntentData();
        Logger.logTagged("request_amount", "PayNowPayActivity amount----------------->" + chargeAmount);
    }


    @Override
    public void initViewData() {
        titleView = findViewById(R.id.title);
        qrImage = findViewById(R.id.iv_qr);
        galleryButton = findViewById(R.id.btn_gallery);
        helpView = findViewById(R.id.tv_help);

    }

    @Override
    public void setupListeners() {
        galleryButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                checkAndSaveQr();
            }
        });

        titleView.setLeftOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // The pending poll is removed first so a scheduled query cannot race the one-off
                // order-status check that decides between the result page and the cancel dialog.
                cancelPoll();
                presenter.queryOrderStatus(orderId);
            }
        });

        helpView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                showHelpDialog();
            }
        });
    }


    @Override
    public void onNoOp() {
        // Back is routed through the same path as the title's left button: stop polling, then
        // query the order status once instead of leaving the page directly.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                cancelPoll();
                presenter.queryOrderStatus(orderId);
            }
        });
    }

    @Override
    public void setupOptionalFeature() {
        StatusBarUtils.applyLightStatusBar(hostActivity);
    }

    /**
     * Status 1 means paid: an event is posted and the result page opens. Any other status, 0
     * included, queues another query 5000 ms later, which keeps the polling loop alive.
     */
    @Override
    public void showPayResult(PayNowStatus payNowStatus) {
        int status = payNowStatus.getStatus();
        if (status == 1) {
            EventBusHelper.postDefaultEvent();
            openChargeResult(true);
        } else if (status == 0) {
            schedulePoll(QUERY_DELAY_MS);
        } else {
            schedulePoll(QUERY_DELAY_MS);
        }
    }

    @Override
    public void showPayStatus(PayNowStatus payNowStatus) {
        int status = payNowStatus.getStatus();
        if (status == 1) {
            EventBusHelper.postDefaultEvent();
            openChargeResult(true);
            return;
        } else {
            showPayDialog();
        }
    }

    @Override
    public void showQueryFailed() {
        showPayDialog();
    }

    @Override
    public void showRetryButton() {
        // A failed poll does not end the loop; the next query is simply scheduled after the normal
        // delay.
        schedulePoll(QUERY_DELAY_MS);
    }

    //-------------------------------------------------
    // Utils Methods
    //-------------------------------------------------

    public final void readIntentData() {
        // When the intent or its "action_bundle_data" bundle is missing, no field is set, no image
        // loads and no poll is started, so orderId stays null.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("action_bundle_data");
            if (bundle != null) {
                // orderId and qrCodeData have no default and are null when absent; the other
                // string keys fall back to the empty string and the numeric ones to 0.
                orderId = bundle.getString("order_id");
                qrCodeData = bundle.getString("qr_code_data");
                chargeAmount = bundle.getDouble("charge_amount");
                payCdbFree = bundle.getDouble("pay_cdb_free", 0.0d);
                chargeType = bundle.getInt("charge_type");
                passCardId = bundle.getInt("pass_card_id", 0);
                chargeFrom = bundle.getInt("charge_from", 0);
                rideCardDuration = bundle.getInt("ride_card_duration", 0);
                payCc = bundle.getString("pay_cc", "");
                payPhone = bundle.getString("pay_phone", "");
                orderNo = bundle.getString("order_no", "");
                evCarPayResultUrl = bundle.getString("ev_car_pay_result_url", "");
                payUseYuuPts = bundle.getInt("pay_use_yuu_pts", 0);
                loadQrImage(qrCodeData);
                // First poll runs 5000 ms after the page reads its data, not right away.
                schedulePoll(QUERY_DELAY_MS);

            }
        }
    }

    public void loadQrImage(String qrCodeData) {
        ImageLoader.getInstance().loadImageWithListener(hostActivity,
                qrCodeData,
                qrImage,
                new ImageLoadCallback2() {
                    @Override
                    public void onLoadSuccess(@androidx.annotation.Nullable Bitmap bitmap) {
                        // The image becomes visible only after a successful load, which is what
                        // checkAndSaveQr relies on to know there is something to save.
                        qrImage.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadFailed(@androidx.annotation.Nullable GlideException e) {

                    }

                });
    }

    public final void schedulePoll(int delayMs) {
        if (handler != null) {
            // Removing the pending query before posting keeps at most one MSG_QUERY queued. Two
            // calls 2 s apart leave a single query 5000 ms after the second call.
            handler.removeMessages(MSG_QUERY);
            handler.sendEmptyMessageDelayed(MSG_QUERY, delayMs);
        }
    }

    private void showPayDialog() {
        // The dialog is built once and reused; its callbacks either restart polling after the
        // normal delay or finish the page.
        if (payDialog != null) {
            payDialog.show();
        } else {
            CancelPayNowDialog.CancelPayNowCallback payNowCallback = new CancelPayNowDialog.CancelPayNowCallback() {
                @Override
                public void onConfirm() {
                    schedulePoll(QUERY_DELAY_MS);
                }

                @Override
                public void onCancel() {
                    finish();
                }
            };

            payDialog = new CancelPayNowDialog().init(hostActivity, payNowCallback).setCancelable(false).show();
        }
    }

    public final void showHelpDialog() {
        // Built once and reused; each of the three options opens a separate help screen.
        if (helpDialog != null) {
            helpDialog.show();
        } else {
            PayNowHelpDialog.HelpActionListener helpActionListener = new PayNowHelpDialog.HelpActionListener() {
                @Override
                public void onFirstOption() {
                    startActivityIfExists(PayNowUoHelpActivity.class, null);
                }

                @Override
                public void onSecondOption() {
                    startActivityIfExists(PayNowOcHelpActivity.class, null);
                }

                @Override
                public void onThirdOption() {
                    startActivityIfExists(PayNowDpHelpActivity.class, null);
                }
            };
            helpDialog = new PayNowHelpDialog().setupDialog(hostActivity, helpActionListener).setCancelable(false).show();
        }
    }

    private void checkAndSaveQr() {
        // Saving is skipped while the QR image is still INVISIBLE, i.e. before a successful load;
        // the storage permission is requested only after this check.
        if (qrImage.getVisibility() == View.INVISIBLE) {
            return;
        }

        requestDownFile((granted, grantedPermissions, deniedPermissions) -> {
            if (granted) {
                saveQrToGallery();
            }
        });
    }

    private void saveQrToGallery() {
        // The progress dialog is hidden in the success and the error callback.
        showDialog("");

        // The view is captured and written to the gallery on the IO scheduler, and the result
        // comes back on the main scheduler; the subscription is disposed when the activity is
        // destroyed.
        Observable.just(qrImage)
                .map(new Function<ImageView, Boolean>() {
                    @Override
                    public Boolean apply(ImageView imageView) throws Exception {
                        Bitmap bitmap = AppHelper.captureViewBitmap(hostActivity, imageView);
                        String fileName = buildQrFileName();
                        return AppHelper.saveBitmapToGallery(bitmap, fileName, "image/jpeg", hostActivity);
                    }
                })
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.getMainScheduler())
                .as(AutoDisposeHelper.bindLifecycleOnDestroy(this))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        hideProgress();
                        // A false result from the save only hides the progress dialog, with no
                        // message to the user.
                        if (result) {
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

    public String buildQrFileName() {
        return "qrCode_" + formatTimestamp() + ".jpg";
    }

    public String formatTimestamp() {
        // Second-level timestamp, so the file name is "qrCode_" + eight date digits, an
        // underscore, six time digits and ".jpg".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return sdf.format(new Date());
    }

    public final void cancelPoll() {
        if (handler != null) {
            handler.removeMessages(MSG_QUERY);
        }
    }

    private void openChargeResult(boolean success) {
        if (success) {
            // Charge types 9 and 10 bypass ChargeResultActivity on success: a shared flag is set,
            // evCarPayResultUrl is opened and the page closes.
            if (chargeType == 9 || chargeType == 10) {
                ShareEventHelper.Companion.setPaySuccess(this, true);
                PayHelper.openPayResultUrl(this, evCarPayResultUrl);
                finish();
                return;
            }
        }
        // The bundle carries the amounts, type and contact values read in readIntentData forward
        // to the result screen, under the same keys they were read with.
        Bundle bundle = new Bundle();
        bundle.putBoolean("charge_result", success);
        bundle.putDouble("charge_amount", chargeAmount);
        bundle.putDouble("pay_cdb_free", payCdbFree);
        bundle.putInt("charge_type", chargeType);
        bundle.putInt("pass_card_id", passCardId);
        bundle.putInt("charge_from", chargeFrom);
        bundle.putInt("ride_card_duration", rideCardDuration);
        bundle.putString("pay_cc", payCc);
        bundle.putString("pay_phone", payPhone);
        bundle.putString("order_no", orderNo);
        bundle.putInt("pay_use_yuu_pts", payUseYuuPts);
        startActivityIfExists(ChargeResultActivity.class, bundle);
        finish();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to the page queries the status immediately instead of waiting for the delay;
        // the poll is cleared first so only this query is in flight.
        cancelPoll();
        presenter.payNow(orderId);
    }

    /**
     * Polling stops while the page is hidden and resumes only through onRestart.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (helpDialog != null) {
            helpDialog.dismiss();
        }
        cancelPoll();

    }

    @Override
    public void onDestroy() {
        // The presenter is detached before the base teardown so that late results cannot reach
        // this view.
        if (presenter != null) {
            presenter.onDetach();
        }
        super.onDestroy();
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        if (helpDialog != null) {
            helpDialog.dismiss();
            helpDialog = null;
        }
        if (handler != null) {
            // Clearing every message and nulling the handler makes later schedulePoll and
            // cancelPoll calls do nothing.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
