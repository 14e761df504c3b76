/*
 * Shows a centered dialog that summarizes one monthly bill and passes its download URL and invoice
 * number to a listener supplied by the caller. The expected order is buide, which inflates the
 * layout, finds the views and creates the Dialog, then setData, which fills the views, then show.
 * setData reads views that exist only after buide has run. The invoiceNo and url fields are
 * written by setData and read when the download button is clicked, so a click always uses the bill
 * that was set last.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.MothBillInfo;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.TimeUtil;
import com.ralredex.lib_base.utils.KeepDecimalPoint;

public class BillDownloadDialog {

    private Button downloadButton;
    private FrameLayout cancelLayout;
    private TextView orderText;
    private TextView createTimeText;
    private TextView periodText;
    private TextView totalText;
    private Activity activity;
    private String invoiceNo;
    private String url;
    public interface OnClickDownloadListener {
        void download(String url, String invoiceNo);
    }

    private Dialog dialog;
    private OnClickDownloadListener listener;

    /**
     * Builds the Dialog with the given content view, an empty ColorDrawable as the window
     * background and centered gravity, and assigns the dialog field before returning it.
     */
    private @NonNull Dialog createDialog(Activity context, View v) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());

        //将布局设置给Dialog
        dialog.setContentView(v);//添加布局
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public BillDownloadDialog buide(Activity context, OnClickDownloadListener listener) {
        this.listener = listener;
        activity = context;
        // Dismisses and drops any Dialog left from an earlier buide, so a second buide call
        // replaces the old window instead of stacking a new one on top.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }

        View parentView = View.inflate(context, R.layout.layout_bill_download, null);

        cancelLayout = parentView.findViewById(R.id.fl_cancle);
        downloadButton = parentView.findViewById(R.id.btn_down);
        orderText = parentView.findViewById(R.id.tv_order);
        createTimeText = parentView.findViewById(R.id.tv_create_time);
        periodText = parentView.findViewById(R.id.tv_period);
        totalText = parentView.findViewById(R.id.tv_total);

        // Listeners are attached before the Dialog is created because they only need the views
        // found above; they read listener, invoiceNo and url at click time.
        initListener();
        dialog = createDialog(context, parentView);
        return this;
    }

    private void initListener(){
        downloadButton.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                // The listener fires only when setData supplied a non-empty invoice number, but
                // the dialog closes either way. url can still be null here if the bill had no URL.
                if(!TextUtils.isEmpty(invoiceNo)) {
                    if(listener!=null){
                        listener.download(url, invoiceNo);
                    }
                }
                close();
            }
        });
        cancelLayout.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                close();
            }
        });
    }

    /**
     * Replaces the listener after buide. The click handler reads this field on every click, so the
     * new listener takes effect at once.
     */
    public void setOnClickDownloadListener(OnClickDownloadListener listener) {
        this.listener=listener;
    }

    /**
     * 点击空白位置 Dialog是否消失
     */
    public BillDownloadDialog setCanceledOnTouchOutside(boolean isCancelable) {
        // One flag controls both outside touches and the back key. If buide has not run, dialog is
        // null, and the exception is caught and logged.
        try {
            dialog.setCanceledOnTouchOutside(isCancelable);
            dialog.setCancelable(isCancelable);
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
       return this;
    }
    

    public BillDownloadDialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public BillDownloadDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public BillDownloadDialog setData(MothBillInfo data) {
        // A null bill leaves the views and the stored invoiceNo and url unchanged.
        if(data == null) return this;
        invoiceNo = data.getInvoiceNo();
        orderText.setText(invoiceNo);
        String createDate = TimeUtil.getTimeStr5(data.getGmtCreate(),"dd/MM/yyyy", activity);
        createTimeText.setText(createDate);
        String month = data.getMonth();
        String firstDayOfMoth = TimeUtil.getFirstDayOfMoth(month);
        String lastDayOfMoth = TimeUtil.getLastDayOfMoth(month);
        // The period is the two helper results joined by a hyphen with no spaces; it is blanked if
        // either result is empty.
        if(TextUtils.isEmpty(firstDayOfMoth)||TextUtils.isEmpty(lastDayOfMoth)){
            periodText.setText("");
        }else {
            periodText.setText(firstDayOfMoth+"-"+lastDayOfMoth);
        }
        // The region's currency symbol is placed directly, with no space, before the amount
        // returned by KeepDecimalPoint.remain2.
        totalText.setText(String.format("%s%s",
                RegionConfigManager.getInstance().getMoneySymbol(),
                KeepDecimalPoint.remain2(data.getAmount())));
        url = data.getUrl();
        return this;
    }
}
