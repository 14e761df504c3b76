/*
 * Centred dialog for editing how many units of one product to buy. setCartData stores the product,
 * the per-purchase cap and the stock, seeds the count and writes it into the input. Each text
 * change goes through handleInput, which keeps the count in range and can rewrite the text;
 * confirm hands productId and count to the listener only when the count is positive. skipNextInput
 * couples the two: setCartData raises it so the next watcher call, expected from its own text
 * write, is ignored once.
 */
package com.ralredex.ebike.dialog;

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

import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.shop.customviews.RegionCartEditText4;
import com.ralredex.ebike.utils.L;

public class ModifyPurchaseNumDialog {
    private Dialog dialog;
    private Context context;
    private OnClickModifyListener listener;
    private Button cancelButton,confirmButton;
    private TextView msgView;
    private RegionCartEditText4 countInput;
    private boolean skipNextInput;
    /**
     * Per-purchase cap, 50 until setCartData replaces it; the usable maximum is the smaller of
     * this and the stock in maxCount.
     */
    private int maxLimit = 50;
    private int maxCount;

    /**
     * Current quantity; 0 means there is nothing to confirm.
     */
    private int count;

    private long productId;

    /**
     * Stores the activity as context for the keyboard calls, replaces any earlier dialog and binds
     * the views that the other methods dereference.
     */
    public ModifyPurchaseNumDialog buide(Activity activity, OnClickModifyListener onClickModifyListener){
        this.context = activity;
        listener = onClickModifyListener;
        View view;
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }

        view = View.inflate(activity, R.layout.modify_purchase_num_dialog,null);
        cancelButton = view.findViewById(R.id.btn_cancle_lock);
        confirmButton = view.findViewById(R.id.btn_ok_lock);
        msgView = view.findViewById(R.id.tv_msg);
        countInput = view.findViewById(R.id.et_count);


        bindListeners();
        createDialog(activity,view);
        return this;
    }

    public void setOnClickModifyListener(OnClickModifyListener onClickModifyListener){
        this.listener = onClickModifyListener;
    }

    /**
     * Seeding: a positive buyCount is taken as given, otherwise the count is 1 if stock exists and
     * 0 if not. For example buyCount 0 with stock 5 gives 1, and stock 0 gives 0.
     */
    public ModifyPurchaseNumDialog setCartData(int max, int stockCount, int buyCount, long productId){
        skipNextInput = true;
        this.productId = productId;
        maxLimit = max;
        maxCount = stockCount;


        if (buyCount > 0){
            count = buyCount;
        }else if (maxCount <= 0){
            count = 0;
        }else {
            count = 1;
        }
        refreshCountText();
        return this;
    }

    public ModifyPurchaseNumDialog setCanceledOnTouchOutside(boolean value){
        try {
            dialog.setCanceledOnTouchOutside(value);
            dialog.setCancelable(value);
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public ModifyPurchaseNumDialog close(){
        try {
            if (dialog != null && dialog.isShowing()){
                // Keyboard hidden before dismiss, while the input still has its window token.
                hideSoft();
                dialog.dismiss();
            }
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    public ModifyPurchaseNumDialog show(){
        try{
            if (dialog != null && !dialog.isShowing()){
                dialog.show();
            }
        }catch (Exception e){
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    private Dialog createDialog(Activity activity, View view){
        dialog = new Dialog(activity,R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window win = dialog.getWindow();
        win.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = win.getAttributes();
        win.setAttributes(lp);
        return dialog;
    }

    /**
     * Clamps typed input. With maxLimit 50 and stock 8, typing 12 sets the count to 8, rewrites
     * the text and calls moreThanMaxNum; typing 0 sets 1. Clearing the field sets count 0 without
     * rewriting the text, which blocks confirm.
     */
    private void handleInput(Editable editable) {
        if (skipNextInput){
            skipNextInput = false;
            return;
        }
        if (editable == null){
            return;
        }
        String content = editable.toString();
        L.e("shop","handleInput ---------> "+content);
        if (TextUtils.isEmpty(content)){
            count = 0;
            return;
        }

        // parseInt throws on non-numeric or overlong text; the watcher in bindListeners catches
        // it, so count keeps its previous value.
        count = Integer.parseInt(content);

        if (count <= 0){
            // With no stock or a zero limit, 0 is accepted silently and the text is left as typed.
            if (Math.min(maxLimit,maxCount) <= 0){
                count = 0;
            }else {
                count = 1;
                // If rewriting the text triggers the watcher again, the clamped value parses back
                // within range and nothing further changes.
                refreshCountText();
            }
        }else {
            int max = Math.min(maxLimit,maxCount);
            if (count > max){
                count = max;
                refreshCountText();
                if (listener != null){
                    listener.moreThanMaxNum();
                }
            }
        }
    }

    private void bindListeners(){
        cancelButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyCancel();
            }
        });
        confirmButton.setOnClickListener(new AbstractCustomClickListener2(200L) {
            @Override
            public void onSingleClickListener() {
                notifyConfirm();
            }
        });
        // The watcher body is wrapped so any parse or clamp failure is logged instead of
        // propagating out of the text change.
        countInput.setTextWatcher(new RegionCartEditText4.OnTextChangeListener() {
            @Override
            public void textChangeAfter(Editable editable) {
                try {
                    handleInput(editable);
                }catch (Exception e){
                    L.e("shop","handleInputException ---------> "+e.toString());
                }
            }
        });
    }

    private void notifyCancel(){
        if (listener != null){
            listener.clickCancel();
        }
        close();
    }

    /**
     * With a zero count or no listener nothing happens and the dialog stays open.
     */
    private void notifyConfirm(){
        if (listener != null && count > 0){
            listener.clickConfirm(productId,count);
            close();
        }
    }

    public void hideSoft(){
        if (countInput == null){
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null){
            return;
        }
        inputMethodManager.hideSoftInputFromWindow(countInput.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Needs buide first, since countInput is dereferenced without a null check.
     */
    public ModifyPurchaseNumDialog showSoft(){
        countInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null){
            return this;
        }
        inputMethodManager.showSoftInput(countInput,InputMethodManager.SHOW_IMPLICIT);
        return this;
    }

    public ModifyPurchaseNumDialog setMsg(String msg){
        if (TextUtils.isEmpty(msg)){
            msgView.setText("");
        }else {
            msgView.setText(msg);
        }
        return this;
    }

    public ModifyPurchaseNumDialog setConfirmText(String msg){
        if (TextUtils.isEmpty(msg)){
            confirmButton.setText(R.string.common_text_confirm);
        }else {
            confirmButton.setText(msg);
        }
        return this;
    }

    public ModifyPurchaseNumDialog setCancelText(String msg){
        if (TextUtils.isEmpty(msg)){
            cancelButton.setText(R.string.common_btn_cancel);
        }else {
            cancelButton.setText(msg);
        }
        return this;
    }

    /**
     * Writes the count back into the input.
     */
    private void refreshCountText(){
        countInput.setText(String.valueOf(count));
    }

    public interface OnClickModifyListener{
        void clickCancel();
        void clickConfirm(long productId,final int purchaseNum);
        //点击当前的商品购买数量大于最大的购买数量时采取的回调
        void moreThanMaxNum();
    }
}
