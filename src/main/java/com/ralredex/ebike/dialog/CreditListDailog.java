/*
 * Shows a bottom sheet that lists credit cards in a ListView, with a footer row for adding a card,
 * a cancel icon and a confirm button, and reports each action to one
 * OnClickCreditListItemListener. build must run first to inflate the views and create the dialog.
 * setCreditList then fills the list: on its first call after each build it creates the adapter and
 * footer, and later calls only refresh the data. Cancel, confirm and the footer notify the
 * listener and then close the sheet, while tapping a card only reports its position and leaves the
 * sheet open.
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
import com.ralredex.ebike.adapter.CreditListDialogAdapter;
import com.ralredex.ebike.bean.data.CreditCardInfo;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.L;

import java.util.ArrayList;

public class CreditListDailog {

    private OnClickCreditListItemListener listener;
    private CreditListDialogAdapter adapter;
    private Dialog dialog;
    private Activity activity;
    private ImageView cancelView;
    private ListView listView;
    private Button confirmButton;

    public CreditListDailog() {

    }

    /**
     * Sets adapter to null so the next setCreditList builds a new adapter and footer for the newly
     * inflated ListView, rather than refreshing an adapter tied to the old view.
     */
    public CreditListDailog build(Activity activity, OnClickCreditListItemListener onClickCreditListItemListener) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        this.activity = activity;
        this.listener = onClickCreditListItemListener;
        adapter = null;
        View contentView =  View.inflate(activity, R.layout.layout_th_credit_list, null);
        cancelView = contentView.findViewById(R.id.iv_cancle);
        listView = contentView.findViewById(R.id.list_view_credit);
        confirmButton = contentView.findViewById(R.id.btn_confirm);

        bindClickListeners();
        createDialog(activity, contentView);

        return this;
    }

    //关闭Dialog
    public CreditListDailog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);

        }
        return this;
    }

    //设置点击外部是否能取消
    public CreditListDailog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        return this;
    }

    /**
     * Uses activity and listView, so it needs build to have run first.
     */
    public CreditListDailog setCreditList(ArrayList<CreditCardInfo> creditCardList) {
        if (adapter == null) {
            adapter = new CreditListDialogAdapter(activity, creditCardList);
            View footView = View.inflate(activity, R.layout.foot_credit_card_dialog, null);
            RelativeLayout addCreditCardLayout = footView.findViewById(R.id.ll_add_credit_card_foot);
            addCreditCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.addCredit();
                    }

                    close();
                }
            });
            // The footer is added before setAdapter, the order that ListView required on older
            // platform versions for a footer to appear.
            listView.addFooterView(footView);
            listView.setAdapter(adapter);

            // No header views are added, so the position reported is the card's index in the list.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.onClickCreditItem(position);
                    }
                }
            });
        } else {

            // Later calls only pass the new list to the adapter, so the footer is added once per
            // build.
            adapter.refreshData(creditCardList);
        }

        return this;
    }

    /**
     * Replaces the listener given to build. The handlers read the field at tap time, so the change
     * applies to every tap after it.
     */
    public void setOnClickCreditListItemListener(OnClickCreditListItemListener onClickCreditListItemListener) {
        this.listener = onClickCreditListItemListener;
    }

    //弹窗完成，显示dialog
    public CreditListDailog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Stores the dialog in the field as well as returning it. The sheet uses the
     * ActionSheetDialogStyle theme, a no-argument ColorDrawable background and bottom gravity.
     */
    private Dialog createDialog(Activity context, View contentView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    private void bindClickListeners() {
        cancelView.setOnClickListener(new AbstractCustomClickListener2(200) {

            @Override
            public void onSingleClickListener() {
                notifyCancel();
            }
        });

        confirmButton.setOnClickListener(new AbstractCustomClickListener2(200) {

            @Override
            public void onSingleClickListener() {
                notifyOmisePay();
            }
        });


    }


    private void notifyCancel() {
        if (listener != null) {
            listener.onClickCancel();
        }
        close();
    }

    /**
     * The listener's goOmisePay runs before close, while the sheet is still showing. Without a
     * listener the sheet just closes.
     */
    private void notifyOmisePay(){
        if (listener != null) {
            listener.goOmisePay();
        }
        close();

    }


    public interface OnClickCreditListItemListener {
        void onClickCancel();

        void addCredit();

        void onClickCreditItem(int position);

        void goOmisePay();
    }

}
