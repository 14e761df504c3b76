/*
 * Lets the user choose a purchase quantity for one product in a centred dialog, keeping the typed
 * number within both a per-purchase limit and the stock count. show inflates the layout, wires the
 * two buttons and the quantity field, and creates the Dialog. setup then loads the limit, stock,
 * starting count and product id and writes the count into the field, and showDialog displays it.
 * Each edit callback goes through handleInput, which clamps the value into count. Confirm hands
 * count and the product id to the listener. The text callback and the buttons share the count,
 * limit and ignoreInput fields.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;
import com.ralredex.ebike.R;
import com.ralredex.ebike.shop.customviews.RegionCartEditText4;

public class PurchaseNumDialog {

    public interface PurchaseNumListener {
        void onExceedLimit();
        void onConfirm(long cartId, int count);
        void onCancel();
    }

    public Button cancelButton;
    public Button okButton;
    /**
     * Per-purchase cap, 50 until setup replaces it; the effective cap is the smaller of this and
     * maxCount.
     */
    public int purchaseLimit = 50;
    public int maxCount;
    public int count;
    public long productId;
    public TextView msgText;
    public Dialog dialog;
    public Context context;
    public RegionCartEditText4 countEdit;
    public PurchaseNumListener listener;
    public boolean ignoreInput; // 程序设置数量时忽略下一次输入回调

    public PurchaseNumDialog show(Activity context, PurchaseNumListener listener) {
        this.context = context;
        this.listener = listener;

        // 确保只显示一个
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        View contentView = View.inflate(context, R.layout.modify_purchase_num_dialog, null);
        cancelButton = contentView.findViewById(R.id.btn_cancle_lock);
        okButton = contentView.findViewById(R.id.btn_ok_lock);
        msgText = contentView.findViewById(R.id.tv_msg);
        countEdit = contentView.findViewById(R.id.et_count);

        bindListeners();

        createDialog(context, contentView);
        return this;
    }

    /**
     * 创建dialog
     */
    public final Dialog createDialog(Activity context, View contentView) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);

        // 设置对话框窗口参数
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    /**
     * 关闭对话框
     */
    public PurchaseNumDialog dismissDialog() {
        try {
            if (dialog != null && dialog.isShowing()) {
                // hideKeyboard uses the edit field's window token, so it runs before the dismiss.
                hideKeyboard();
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public final void handleInput(Editable editable) {
        // setup raises this flag, so the first handleInput call after it returns at once and
        // clears the flag; exactly one call is skipped.
        if (ignoreInput) {
            ignoreInput = false;
            return;
        }

        if (editable != null) {
            String numStr = editable.toString();
            Logger.logTagged("shop", "handleInput ---------> " + numStr);
            // An emptied field sets count to 0 without rewriting the text, so the field can stay
            // empty while the user types. Confirm then does nothing until a number is entered.
            if (TextUtils.isEmpty(numStr)) {
                count = 0;
                return;
            }

            // A non-numeric string, or one outside the int range, throws here. The text callback
            // in bindListeners catches and logs the exception, and count keeps its previous value.
            int editNum = Integer.parseInt(numStr);
            // Zero or a negative value becomes 1 while there is stock; with no stock or a zero
            // limit it becomes 0.
            if (editNum <= 0) {
                // Example: with limit 50 and stock 0, typing 0 gives count 0; with stock 30, it
                // gives count 1 and rewrites the field to 1.
                if (Math.min(purchaseLimit, maxCount) <= 0) {
                    count = 0;
                } else {
                    count = 1;
                    refreshCountText();
                }
            } else {
                // Example: with limit 50 and stock 30, typing 45 gives realLimit 30, so count
                // becomes 30, the field is rewritten to 30 and onExceedLimit fires. Typing 12 just
                // sets count to 12 with no rewrite.
                int realLimit = Math.min(purchaseLimit, maxCount);
                if (editNum > realLimit) {
                    count = realLimit;
                    refreshCountText();
                    if (listener != null) {
                        listener.onExceedLimit();
                    }
                } else {
                    count = editNum;
                }
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        if (countEdit != null) {
            // countEdit is non-null only after show, which also stores the context used here.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(countEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public final void bindListeners() {
        cancelButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                cancelClicked();
            }
        });

        okButton.setOnClickListener(new ThrottledClickListener(200L) {
            @Override
            public void onThrottledClick() {
                confirmClicked();
            }
        });

        // Catches exceptions from handleInput and logs them under the shop tag, so bad input never
        // escapes the text callback.
        countEdit.setTextWatcher(new RegionCartEditText4.TextEditedListener() {
            @Override
            public void onTextEdited(Editable editable) {
                try {
                    handleInput(editable);
                } catch (Exception e) {
                    Logger.logTagged("shop", "handleInputException ---------> " + e.toString());
                }
            }
        });
    }

    public final void cancelClicked() {
        if (listener != null) {
            listener.onCancel();
        }

        dismissDialog();
    }

    public final void confirmClicked() {
        if (listener != null) {
            // Ignores the tap when no listener is set or count is 0, for example an empty field or
            // no stock; the dialog then stays open.
            if (count > 0) {
                listener.onConfirm(productId, count);
                dismissDialog();
            }
        }
    }

    public PurchaseNumDialog setCancelable(boolean isCancel) {
        try {
            dialog.setCanceledOnTouchOutside(isCancel);
            dialog.setCancelable(isCancel);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return this;
    }

    /**
     * Stores the limits and product id and picks the starting count. A positive selectCount is
     * taken as given; otherwise count is 0 when stock is 0 or less and 1 when stock exists.
     * Example: setup(5, 0, 0, id) leaves count 0, while setup(5, 8, 0, id) gives 1.
     */
    public PurchaseNumDialog setup(int limitNum, int storeCount, int selectCount, long productConfId) {
        // Raised before refreshCountText writes the field, so the next handleInput call returns
        // early instead of clamping again.
        ignoreInput = true;

        this.productId = productConfId;

        purchaseLimit = limitNum;

        maxCount = storeCount;

        if (selectCount > 0) {
            count = selectCount;
        } else if (storeCount <= 0) {
            count = 0;
        } else {
            count = 1;
        }

        refreshCountText();

        return this;
    }

    public final void refreshCountText() {
        // Writes count into the field as decimal text. When called from handleInput, this replaces
        // the user's typed text with the clamped value.
        countEdit.setText(String.valueOf(count));
    }

    public PurchaseNumDialog showDialog() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        return this;
    }

    public void setOnClickModifyListener(PurchaseNumListener listener) {
        this.listener = listener;
    }
}
