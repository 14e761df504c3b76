/*
 * Closes a dialog that holds a RegionCartEditText4, hiding the soft keyboard for that field first;
 * dismiss returns itself unchanged when the dialog is null or not showing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.util5.Logger;

import com.ralredex.ebike.shop.customviews.RegionCartEditText4;

public class RegionCartEditDialog {

    private Dialog dialog;

    private Context context;

    private RegionCartEditText4 editText;

    /**
     * 取消dialog
     */
    public RegionCartEditDialog dismiss() {
        try {
            if (null != dialog && dialog.isShowing()) {
                // Hidden before dismiss, while the field is still attached and has a window token.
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
     * 隐藏键盘...
     */
    public void hideKeyboard() {
        // With a null editText nothing happens and context is not read.
        if (null != editText) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public void setOnClickSelectListener(RegionCartSelectListener listener){

    }

    //回调监听
    public interface RegionCartSelectListener {
    }


}
