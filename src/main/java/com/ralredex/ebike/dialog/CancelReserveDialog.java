/*
 * Builds a bottom-anchored dialog for choosing why a reservation is cancelled: three fixed options
 * plus an "other" option with a free-text box. build inflates the layout, binds the views and
 * handlers, then creates the Dialog, so show, close and setCanceledOnTouchOutside depend on it
 * having run. Each option click marks its own flag, clears the other three and records
 * selectedType. That value, together with the filtered and length-capped input from the text
 * watcher, drives updateConfirmButton. Confirm sends the typed text and the option number to the
 * single listener method and then closes.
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

public class CancelReserveDialog {
    private Context context;
    private Dialog dialog; // 菜单dialog
    private FrameLayout cancelLayout;
    private LinearLayout oneSelectLayout;
    private ImageView oneFlag;
    private LinearLayout twoSelectLayout;
    private ImageView twoFlag;
    private LinearLayout threeSelectLayout;
    private ImageView threeFlag;
    private LinearLayout otherSelectLayout;
    private ImageView otherFlag;

    private TextView remainCountText;
    private EditText contentEdit;
    private Button confirmButton;

    /**
     * The click handlers set only 1 to 4; -1 means nothing has been chosen yet and keeps confirm
     * disabled.
     */
    private int selectedType = -1; // 1:第一个选项, 2:第二个选项, 3:第三个选项, 4:其他

    /**
     * Cap on typed characters, enforced in afterTextChanged and shown after the slash in the
     * counter, e.g. "40/150".
     */
    private int maxLength = 150;

    private OnClickSelectListener listener;

    public interface OnClickSelectListener {
        /**
         * type is selectedType as the clicks set it, 1 to 3 for the fixed options and 4 for
         * "other"; reason is the box text whichever type was chosen.
         */
        void cancelReason(String reason, int type);
    }

    /**
     * 构建dialog
     * @param context 上下文
     * @param listener 监听器
     * @return 当前对象
     */
    public CancelReserveDialog build(Activity context, OnClickSelectListener listener) {
        this.listener = listener;
        this.context = context;

        // Rebuilding the same instance dismisses the old Dialog first so it is not left on screen;
        // a failure is logged and the rebuild goes on.
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            L.e("request_error",e.getMessage(),e);
        }

        final View layout = View.inflate(context,R.layout.layout_cancel_reserve_dialog,null);
        cancelLayout = layout.findViewById(R.id.btn_cancel);
        oneSelectLayout = layout.findViewById(R.id.ll_select_one);
        oneFlag = layout.findViewById(R.id.iv_flag_one);
        twoSelectLayout = layout.findViewById(R.id.ll_select_two);
        twoFlag = layout.findViewById(R.id.iv_flag_two);
        threeSelectLayout = layout.findViewById(R.id.ll_select_three);
        threeFlag = layout.findViewById(R.id.iv_flag_three);
        otherSelectLayout = layout.findViewById(R.id.ll_select_other);
        otherFlag = layout.findViewById(R.id.iv_flag_other);
        contentEdit = layout.findViewById(R.id.et_content);
        remainCountText = layout.findViewById(R.id.tv_remain_count);
        confirmButton = layout.findViewById(R.id.btn_confirm);

        // Handlers are bound before the Dialog is created; they only use the inflated views and
        // this object's fields.
        bindListeners();

        createDialog(context, layout);

        return this;
    }

    private void updateConfirmButton() {
        // Fixed options enable confirm at once; option 4 needs non-empty text; -1 leaves it
        // disabled. E.g. picking option 4 with an empty box keeps confirm disabled until one
        // character is typed.
        if (selectedType == 1 || selectedType == 2 || selectedType == 3) { // 选择1,2,3其中一个
            confirmButton.setEnabled(true);
        } else if (selectedType == 4) { // 选择其他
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

    private Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // A ColorDrawable created without a color is transparent, so the layout's own background
        // shows instead of the style's window background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchors the sheet to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams mParams = window.getAttributes();
        window.setAttributes(mParams);
        return dialog;
    }

    private void dispatchCancelReason() {
        if (listener != null) {
            // The text is sent for every type, so choosing option 2 after typing something still
            // passes that text along.
            String reason = contentEdit.getText().toString();
            if (TextUtils.isEmpty(reason)) {
                reason = "";
            }
            listener.cancelReason(reason, selectedType);
        }
    }

    private void bindListeners() {
        cancelLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                close();
            }
        });

        oneSelectLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                // Every option handler sets all four flags, so only the clicked option looks
                // selected whatever was chosen before.
                oneFlag.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
                twoFlag.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                threeFlag.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                otherFlag.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                selectedType = 1;
                updateConfirmButton();
            }
        });

        twoSelectLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                oneFlag.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                twoFlag.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
                threeFlag.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                otherFlag.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                selectedType = 2;
                updateConfirmButton();
            }
        });

        threeSelectLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                oneFlag.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                twoFlag.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                threeFlag.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
                otherFlag.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                selectedType = 3;
                updateConfirmButton();
            }
        });

        otherSelectLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                oneFlag.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                twoFlag.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                threeFlag.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                otherFlag.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
                selectedType = 4;
                updateConfirmButton();
            }
        });

        confirmButton.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                // The listener runs before close, while the dialog is still showing.
                dispatchCancelReason();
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
                // watcher run again on the filtered text.
                String content=contentEdit.getText().toString();
                String contentAfterFilter= CommonUtil.stringFilter(content);

                if(!content.equals(contentAfterFilter)){
                    // Shifts the cursor back by the count of characters the filter removed,
                    // clamped to 0 and then to the new length; e.g. selection end 10 with three
                    // characters removed gives 7.
                    int cursor = Math.max(0, contentEdit.getSelectionEnd() - (content.length() - contentAfterFilter.length()));
                    contentEdit.setText(contentAfterFilter);
                    contentEdit.setSelection(Math.min(cursor, contentEdit.getText().length()));
                }
                // Pasting 160 characters shows "160/150" at first; the delete in afterTextChanged
                // re-runs this watcher, which then shows "150/150".
                remainCountText.setText(contentEdit.getText().length() + "/"
                        + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Drops everything past maxLength; editing s re-fires the watcher, whose second
                // pass sees exactly 150 characters and changes nothing.
                if (!TextUtils.isEmpty(s) && s.length() > maxLength) {
                    s.delete(maxLength, s.toString().length());
                }
                // Runs on every change so option 4's confirm state tracks whether the box is
                // empty.
                updateConfirmButton();
            }
        });
    }

    public CancelReserveDialog close() {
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
    public CancelReserveDialog setCanceledOnTouchOutside(boolean cancel) {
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

    public CancelReserveDialog show() {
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
