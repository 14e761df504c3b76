/*
 * Shows a bottom-anchored unlock progress dialog whose percentage text, state message and
 * animation are driven by a countdown progress view. build inflates the layout, stores its child
 * views in public fields, attaches the progress listener and creates the dialog without showing
 * it. It must run before any other method, since they all use those fields. A caller then chains
 * show(), startPb() and showBottomMsg(). The listener closes the dialog itself once progress
 * passes 100.
 */
package com.ralredex.ebike.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.customview.CountDownProgressView;
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.LockInfoCache;

public class UnlockPbNewDailog {

   public Dialog dialog;
   public Activity activity;
   public TextView pbTextView;
   public TextView stateMsgView;
   public TextView bottomMsgView;
   public AppTextView speedTextView;
   public LottieAnimationView lottieView;
   public CountDownProgressView countDownView;

   /**
    * Any dialog from an earlier build on this instance is dismissed first, so a rebuild never
    * leaves a stale window open.
    */
   public UnlockPbNewDailog build(Activity context){
	   if(dialog!=null){
		   dialog.dismiss();
		   dialog = null;
	   }
	   this.activity = context;
	   View view = View.inflate(context, R.layout.unlock_pb_new_layout, null);
	   stateMsgView = view.findViewById(R.id.unlock_state_msg);
	   countDownView = view.findViewById(R.id.countdownProgressView);
	   bottomMsgView = view.findViewById(R.id.tv_bottom_msg);
	   speedTextView = view.findViewById(R.id.tv_ebike_speed_three);
	   lottieView = view.findViewById(R.id.unlock_lottie);
	   pbTextView = view.findViewById(R.id.tv_pb);

	   initProgressListener();

	   createDialog(context, view);
	   return this;
   }

    /**
     * 初始化监听器方法
     */
    @SuppressLint("SetTextI18n")
    public final void initProgressListener() {
        countDownView.setProgressListener(new CountDownProgressView.OnProgressListener() {
            @Override
            public void onProgress(int progress) {
                // Progress above 100 ends the run: close() clears the text and countdown data,
                // cancels the animation and dismisses the dialog.
                if (progress > 100) {
                    UnlockPbNewDailog.this.close();
                    return;
                }
				// Values 90 to 99 are held at 90, so the test below passes only at exactly 100.
				// For example, 95 shows "90%...", while 100 shows "100%..." plus the success text.
				int displayProgress = (progress >= 90 && progress <= 99) ? 90 : progress;
				pbTextView.setText(displayProgress + "%...");
				if (displayProgress > 90) {
					// 进度超过 90 时显示开锁成功
					stateMsgView.setText(activity.getString(R.string.common_text_unlocksucc));
					if (lottieView != null) {
						lottieView.cancelAnimation();
						// Setting progress to 1.0 after cancelling leaves the animation on its
						// final frame rather than wherever it stopped.
						lottieView.setProgress(1.0f);
					}
                }
            }
        });
    }

	/**
	 * 高亮文本
	 *
	 * @param tip   提示信息
	 * @param award 需要高亮的文本
	 * */
	public final void highlightBottomMsg(String tip, String award) {
		// The span covers the first occurrence of award in the joined text. For example, tip "Ride
		// " and award "now" give "Ride now" with the span over indices 5 to 8.
		String tipMsg = tip + award;
		SpannableStringBuilder ssb = new SpannableStringBuilder(tipMsg);
		int end = tipMsg.indexOf(award);
		// The onClick is empty, so the span only restyles its text: dark color, bold, no
		// underline.
		ssb.setSpan(new ClickableSpan() {

			@Override
			public void onClick(@NonNull View widget) {}

			public void updateDrawState(@NonNull TextPaint ds) {
				super.updateDrawState(ds);
				ds.setColor(ContextCompat.getColor(activity,R.color.col_333333));
				ds.setUnderlineText(false);
				ds.setFakeBoldText(true);
			}
		},end,(end+award.length()),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// A transparent highlight hides the press highlight of the clickable span, and
		// LinkMovementMethod lets the TextView deliver touches to it.
		bottomMsgView.setHighlightColor( Color.TRANSPARENT);
		bottomMsgView.setText(ssb);
		bottomMsgView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	 public UnlockPbNewDailog goOnPb(boolean isFirst) {
		 if (isFirst) {
			 countDownView.goOnStart(true,600L);
		 } else {
			 countDownView.goOn();
		 }
		 return this;
	 }

	/**
	 * Returns false before build has run, and also when isShowing throws, after logging the
	 * exception.
	 */
	public boolean isShow(){
		try {
			if (dialog != null) {
				return dialog.isShowing();
			} else {
				return false;
			}
		} catch (Exception e) {
			L.e("request_error", e.getMessage(), e);
			return false;
		}
	}

	/**
	 * close() calls this first, so a later startPb begins from an empty bar.
	 */
	public void resetPb() {
	   pbTextView.setText("");
	   countDownView.clearData();
	}

	/**
	 * One flag controls both outside-touch and back-key cancelling. Called before build, the null
	 * dialog throws and the exception is only logged.
	 */
	public UnlockPbNewDailog setCanceledOnTouchOutside(boolean isCanel){
		try {
			dialog.setCanceledOnTouchOutside(isCanel);
			dialog.setCancelable(isCanel);
		} catch (Exception e) {
			L.e("request_error", e.getMessage(), e);
		}
		return this;
	}


	public UnlockPbNewDailog show(){
		try {
			if (dialog != null && !dialog.isShowing()){
				dialog.show();
			}
		} catch (Exception e) {
			L.e("request_error", e.getMessage(), e);
		}
		return this;
	}

    public UnlockPbNewDailog close() {
        try {
			resetPb();
			if (lottieView != null) {
				lottieView.cancelAnimation();
			}
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

   public final Dialog createDialog(final Activity activity, final View contentView) {
	   this.dialog = new Dialog(activity,R.style.ActionSheetDialogStyle2);
	   // A plain ColorDrawable replaces the window background from the style. The layout
	   // attributes are read and written back unchanged.
	   dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
	   dialog.setContentView(contentView);

	   Window dialogWindow = dialog.getWindow();
	   dialogWindow.setGravity(Gravity.BOTTOM);
	   WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
	   dialogWindow.setAttributes(lp);
	   return dialog;
   }

	/**
	 * 开启进度条
	 *
	 * @param openLockCountDownMillis 开锁倒计时的毫秒数
	 * */
	public UnlockPbNewDailog startPb(long openLockCountDownMillis) {
		// Plays the animation from the URL in the cached app config when one is set, and otherwise
		// the bundled default.
		if (lottieView != null){
			String unlockLottieUrl = AppConfigCacheData.newIstance().getUnlockAnimation();
			if (TextUtils.isEmpty(unlockLottieUrl)) {
				lottieView.setAnimation(R.raw.unlock_anima_default);
			}else {
				lottieView.setAnimationFromUrl(unlockLottieUrl);
			}
			lottieView.playAnimation();
		}
		stateMsgView.setText(R.string.common_text_unlockingtips);
		countDownView.setTimeMillis(openLockCountDownMillis);
		countDownView.setProgressType(CountDownProgressView.ProgressType.COUNT);
		countDownView.start();
		return this;
	}

	public UnlockPbNewDailog showBottomMsg() {
		// Device group 4 gets its own text pair and is the only case where the speed view is
		// visible. Group 1 has another pair, and every other value gets a third.
		int deviceGroup = LockInfoCache.getInstance().getDeviceGroup(activity);
		if (deviceGroup == 1){
			highlightBottomMsg(activity.getString(R.string.common_text_bikeridetips),activity.getString(R.string.common_text_bikeridet));
			speedTextView.setVisibility(View.GONE);
		} else if (deviceGroup == 4) {
			highlightBottomMsg(activity.getString(R.string.common_text_ebikepopup),activity.getString(R.string.common_text_ebikepopuptip));
			speedTextView.setVisibility(View.VISIBLE);
		}else {
			highlightBottomMsg(activity.getString(R.string.common_text_bicyclepopup),activity.getString(R.string.common_text_bicyclepopuptip));
			speedTextView.setVisibility(View.GONE);
		}
		return this;
	}


	/**
	 * Only stops the countdown; the text and dialog stay as they are until close().
	 */
	public void stopPb() {
	   countDownView.stop();
	}
}
