/*
 * Builds a centered version-update dialog that shows the release description and passes taps on
 * its update button to a caller-supplied listener. The dialog lives in a static field, so every
 * instance shares one window. buide dismisses whatever any instance left open, and createDialog
 * shows the new dialog immediately. A lifecycle callback dismisses the dialog when the activity
 * that created it is destroyed.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Bundle;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.VersionUpdateInfo;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

public class VersionUpdateDialog {
   /**
    * Shared by all instances. close() dismisses it but leaves the reference set, while buide and
    * the destroy callback set it to null.
    */
   public static Dialog dialog;

   public Button updateButton;
   public TextView descTextView;

   public OnClickForceUpGradeListener updateListener;

   /**
    * 强制更新的点击事件
    * */
   public interface OnClickForceUpGradeListener{
	   void goAppMarket();
   }

   public final Dialog createDialog(final Activity activity, final View contentView){
	   dialog = new Dialog(activity,R.style.ActionSheetDialogStyle);
	   dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
	   dialog.setContentView(contentView);

	   Window dialogWindow = dialog.getWindow();
	   dialogWindow.setGravity(Gravity.CENTER);
	   WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
	   // With CENTER gravity, y is a pixel offset from the centered position.
	   lp.y = 20;
	   dialogWindow.setAttributes(lp);
	   releaseOnDestroy(activity, dialog);
	   dialog.show();
	   return dialog;
   }

   /**
    * The callback is registered on the Application, so it sees every activity and ignores all but
    * the owner. On the owner's destroy it unregisters itself. It dismisses only if the static
    * field still holds this dialog, so a newer dialog from a later buide is left open.
    */
   private void releaseOnDestroy(final Activity activity, final Dialog created) {
	   final Application app = activity.getApplication();
	   app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
		   @Override
		   public void onActivityCreated(Activity a, Bundle savedInstanceState) {}
		   @Override
		   public void onActivityStarted(Activity a) {}
		   @Override
		   public void onActivityResumed(Activity a) {}
		   @Override
		   public void onActivityPaused(Activity a) {}
		   @Override
		   public void onActivityStopped(Activity a) {}
		   @Override
		   public void onActivitySaveInstanceState(Activity a, Bundle outState) {}
		   @Override
		   public void onActivityDestroyed(Activity a) {
			   if (a != activity) {
				   return;
			   }
			   app.unregisterActivityLifecycleCallbacks(this);
			   if (dialog == created) {
				   try {
					   created.dismiss();
				   } catch (Exception e) {
					   L.e("request_error", e.getMessage(), e);
				   }
				   dialog = null;
			   }
		   }
	   });
   }


	public VersionUpdateDialog buide(Activity context, VersionUpdateInfo info, OnClickForceUpGradeListener listener){
		this.updateListener = listener;
		try {
			if(dialog!=null){
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {
			L.e("request_error", e.getMessage(), e);
		}
		View view = View.inflate(context, R.layout.layout_version_update, null);
		descTextView = (TextView) view.findViewById(R.id.tv_list);
		updateButton = (Button) view.findViewById(R.id.btn_update);

		// A null info gives an empty description. ScrollingMovementMethod lets a long description
		// scroll inside its TextView.
		if (info != null){
			descTextView.setText(info.getDesc());
		} else {
			descTextView.setText("");
		}

		descTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

		bindClickListeners();
		createDialog(context,view);
		return this;
	}

	public final void bindClickListeners() {
		updateButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
			@Override
			public void onSingleClickListener() {
				goToAppMarket();
			}
		});
	}


	public VersionUpdateDialog close(){
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			L.e("request_error", e.getMessage(), e);
		}
		return this;
	}

	/**
	 * With no listener set, a tap does nothing, and nothing here dismisses the dialog.
	 */
	public final void goToAppMarket(){
		if (updateListener != null){
			updateListener.goAppMarket();
		}
	}

	/**
	 * Sets outside-touch and back-key cancelling together. With no dialog built, the exception is
	 * only logged.
	 */
	public VersionUpdateDialog setCanceledOnTouchOutside(boolean isCanel){
		try {
			dialog.setCanceledOnTouchOutside(isCanel);
			dialog.setCancelable(isCanel);
		} catch (Exception e) {
			L.e("request_error", e.getMessage(), e);
		}
		return this;
	}

	public void setOnClickForceUpGradeListener(OnClickForceUpGradeListener updateListener) {
		this.updateListener = updateListener;
	}
}
