/*
 * Shows a bottom-anchored list of cards with an add-card footer, a cancel icon and a confirm
 * button, and forwards each choice to an OnClickCreditListItemListener. build inflates the layout,
 * wires cancel and confirm, and creates the Dialog. setCreditList then attaches the adapter and
 * footer to that ListView. The adapter also receives a flag computed from payType and the amount
 * passed to setCreditList, so setPayType must be called before setCreditList to affect it. Cancel,
 * confirm and the footer call the listener and then close the dialog; tapping a card calls the
 * listener but leaves the dialog open.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.CheckoutCreditDialogAdapter;
import com.ralredex.ebike.bean.data.CheckoutCardInfo;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

import java.util.ArrayList;

public class CheckoutCreditListDailog {

    public Activity activity;
    public Dialog dialog;

    public ImageView cancelIcon;
    public ListView creditList;
    public Button confirmButton;

    public OnClickCreditListItemListener listener;
    public long amount;
    public CheckoutCreditDialogAdapter adapter;
    public int payType;

    public CheckoutCreditListDailog build(Activity activity, OnClickCreditListItemListener listener){
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        this.activity = activity;
        this.listener = listener;
        // Clearing adapter makes the next setCreditList wire the newly inflated ListView. payType
        // and amount are not reset, so they carry over from an earlier use of this object.
        adapter = null;
        View view = View.inflate(activity, R.layout.layout_checkout_credit_list, null);
        cancelIcon = (ImageView) view.findViewById(R.id.iv_cancle);
        creditList = (ListView) view.findViewById(R.id.list_view_credit);
        confirmButton = (Button) view.findViewById(R.id.btn_confirm);

        bindClickListeners();
        createDialog(activity,view);
        return this;
    }

    public final void bindClickListeners() {
        // Both handlers read the listener field at click time. A listener set later through
        // setOnClickCreditListItemListener is the one that gets called.
        cancelIcon.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyCancel();
            }
        });
        confirmButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyGoOmisePay();
            }
        });

    }

    public final Dialog createDialog(Activity context, View view){
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public CheckoutCreditListDailog show(){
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

    public CheckoutCreditListDailog close(){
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



    public CheckoutCreditListDailog setCanceledOnTouchOutside(boolean touchOutside ) {
        try {
            dialog.setCanceledOnTouchOutside(touchOutside);
            dialog.setCancelable(touchOutside);
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }


    public final void notifyCancel(){
        if (listener != null) {
            listener.onClickCancel();
        }
        close();
    }

    /**
     * Confirm reports goOmisePay and then closes; no card position is passed, so the caller must
     * track the chosen card from onClickCreditItem.
     */
    public final void notifyGoOmisePay(){
        if (listener != null) {
            listener.goOmisePay();
        }
        close();
    }

    // True only for pay type 3 when no positive amount was given
    public final boolean isPayTypeWithoutAmount(){
        // For example, payType 3 with amount 0 gives true, payType 3 with amount 500 gives false,
        // and payType left at its default 0 gives false for any amount.
        if (this.payType != 3) return false;
        return amount <= 0;
    }

    public CheckoutCreditListDailog setCreditList(ArrayList<CheckoutCardInfo> cardInfos,long amount){
        this.amount = amount;
        // Only the first call after build wires the list: adapter, footer and item clicks. Later
        // calls just refresh the data, so the footer is added once. Each build starts a new adapter.
        if (adapter == null) {
            adapter = new CheckoutCreditDialogAdapter(activity,cardInfos,isPayTypeWithoutAmount());
            View view = View.inflate(activity, R.layout.foot_credit_card_dialog, null);
            RelativeLayout addCreditCardLayout = (RelativeLayout)view.findViewById(R.id.ll_add_credit_card_foot);
            addCreditCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The footer reports addCredit and then closes the dialog, even when no
                    // listener is set.
                    if (listener != null){
                        listener.addCredit();
                    }
                    close();
                }
            });
            creditList.addFooterView(view);
            creditList.setAdapter(adapter);
            creditList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (listener != null){
                        // i is the position the ListView reports for the tapped row. The dialog
                        // stays open, so the caller decides when to close it.
                        listener.onClickCreditItem(i);
                    }
                }
            });
        }else {
            // The flag is recomputed on each refresh, so a changed payType or amount reaches the
            // existing adapter only through this call.
            adapter.refreshData(cardInfos,isPayTypeWithoutAmount());
        }

        return this;
    }

    public void setOnClickCreditListItemListener(OnClickCreditListItemListener listener){
        this.listener = listener;
    }

    public CheckoutCreditListDailog setPayType(int payType) {
        // Only stores the value. The adapter is not refreshed here, so the value takes effect on
        // the next setCreditList call.
        this.payType = payType;
        return this;
    }

    public interface OnClickCreditListItemListener{
        void onClickCreditItem(int pos);
        void onClickCancel();
        void addCredit();
        void goOmisePay();
    }
}
