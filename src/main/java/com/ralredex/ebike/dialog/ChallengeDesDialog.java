/*
 * Fills a bottom-anchored dialog with the description of one challenge, chosen by its numeric
 * type, and closes the dialog when the button is tapped. buide stores the context, inflates the
 * layout, keeps references to the icon, the title and five tip views, and creates the Dialog.
 * setDes then reads a ChallengesItemBean and fills those views. It uses the stored context for its
 * strings, so buide must come before setDes and show. The views are reused across setDes calls, so
 * each branch sets the visibility of all five tips itself rather than relying on an earlier state.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.ChallengesItemBean;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.AppTextView;
import com.ralredex.ebike.utils.L;

public class ChallengeDesDialog {

    public Context context;
    public Button gotButton;
    public Dialog dialog;
    public ImageView icon;
    public AppTextView title;
    public AppTextView tip1;
    public AppTextView tip2;
    public AppTextView tip3;
    public AppTextView tip4;
    public AppTextView tip5;


    /**
     * Any earlier dialog is dismissed and dropped before the new view is inflated. An exception
     * from that dismiss is not caught here and reaches the caller.
     */
    public ChallengeDesDialog buide(Activity context){
        this.context = context;

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View view = View.inflate(context, R.layout.challenge_type_des_layout, null);
        gotButton = (Button) view.findViewById(R.id.btn_got);
        icon = (ImageView)view.findViewById(R.id.iv_icon);
        title = (AppTextView) view.findViewById(R.id.tv_title);
        tip1 = (AppTextView) view.findViewById(R.id.tv_tip_1);
        tip2 = (AppTextView) view.findViewById(R.id.tv_tip_2);
        tip3 = (AppTextView) view.findViewById(R.id.tv_tip_3);
        tip4 = (AppTextView) view.findViewById(R.id.tv_tip_4);
        tip5 = (AppTextView)view.findViewById(R.id.tv_tip_5);
        bindClickListener();
        createDialog(context,view);
        return this;
    }

    public final void bindClickListener(){
        // The button only closes the dialog; no callback reaches the caller.
        gotButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                close();
            }
        });
    }

    public final Dialog createDialog(Activity context, View view){
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // Unlike show and close, this step has no try, so a failure while creating the window
        // propagates out of buide.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public ChallengeDesDialog show(){
        try {
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    public ChallengeDesDialog close(){
        try {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    public ChallengeDesDialog setCanceledOnTouchOutside(boolean touchOutside ) {
        try {
            dialog.setCanceledOnTouchOutside(touchOutside);
            dialog.setCancelable(touchOutside);
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    public ChallengeDesDialog setDes(ChallengesItemBean challengesItemBean){
        // The icon is set from the bean for every type, including unknown ones, before the type
        // picks which text to show.
        int type = challengesItemBean.getChallengeType();
        icon.setImageResource(challengesItemBean.getIconResource());
        if (type == 1){
            title.setText(challengesItemBean.getTitleMsg());
            tip1.setVisibility(View.VISIBLE);
            tip2.setVisibility(View.GONE);
            tip3.setVisibility(View.GONE);
            tip4.setVisibility(View.GONE);
            tip5.setVisibility(View.GONE);
            // Type 1 shows only tip1. The title comes straight from the bean, and the per-award
            // points, as a string, fill the check-in tip format.
            tip1.setText(String.format(context.getString(R.string.common_text_checkintip),String.valueOf(challengesItemBean.getEachAwardPoint())));

        } else if (type == 2){
            int oncepoint = challengesItemBean.getEachAwardPoint();
            // The total is the points per award times the limit of times. For example, 10 points
            // with a limit of 3 give 30, and the title format receives "10" and "30".
            int totexPoint = oncepoint * challengesItemBean.getLimitTimes();
            title.setText(String.format(context.getString(R.string.common_text_getorgone),String.valueOf(oncepoint),String.valueOf(totexPoint)));
            tip1.setVisibility(View.VISIBLE);
            tip2.setVisibility(View.VISIBLE);
            tip3.setVisibility(View.VISIBLE);
            // tip4 stays hidden while tip2, tip3 and tip5 are shown. Each of those three gets a
            // "-" prefix, so they read as a list under tip1.
            tip4.setVisibility(View.GONE);
            tip5.setVisibility(View.VISIBLE);

            tip1.setText(context.getString(R.string.common_text_notawardpoints));
            tip2.setText("-" + context.getString(R.string.common_text_triplessdurtion));
            tip3.setText("-" + context.getString(R.string.common_text_thesameparingidend));
            tip5.setText("-" + context.getString(R.string.common_text_notnormalendtrip));
        }else if (type == 3){
            // Type 3 puts the per-award points into the title format and uses a fixed string for
            // tip1.
            title.setText(String.format(context.getString(R.string.common_text_purchawpsgetpoints),String.valueOf(challengesItemBean.getEachAwardPoint())));
            tip1.setVisibility(View.VISIBLE);
            tip2.setVisibility(View.GONE);
            tip3.setVisibility(View.GONE);
            tip4.setVisibility(View.GONE);
            tip5.setVisibility(View.GONE);

            tip1.setText(context.getString(R.string.common_text_getorgtwo));
        }else if (type == 4){
            // Type 4 passes the same point value to both the title format and the tip1 format.
            title.setText(String.format(context.getString(R.string.common_text_invitefirdpopup),String.valueOf(challengesItemBean.getEachAwardPoint())));
            tip1.setVisibility(View.VISIBLE);
            tip2.setVisibility(View.GONE);
            tip3.setVisibility(View.GONE);
            tip4.setVisibility(View.GONE);
            tip5.setVisibility(View.GONE);
            tip1.setText(String.format(context.getString(R.string.common_text_invitefirdpopuptips),String.valueOf(challengesItemBean.getEachAwardPoint())));
        }else if (type == 5){
            int everyTimes = challengesItemBean.getEachAwardPoint();
            // Type 5 uses a fixed title. The per-award points are passed twice to the tip format,
            // filling both of its arguments with the same string.
            title.setText(context.getString(R.string.common_text_shareyoutrip));
            tip1.setVisibility(View.VISIBLE);
            tip2.setVisibility(View.GONE);
            tip3.setVisibility(View.GONE);
            tip4.setVisibility(View.GONE);
            tip5.setVisibility(View.GONE);
            tip1.setText(String.format(context.getString(R.string.common_text_getorgfour),String.valueOf(everyTimes),String.valueOf(everyTimes)));
        }
        else {
            // Any other type hides all five tips but leaves the title text from the previous call
            // untouched, while the icon has already been updated above.
            tip1.setVisibility(View.GONE);
            tip2.setVisibility(View.GONE);
            tip3.setVisibility(View.GONE);
            tip4.setVisibility(View.GONE);
            tip5.setVisibility(View.GONE);
        }

        return this;
    }
}
