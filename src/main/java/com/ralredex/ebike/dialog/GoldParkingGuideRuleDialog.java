/*
 * Builds a centred dialog with two tap targets. The guide area starts map navigation through
 * MapGuideManager to a stored location, and the rule text sends a stored type to the listener. The
 * location, address and type start as empty strings and are filled by showAddressGuide, which also
 * picks the title text. Call buide first, then showAddressGuide, then show. Each tap closes the
 * dialog after acting, and isShowing lets callers ask whether it is on screen.
 */
package com.ralredex.ebike.dialog;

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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.utils.MapGuideManager;

public class GoldParkingGuideRuleDialog {

    public Dialog dialog;
    public AppTextView ruleView;
    public LinearLayout guideLayout;
    public AppTextView titleMsgView;

    /**
     * Only the address is checked in showAddressGuide, so these four fields can still become null
     * if null lat, lng or type values are passed in.
     */
    public String guideLat ="";
    public String guideLng ="";
    public String guideAddress ="";
    public String guideType ="";
    public OnClickCommonListener listener;
    public Context context;

    public GoldParkingGuideRuleDialog buide(Activity context, OnClickCommonListener listener) {
        this.listener = listener;
        // The context is kept for the guide tap and for the title strings that showAddressGuide
        // loads.
        this.context = context;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        View view = View.inflate(context, R.layout.layout_gold_parking_guid_rule_view, null);
        // for initialize view
        guideLayout = view.findViewById(R.id.ll_guide);
        ruleView = view.findViewById(R.id.tv_rule);
        titleMsgView = view.findViewById(R.id.tv_title_msg);

        //for bind listener
        guideLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                // The guide values are read at tap time, so showAddressGuide after buide is
                // honoured. This path does not notify the listener.
                MapGuideManager.getInstance().guideByGoogleMap(GoldParkingGuideRuleDialog.this.context, guideLat, guideLng, guideAddress);
                close();
            }
        });
        ruleView.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                // A rule tap passes the current guideType, which may still be empty. The dialog
                // closes whether or not a listener is set.
                if(listener != null){
                    listener.onRule(guideType);
                }
                close();
            }
        });
        createDialog(context, view);
        return this;
    }


    public final Dialog createDialog(Activity context, View view) {
        // The window gets a transparent background and centre gravity; the attributes are written
        // back unchanged.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }





    public GoldParkingGuideRuleDialog show() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Returns true only when the dialog exists and is visible. It returns false otherwise,
     * including after a logged exception.
     */
    public boolean isShowing(){
        try {
            if (null != dialog && dialog.isShowing()) {
                return true;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return false;
    }

    public GoldParkingGuideRuleDialog close() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }
    /**
     * Before buide the dialog is null, so this throws, and the exception is caught and logged.
     */
    public GoldParkingGuideRuleDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public GoldParkingGuideRuleDialog showAddressGuide(String address , String lat , String  lng ,String type) {
        // A null or empty address returns at once, leaving the earlier guide values and title
        // untouched.
        if (TextUtils.isEmpty(address)){
            return this;
        }
        this.guideLat = lat;
        this.guideLng = lng;
        this.guideAddress = address;
        this.guideType = type;
        // Types "12" and "14" both choose the lunchon string; any other value, including null,
        // gets preferredstation. For example, "14" gives the lunchon title and "13" gives
        // preferredstation.
        if( "12".equals(type)){
            titleMsgView.setText(context.getString(R.string.common_text_lunchon));
        }else if("14".equals(type)){
            titleMsgView.setText(context.getString(R.string.common_text_lunchon));
        }else{
            titleMsgView.setText(context.getString(R.string.common_text_preferredstation));
        }

        return  this;
    }

    public interface OnClickCommonListener{
        void onRule(String type);
    }
}
