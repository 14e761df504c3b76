/*
 * Shows a bottom-anchored sheet where the user picks one of two cancellation reasons, optionally
 * types text, and submits it to a listener. init inflates the layout, wires the option rows,
 * buttons and a text watcher, then builds the Dialog; setReasonType picks which analytics events
 * the clicks log, and show displays the sheet. selectedMode is the shared state: option clicks set
 * it, updateConfirmEnabled reads it to enable the confirm button, and submitContent reads it to
 * choose the listener method. dismiss hides the soft keyboard before closing.
 */
package app.dialog;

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

import analytics.AnalyticsManager;
import app.clicks.ThrottledClickListener;
import app.util5.AppHelper;
import app.util5.Logger;

import com.ralredex.ebike.R;

/**
 * 取消订单原因选择dialog*
 */
public class CancelOrderDialog {

    //取消与确定按钮  标签
    private FrameLayout cancelButton;

    private LinearLayout  threeOption, otherOption;

    /**
     * After the first option click, one of these shows the selected drawable and the other the
     * unselected one; the two option handlers swap them.
     */
    private ImageView threeFlag, otherFlag;

    private EditText contentEdit;

    private TextView remainCountView;

    private Button confirmButton;

    private Dialog dialog;

    private Context context;

    private CancelOrderSelectListener selectListener;

    /**
     * -1 means nothing chosen, 0 the change-of-mind row, 1 the other row; any other value keeps
     * confirm disabled and submits nothing. init does not reset it, so it survives a second init
     * on the same instance.
     */
    private int selectedMode = -1;

    /**
     * 0 and 10 each select a set of event names in the click handlers; any other value, including
     * the default -1, logs no events.
     */
    private int reasonType = -1;

    /**
     * Cap enforced in afterTextChanged and shown as the counter's denominator, e.g. 37/150.
     */
    private int maxLength = 150;

    /**
     * 初始化
     */
    public CancelOrderDialog init(Activity activity, CancelOrderSelectListener listener) {
        this.selectListener = listener;
        this.context = activity;

        try {
            // If dismissing the previous window throws, the error is logged and buildDialog still
            // replaces the reference with a new Dialog.
            if (null != dialog) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }


        //布局文件
        View button = View.inflate(activity, R.layout.layout_cancel_order_dialog, null);
        cancelButton = button.findViewById(R.id.btn_cancel);

        threeOption = button.findViewById(R.id.ll_select_three);
        threeFlag = button.findViewById(R.id.iv_flag_three);

        otherOption = button.findViewById(R.id.ll_select_other);
        otherFlag = button.findViewById(R.id.iv_flag_other);

        contentEdit = button.findViewById(R.id.et_content);
        remainCountView = button.findViewById(R.id.tv_remain_count);

        confirmButton = button.findViewById(R.id.btn_confirm);


        bindListeners();
        buildDialog(activity, button);

        return this;
    }

    /**
     * 创建dialog
     */
    private Dialog buildDialog(Activity activity, View contentView) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * 取消dialog
     */
    public CancelOrderDialog dismiss() {
        try {
            if (null != dialog && dialog.isShowing()) {
                // The keyboard is hidden while the EditText is still attached to the showing
                // window, so its window token is still available to the input method.
                hideKeyboard();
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
    private void bindListeners() {

        cancelButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                onCancelClicked();
            }
        });

        threeOption.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                onChangeMindSelected();
            }
        });

        otherOption.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                onOtherSelected();
            }
        });

        confirmButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                onConfirmClicked();
            }
        });


        //输入框内容变化监听 文字个数
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes characters rejected by AppHelper.removeInvalidFileChars; setText
                // re-enters this watcher, and the equality check keeps the nested pass from
                // setting the text again once nothing more is removed.
                String content = contentEdit.getText().toString();
                String newContent = AppHelper.removeInvalidFileChars(content);
                if (!content.equals(newContent)) {
                    // Moves the cursor back by the number of removed characters, floored at 0:
                    // with 10 characters, the cursor at 10 and 2 removed, it lands at 8, then is
                    // clamped to the new length of 8.
                    int cursor = Math.max(0, contentEdit.getSelectionEnd() - (content.length() - newContent.length()));
                    contentEdit.setText(newContent);
                    contentEdit.setSelection(Math.min(cursor, contentEdit.getText().length()));
                }

                // Runs on each change, including those caused by cleaning and by the truncation
                // below, so the counter ends on the final length, e.g. 150/150 after an over-long
                // paste.
                remainCountView.setText(contentEdit.getText().length() + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Truncates to maxLength: pasting 20 characters into 140 gives 160, and
                // delete(150, 160) keeps the first 150.
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() > maxLength) {
                        s.delete(maxLength, s.toString().length());
                    }
                }
                // Re-evaluated on each edit, so with the other row chosen, clearing the box
                // disables confirm again.
                updateConfirmEnabled();
            }
        });


    }


    /**
     * 隐藏键盘...
     */
    public void hideKeyboard() {
        // Does nothing before init, because contentEdit is still null and context is not read.
        if (null != contentEdit) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * 设置是否可点击取消  不可取消时   点击返回键也不能关闭dialog
     */
    public CancelOrderDialog setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }


    /**
     * 显示dialog
     */
    public CancelOrderDialog show() {
        try {
            if (null != dialog && !dialog.isShowing()) {
                dialog.show();
            } else {
                return this;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    //外部设置统计用
    public CancelOrderDialog setReasonType(int type){
        // The value is read on each click, not at init, so it can be set before or after show.
        this.reasonType = type;
        return this;
    }

    //取消按钮
    private void onCancelClicked() {
        //【取消】CANCLE_CLICK_CNCLE 取消订单流程，点击【取消】按钮事件。
        if (reasonType == 0){
            AnalyticsManager.getInstance().logEvent(context, "CANCLE_CLICK_CNCLE", null);
        }else if (reasonType == 10){
            //【取消】REFUND_CLICK_CANCLE 退款原因跳转弹框里面，点击【取消】按钮。
            AnalyticsManager.getInstance().logEvent(context, "REFUND_CLICK_CANCLE", null);
        }

        // Cancel closes without calling the listener; only confirm submits.
        dismiss();
    }

    //确定提交按钮
    private void onConfirmClicked() {
        //【确认】CANCLE_CLICK_CONFIRM 取消订单流程，点击【确认】按钮事件。
        if (reasonType == 0){
            AnalyticsManager.getInstance().logEvent(context, "CANCLE_CLICK_CONFIRM", null);
        }else if (reasonType == 10){
            //【确认】REFUND_CLICK_CONFIRM 退款原因跳转弹框里面，点击【确认】按钮。
            AnalyticsManager.getInstance().logEvent(context, "REFUND_CLICK_CONFIRM", null);
        }

        // submitContent runs before dismiss, so the listener gets the text before the keyboard is
        // hidden and the window closes; with nothing chosen the confirm button stays disabled.
        submitContent();
        dismiss();
    }

    //点击其它选项
    private void onOtherSelected() {
        //OTHERS_CANCLE 取消订单流程，点击【OTHERS】选项事件。
        if (reasonType == 0){
            AnalyticsManager.getInstance().logEvent(context, "OTHERS_CANCLE", null);
        }else if (reasonType == 10){
            //OTHERS_REFUND 退款原因跳转弹框里面，点击【OTHERS】选项。
            AnalyticsManager.getInstance().logEvent(context, "OTHERS_REFUND", null);
        }

        // Marks this row as chosen; confirm is then enabled only if the box already has text.
        threeFlag.setImageResource(R.drawable.pay_method_select_false_icon_new);
        otherFlag.setImageResource(R.drawable.pay_method_select_true_icon_new);
        selectedMode = 1;
        updateConfirmEnabled();
    }

    //点击“我改变主意了”
    private void onChangeMindSelected() {
        //CHANGE_MIND_CANCLE
        if (reasonType == 0){
            AnalyticsManager.getInstance().logEvent(context, "CHANGE_MIND_CANCLE", null);
        }else if (reasonType == 10){
            //退款原因跳转弹框里面，点击【改变主意了】选项 CHANGE_MIND_REFUND
            AnalyticsManager.getInstance().logEvent(context, "CHANGE_MIND_REFUND", null);
        }

        threeFlag.setImageResource(R.drawable.pay_method_select_true_icon_new);
        otherFlag.setImageResource(R.drawable.pay_method_select_false_icon_new);
        selectedMode = 0;
        updateConfirmEnabled();
    }

    //根据当前选择项   更新【确定】按钮的可用状态
    private void updateConfirmEnabled() {
        // Example: other chosen with an empty box gives disabled; typing one character calls this
        // from afterTextChanged and enables it.
        if (selectedMode == 0) {
            //如果选择【我改变主意了】 按钮全部可点击
            confirmButton.setEnabled(true);
        } else if (selectedMode == 1) {
            //如果选择【其他】   输入框不能为空
            String content = contentEdit.getText().toString();
            confirmButton.setEnabled(!TextUtils.isEmpty(content));
        } else {
            confirmButton.setEnabled(false); // 未选择 不允许
        }
    }

    //提交内容
    private void submitContent() {
        // Both branches send the box's current text, which may be empty for the change-of-mind
        // choice; a null listener makes confirm only close the dialog.
        if (selectedMode == 0) {
            if (null != selectListener) {
                selectListener.onReasonSubmitted(contentEdit.getText().toString());
            }
        } else if (selectedMode == 1) {
            if (null != selectListener) {
                selectListener.onOtherReasonSubmitted(contentEdit.getText().toString());
            }
        }
    }


    //回调监听
    public interface CancelOrderSelectListener {
         /**
          * At most one of these is called per confirm, from submitContent, before the dialog
          * closes.
          */
         void onReasonSubmitted(String reason);
         void onOtherReasonSubmitted(String reason);
    }

}
