/*
 * Shows a centered Android dialog for one parking spot: tapping the guide area starts navigation
 * to it through NavigationHelper, and tapping the rule text reports the spot's type code to the
 * callback. init inflates the layout and builds the Dialog, setParkingData fills the spot fields
 * and title, and show displays it. The click handlers read the spot fields only when tapped, so
 * the data set last before the tap is used; both taps close the dialog afterwards.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import app.clicks.ThrottledClickListener;
import app.util.NavigationHelper;
import app.util5.Logger;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AppTextView;

public class GoldParkingGuideDialog {

    private AppTextView ruleView,titleView;

    private LinearLayout guideLayout;

    private Dialog dialog;

    private Context context;

    private GoldParkingGuideCallback listener;

    /**
     * Spot fields start empty, so a tap before setParkingData passes empty strings to navigation
     * or to onRuleClicked.
     */
    private String parkingId = "";

    private String parkingCode = "";

    private String parkingName = "";

    private String typeCode = "";

    /**
     * 初始化
     */
    public GoldParkingGuideDialog init(Activity activity, GoldParkingGuideCallback listener) {
        this.listener = listener;
        // Needed by setParkingData for string lookups and by the navigation call.
        this.context = activity;

        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }

        View button = View.inflate(activity, R.layout.layout_gold_parking_guid_rule_view, null);
        guideLayout = button.findViewById(R.id.ll_guide);
        ruleView = button.findViewById(R.id.tv_rule);
        titleView = button.findViewById(R.id.tv_title_msg);

        bindClicks();

        buildDialog(activity, button);
        return this;
    }

    /**
     * 创建dialog
     */
    private Dialog buildDialog(Activity activity, View button) {
        this.dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(button);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 取消dialog
     */
    public GoldParkingGuideDialog dismiss() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            } else {
                return this;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * 监听各个view的点击时间
     */
    private void bindClicks() {

        //点击导航
        guideLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // Navigation is started before dismiss; the callback is not involved in this path.
                NavigationHelper.getInstance().navigateTo(context,parkingId,parkingCode,parkingName);
                dismiss();
            }
        });

        //点击规则
        ruleView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                 // A null listener makes this tap only close the dialog.
                 if(null != listener){
                     //点击规则说明
                     listener.onRuleClicked(typeCode);
                 }
                 dismiss();
            }
        });

    }

    /**
     * 设置是否可点击取消  不可取消时   点击返回键也不能关闭dialog
     */
    public GoldParkingGuideDialog setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public GoldParkingGuideDialog setParkingData(String parkingName,String parkingId, String parkingCode,
        String typeCode){
        // Call after init, since it writes titleView and reads context. An empty or null name
        // returns early, leaving all four fields and the title as they were, so the other
        // arguments are ignored in that case.
        if(TextUtils.isEmpty(parkingName)){
            return this;
        }
        this.parkingId = parkingId;
        this.parkingCode = parkingCode;
        this.parkingName = parkingName;
        this.typeCode = typeCode;
        // Codes "12" and "14" get the same title; any other code, including null, gets the other
        // one. Calling equals on the literal keeps a null typeCode from throwing.
        if("12".equals(typeCode)){
            titleView.setText(context.getString(R.string.common_text_lunchon));
        }else if("14".equals(typeCode)){
            titleView.setText(context.getString(R.string.common_text_lunchon));
        }else{
            titleView.setText(context.getString(R.string.common_text_preferredstation));
        }
        return this;
    }

    /**
     * 显示dialog
     */
    public GoldParkingGuideDialog show() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                // Does nothing when init has not run or the dialog is already showing; errors are
                // logged.
                dialog.show();
            } else {
                return this;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    //回调监听
    public interface GoldParkingGuideCallback {
        /**
         * Receives the typeCode last stored by setParkingData, empty if none was.
         */
        void onRuleClicked(String code);
    }
}
