/*
 * Builds a bottom-anchored dialog where the user picks one of two reasons for cancelling an order
 * or asking a refund, may type text, and confirms. build inflates the layout, binds every view and
 * click handler, and then creates the Dialog, so show, close and setCanceledOnTouchOutside only
 * act once build has run. Option clicks set selectedType, and the text watcher filters and caps
 * the input. Both feed updateConfirmButton, which decides whether confirm is enabled. On confirm,
 * dispatchSelection hands the typed text to at most one listener method and the dialog closes;
 * initOrderStatus selects which analytics event names each click logs.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager;

public class CancelOrderDialog {
    private Context context;
    private Dialog dialog; // 菜单dialog
    private FrameLayout cancelLayout;
    private LinearLayout threeSelectLayout;
    private ImageView threeFlag;
    private LinearLayout otherSelectLayout;
    private ImageView otherFlag;
    private EditText contentEdit;
    private TextView remainCountText;
    private Button confirmButton;

    /**
     * Stays -1 until an option is clicked; with -1 confirm is disabled and dispatchSelection calls
     * no listener.
     */
    private int selectedType = -1; // 0:第三个选项, 1:其他

    /**
     * Only 0 and 10 make the click handlers log an analytics event; any other value, including the
     * default -1, logs nothing.
     */
    private int orderStatus = -1; // 0:取消订单, 10:退款

    /**
     * Cap on typed characters, enforced in afterTextChanged and shown as the right side of the
     * counter, e.g. "12/150".
     */
    private int maxLength = 150;

    private OnClickSelectListener listener;

    /**
     * Confirm reports through at most one of these, chosen by selectedType, and either one
     * receives the raw edit-box text.
     */
    public interface OnClickSelectListener {
        void changeMind(String reason);
        void otherReason(String reason);
    }

    /**
     * 构建dialog
     * @param context 上下文
     * @param listener 监听器
     * @return 当前对象
     */
    public CancelOrderDialog build(Activity context, OnClickSelectListener listener) {
        this.listener = listener;
        this.context = context;

        // Rebuilding the same instance first dismisses the old Dialog so it is not left on screen;
        // a failure there is logged and the rebuild continues.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }

        final View layout = View.inflate(context, R.layout.layout_cancel_order_dialog,null);

        cancelLayout = layout.findViewById(R.id.btn_cancel);
        threeSelectLayout = layout.findViewById(R.id.ll_select_three);
        threeFlag = layout.findViewById(R.id.iv_flag_three);
        otherSelectLayout = layout.findViewById(R.id.ll_select_other);
        otherFlag = layout.findViewById(R.id.iv_flag_other);
        contentEdit = layout.findViewById(R.id.et_content);
        remainCountText = layout.findViewById(R.id.tv_remain_count);
        confirmButton = layout.findViewById(R.id.btn_confirm);

        // Listeners can be bound before the Dialog exists because they only touch the inflated
        // views and this object's fields.
        bindListeners();

        createDialog(context, layout);

        return this;
    }

    /**
     * 更新确定按钮的状态
     */
    private void updateConfirmButton() {
        // Option 0 always enables confirm; option 1 needs non-empty text, so typing and then
        // erasing everything disables it again; no selection keeps it disabled.
        if (selectedType == 0) { // 选择第三个选项
            confirmButton.setEnabled(true);
        } else if (selectedType == 1) { // 选择其他
            String result = contentEdit.getText().toString();
            if (!TextUtils.isEmpty(result)) { // 输入框非空
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setEnabled(false);
            }
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * Returns this so it can be chained after build; the value only chooses analytics event names.
     */
    public CancelOrderDialog initOrderStatus(int status) {
        orderStatus = status;
        return this;
    }

    private Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // A ColorDrawable created without a color is transparent, replacing the style's window
        // background so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchors the sheet to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams mParams = window.getAttributes();
        window.setAttributes(mParams);
        return dialog;
    }

    private void dispatchSelection() {
        if (selectedType == 0) { // 选择第三个选项
            if (listener != null) {
                // The typed text is passed even for this option, so it may be empty or hold
                // whatever was typed before switching options.
                listener.changeMind(contentEdit.getText().toString());
            }
        } else if (selectedType == 1) { // 选择其他
            if (listener != null) {
                listener.otherReason(contentEdit.getText().toString());
            }
        }
    }

    private void bindListeners() {
        cancelLayout.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                // Event name depends on orderStatus: 0 logs the cancel-order variant, 10 the
                // refund variant.
                if (orderStatus == 0) {
                    DataAnalysisServiceManager.getInstance().logEvent(context, "CANCLE_CLICK_CNCLE", null);
                } else if (orderStatus == 10) {
                    DataAnalysisServiceManager.getInstance().logEvent(context, "REFUND_CLICK_CANCLE", null);
                }

                close();
            }
        });

        threeSelectLayout.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                if (orderStatus == 0) {
                    DataAnalysisServiceManager.getInstance().logEvent(context, "CHANGE_MIND_CANCLE", null);
                } else if (orderStatus == 10) {
                    DataAnalysisServiceManager.getInstance().logEvent(context, "CHANGE_MIND_REFUND", null);
                }

                // The two flags behave as a radio pair: the clicked one gets the selected icon and
                // the other is cleared.
                threeFlag.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
                otherFlag.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                selectedType = 0;
                updateConfirmButton();
            }
        });

        otherSelectLayout.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                if (orderStatus == 0) {
                    DataAnalysisServiceManager.getInstance().logEvent(context, "OTHERS_CANCLE", null);
                } else if (orderStatus == 10) {
                    DataAnalysisServiceManager.getInstance().logEvent(context, "OTHERS_REFUND", null);
                }

                threeFlag.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                otherFlag.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
                selectedType = 1;
                updateConfirmButton();
            }
        });

        confirmButton.setOnClickListener(new AbstractCustomClickListener2(200) {
            @Override
            public void onSingleClickListener() {
                if (orderStatus == 0) {
                    DataAnalysisServiceManager.getInstance().logEvent(context, "CANCLE_CLICK_CONFIRM", null);
                } else if (orderStatus == 10) {
                    DataAnalysisServiceManager.getInstance().logEvent(context, "REFUND_CLICK_CONFIRM", null);
                }

                // The listener runs before close, so it is called while the dialog is still
                // showing.
                dispatchSelection();
                close();
            }
        });


        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the widget's current text; the setText below replaces it and makes this
                // watcher run again on the new text.
                String content=contentEdit.getText().toString();
                String contentAfterFilter= CommonUtil.stringFilter(content);

                if(!content.equals(contentAfterFilter)){
                    // Moves the cursor back by as many characters as the filter removed, clamped
                    // to 0 and to the new length; e.g. a cursor at 7 with two characters removed
                    // lands at 5.
                    int cursor = Math.max(0, contentEdit.getSelectionEnd() - (content.length() - contentAfterFilter.length()));
                    contentEdit.setText(contentAfterFilter);
                    contentEdit.setSelection(Math.min(cursor, contentEdit.getText().length()));
                }
                // Pasting 160 characters first shows "160/150" here; the delete in
                // afterTextChanged re-runs this watcher, which then shows "150/150".
                remainCountText.setText(contentEdit.getText().length() + "/"
                        + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops everything past maxLength; editing s re-fires the watcher, and that second
                // pass finds 150 characters and leaves them.
                if (!TextUtils.isEmpty(s) && s.length() > maxLength) {
                    s.delete(maxLength, s.toString().length());
                }
                // Runs on every change so the confirm state of option 1 follows whether the box is
                // empty.
                updateConfirmButton();
            }
        });
    }

    public CancelOrderDialog close() {
        try {
            // hideSoft runs before dismiss, while the edit box is still attached and has a window
            // token to hide the keyboard from.
            if (dialog != null && dialog.isShowing()) {
                hideSoft();
                dialog.dismiss();
            }
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    public void hideSoft(){
        if(contentEdit==null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm==null){
            return;
        }
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Sets outside-touch and back-key cancelling together; called before build, the null dialog
     * throws inside the try and the exception is only logged.
     */
    public CancelOrderDialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * Replaces the listener given to build; with null, confirm only closes the dialog.
     */
    public void setOnClickSelectListener(OnClickSelectListener listener) {
        this.listener = listener;
    }

    public CancelOrderDialog show() {
        try {
            // Does nothing when build has not run or the dialog is already showing.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

}
