package app.dialog;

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

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.MothBillInfo;

import app.clicks.ThrottledClickListener;
import app.util5.DateUtils;
import app.util5.Logger;
import app.util5.PriceFormatter;

/**
 * Centered dialog showing one monthly bill. When download is tapped, it passes the bill's URL and
 * invoice number to DownloadListener2.
 */
public class BillDownloadDialog {
    public Dialog dialog;
    public FrameLayout cancelLayout;
    public Button downloadButton;
    public TextView orderText, createTimeText, periodText, totalText;

    public String invoiceNo;
    public String invoiceUrl;

    public DownloadListener2 listener;
    public Activity activity;

    /**
     * The listener passed here replaces any earlier one.
     */
    public BillDownloadDialog setUp(Activity activity, DownloadListener2 listener) {
        this.listener = listener;
        this.activity = activity;
        try {
            if (null != dialog) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        View view = View.inflate(activity, R.layout.layout_bill_download, null);
        cancelLayout = view.findViewById(R.id.fl_cancle);
        downloadButton = view.findViewById(R.id.btn_down);
        orderText = view.findViewById(R.id.tv_order);
        createTimeText = view.findViewById(R.id.tv_create_time);
        periodText = view.findViewById(R.id.tv_period);
        totalText = view.findViewById(R.id.tv_total);
        setClickListeners();
        dialog = createDialog(activity, view);
        return this;
    }

    public final Dialog createDialog(Activity activity, View rootView) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(rootView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();
        dialogWindow.setAttributes(wl);
        return dialog;
    }

    public BillDownloadDialog dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    public final void setClickListeners() {

        downloadButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                notifyDownload();
            }
        });

        cancelLayout.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                dismissDialog();
            }
        });

    }

    /**
     * The listener is called only when an invoice number is set; the dialog closes either way.
     * invoiceUrl is passed as stored and may be null.
     */
    public final void notifyDownload() {
        if (!TextUtils.isEmpty(invoiceNo)) {
            if (listener != null) {
                listener.onDownload(invoiceUrl, invoiceNo);
            }
        }

        dismissDialog();
    }

    public BillDownloadDialog setCancelable(boolean isCancelAble) {
        try {
            dialog.setCanceledOnTouchOutside(isCancelAble);
            dialog.setCancelable(isCancelAble);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * A null bill returns without touching the views, so the previous bill's texts and invoice
     * fields remain. setUp must have run.
     */
    public BillDownloadDialog bindBillInfo(MothBillInfo billInfo) {
        if (billInfo == null) {
            return this;
        }

        // Stored first; a bill with an empty number turns the download tap into a plain dismiss.
        invoiceNo = billInfo.getInvoiceNo();

        // order
        orderText.setText(invoiceNo);

        // created time  (dd/MM/yyyy)
        String createdTime = DateUtils.formatWithLocale(billInfo.getGmtCreate(), "dd/MM/yyyy", activity);
        createTimeText.setText(createdTime);

        // period
        String ym = billInfo.getMonth();
        String start = DateUtils.formatMonthStart(ym);
        String end = DateUtils.formatMonthEnd(ym);

        // The period shows as "start-end" only when both ends format to non-empty text; otherwise
        // it is cleared.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            periodText.setText(start + "-" + end);
        } else {
            periodText.setText("");
        }

        // total
        double amount = billInfo.getAmount();
        totalText.setText(PriceFormatter.formatMoneyPlain(amount));

        // save invoice url
        invoiceUrl = billInfo.getUrl();

        return this;
    }

    public BillDownloadDialog showDialog() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public void setOnClickDownloadListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    /**
     * The URL comes first, then the invoice number.
     */
    public interface DownloadListener2 {
        void onDownload(String invoice_url, String invoice_no);
    }

}
