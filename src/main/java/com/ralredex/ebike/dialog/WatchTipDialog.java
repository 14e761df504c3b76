/*
 * Shows a bottom dialog offering three answers to a watch tip: always, just once, or cancel. Each
 * button saves a flag through DataCacheManager, true only for the always choice, then notifies the
 * optional listener and closes the dialog. build inflates the layout, binds the clicks, styles the
 * tip text and creates the dialog without showing it, so callers follow it with show().
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.FontUtils;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.DataCacheManager;

public class WatchTipDialog {


	public interface OnclickWatchTipListener{
		void onClickForever();
		void onClickJustOnce();
		void onClickCancel();
	}
   public Dialog dialog;
   public Button allWayButton;
   public Button justOnceButton;
   public TextView tipTextView;
   public ImageView cancelIcon;
   /**
    * Holds the Activity passed to build. String lookups, colors, the font and the saved flag all
    * use it, so none of those methods work before build.
    */
   public Context context;
   public OnclickWatchTipListener listener;

   public WatchTipDialog build(Activity context, OnclickWatchTipListener listener){
	   this.listener = listener;
	   this.context = context;
	   try {
		   // A dialog left by an earlier build is dismissed first, so this instance never holds
		   // two open windows.
		   if(dialog!=null){
               dialog.dismiss();
               dialog = null;
		   }
	   } catch (Exception e) {
		   L.e("request_error", e.getMessage(), e);
	   }
	   View view = View.inflate(context, R.layout.layout_watch_tip, null);
	   cancelIcon = view.findViewById(R.id.btn_cancle);
	   tipTextView = view.findViewById(R.id.tv_tip);
	   allWayButton = view.findViewById(R.id.btn_all_way);
	   justOnceButton = view.findViewById(R.id.btn_just_once);

	   bindClickListeners();

	   highlightTip();

	   createDialog(context, view);
	   return this;
   }



    public WatchTipDialog close() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			L.e("request_error", e.getMessage(), e);
		}
		return this;
	}

   public final Dialog createDialog(final Activity activity, final View contentView) {
	   dialog = new Dialog(activity,R.style.ActionSheetDialogStyle);
	   dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
	   dialog.setContentView(contentView);

	   Window dialogWindow = dialog.getWindow();

	   dialogWindow.setGravity(Gravity.BOTTOM);
	   WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
	   dialogWindow.setAttributes(lp);
	   return dialog;
   }



	/**
	 * Each button routes to a save method, which follows the same order: save the flag, notify the
	 * listener, close.
	 */
	public final void bindClickListeners() {
		cancelIcon.setOnClickListener(new AbstractCustomClickListener2(200L) {
			@Override
			public void onSingleClickListener() {
				saveCancelChoice();
			}
		});

		allWayButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
			@Override
			public void onSingleClickListener() {
				saveForeverChoice();
			}
		});

		justOnceButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
			@Override
			public void onSingleClickListener() {
				saveJustOnceChoice();
			}
		});
	}

	/**
	 * The flag is written before the listener runs, so the listener can already read the stored
	 * choice.
	 */
	public final void saveForeverChoice() {
	   DataCacheManager.getInstance().putWatchTipFlag(context,true);
	   if (listener != null) {
		   listener.onClickForever();
	   }
		close();
   }

	/**
	 * Cancel and just-once both store false, so the stored flag cannot tell them apart; only the
	 * listener callback does.
	 */
	public final void saveCancelChoice() {
		DataCacheManager.getInstance().putWatchTipFlag(context,false);
		if (listener != null) {
			listener.onClickCancel();
		}
		close();
	}

	public final void saveJustOnceChoice() {
		DataCacheManager.getInstance().putWatchTipFlag(context,false);
		if (listener != null) {
			listener.onClickJustOnce();
		}
		close();
	}

   public final void highlightTip(){
	   String deviceNickName = context.getString(R.string.common_text_immedindevice);
	   String huaweiWatch = context.getString(R.string.common_text_huaweismartwatch);
	   String openAnyWHeel = context.getString(R.string.common_text_openanywheel);
	   // The three strings are joined with single spaces, and the span covers the first occurrence
	   // of the middle one. For example, "A", "BC", "D" give "A BC D" with the span over indices 2
	   // to 4.
	   String tipMsg = deviceNickName + " " + huaweiWatch + " " + openAnyWHeel;
	   SpannableStringBuilder ssb = new SpannableStringBuilder(tipMsg);

	   int end = tipMsg.indexOf(huaweiWatch);
	   // The onClick is empty, so the span only restyles the middle text: green, semibold, no
	   // underline.
	   ssb.setSpan(new ClickableSpan() {

		   @Override
		   public void onClick(@NonNull View widget) {}

		   @Override
		   public void updateDrawState(@NonNull TextPaint ds) {
               super.updateDrawState(ds);
               ds.setColor(ContextCompat.getColor(context,R.color.col_20D169));
               ds.setUnderlineText(false);
               ds.setTypeface(FontUtils.getSFSemiBold(context));
		   }
	   },end,(end+huaweiWatch.length()),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	   // A transparent highlight hides the press flash, and LinkMovementMethod makes the TextView
	   // deliver touches to the span.
	   tipTextView.setHighlightColor( Color.TRANSPARENT);
	   tipTextView.setText(ssb);
	   tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
   }


	/**
	 * One flag sets both outside-touch and back-key cancelling. Before build, the failure is only
	 * logged.
	 */
	public WatchTipDialog setCanceledOnTouchOutside(boolean isCanel){
		try {
			dialog.setCanceledOnTouchOutside(isCanel);
			dialog.setCancelable(isCanel);
		} catch (Exception e) {
			L.e("request_error", e.getMessage(), e);
		}
		return this;
	}


	public void setOnclickWatchTipListener(OnclickWatchTipListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the dialog only when it is built and not already showing, so a repeated call does
	 * nothing.
	 */
	public WatchTipDialog show() {
		try {
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
		} catch (Exception e) {
			L.e("request_error", e.getMessage(), e);
		}
		return this;
	}
}
