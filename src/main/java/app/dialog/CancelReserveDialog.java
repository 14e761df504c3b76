/*
 * Builds and runs a bottom sheet dialog where the user picks one of three preset cancellation
 * reasons or an "other" reason with free text, then reports the choice to a ClickSelectListener.
 * setupDialog must run first: it inflates the layout, stores every view in a public field, wires
 * the click and text listeners, and creates the Dialog. show, dismiss and setCancelable then act
 * on that Dialog. The four option rows and the text watcher all update the shared selectedIndex
 * field and call updateConfirmEnabled, so confirm is enabled only for a valid choice. Confirming
 * calls the listener with the text and index, then dismisses.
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

import app.clicks.ThrottledClickListener;
import app.util5.AppHelper;
import app.util5.Logger;

import com.ralredex.ebike.R;

public class CancelReserveDialog {
    public Context context;
    public Dialog dialog;
    public FrameLayout cancelButton;
    public LinearLayout selectOneLayout;
    public ImageView flagOneImage;


    public LinearLayout selectTwoLayout;
    public ImageView flagTwoImage;
    public LinearLayout selectThreeLayout;
    public ImageView flagThreeImage;
    public LinearLayout selectOtherLayout;
    public ImageView flagOtherImage;

    public EditText contentEdit;
    public TextView remainCountText;
    public Button confirmButton;

    /**
     * Receives the result on confirm. It may be null, in which case confirming only dismisses.
     */
    public ClickSelectListener clickSelectListener;

    // 1..3: preset reasons, 4: other reason (needs text), -1: nothing selected
    public int selectedIndex = -1;
    /**
     * Upper bound on the typed reason length. afterTextChanged enforces it, and it is the
     * denominator of the remaining-count text.
     */
    public int maxLength = 150;


    /**
     * Any dialog from an earlier call is dismissed and dropped before a new view tree is inflated,
     * so every view field afterwards points into the new layout. selectedIndex is not reset here,
     * so a value from an earlier setup on the same instance carries over. Returns this for
     * chaining with show.
     */
    public CancelReserveDialog setupDialog(Activity context, ClickSelectListener clickSelectListener) {
        this.clickSelectListener = clickSelectListener;
        this.context = context;
        if (null != dialog) {
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
                Logger.logError("request_error", e.getMessage(), e);
            }
        }
        View view = View.inflate(context, R.layout.layout_cancel_reserve_dialog, null);
        cancelButton = (FrameLayout) view.findViewById(R.id.btn_cancel);


        selectOneLayout = view.findViewById(R.id.ll_select_one);
        flagOneImage = view.findViewById(R.id.iv_flag_one);

        selectTwoLayout = view.findViewById(R.id.ll_select_two);
        flagTwoImage = view.findViewById(R.id.iv_flag_two);

        selectThreeLayout = view.findViewById(R.id.ll_select_three);
        flagThreeImage = view.findViewById(R.id.iv_flag_three);

        selectOtherLayout = view.findViewById(R.id.ll_select_other);
        flagOtherImage = view.findViewById(R.id.iv_flag_other);

        contentEdit = view.findViewById(R.id.et_content);
        remainCountText = view.findViewById(R.id.tv_remain_count);
        confirmButton = view.findViewById(R.id.btn_confirm);


        // Listeners are bound before createDialog, which only wraps the finished view.
        // createDialog also assigns the dialog field, and its result is stored again here.
        bindListeners();
        dialog = createDialog(context, view);
        return this;
    }

    public final void bindListeners() {
        cancelButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                dismiss();
            }
        });



        // Each option row sets its own flag to the selected icon and the other three to the
        // unselected icon, so exactly one flag shows as selected. It then records its index and
        // re-evaluates the confirm button.
        selectOneLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                flagOneImage.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
                flagTwoImage.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                flagThreeImage.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                flagOtherImage.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                selectedIndex = 1;
                updateConfirmEnabled();
            }
        });

        selectTwoLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                flagOneImage.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                flagTwoImage.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
                flagThreeImage.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                flagOtherImage.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                selectedIndex = 2;
                updateConfirmEnabled();
            }
        });

        selectThreeLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                flagOneImage.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                flagTwoImage.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                flagThreeImage.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
                flagOtherImage.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                selectedIndex = 3;
                updateConfirmEnabled();
            }
        });

        selectOtherLayout.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                flagOneImage.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                flagTwoImage.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                flagThreeImage.setImageResource(R.drawable.shop_cart_select_false_flag_icon);
                flagOtherImage.setImageResource(R.drawable.shop_cart_select_true_flag_icon);
                selectedIndex = 4;
                updateConfirmEnabled();
            }
        });


        confirmButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                // The listener is called before dismiss, so it still sees the current text and
                // index. dismiss also hides the keyboard.
                notifySelection();
                dismiss();
            }
        });


        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed range. When cleaning removes
                // characters, the cursor moves back by the number removed, clamped to 0 and to the
                // new length: if a 5-character text becomes 4 characters with the cursor at 5, the
                // cursor goes to 5 - 1 = 4. setText re-enters this watcher with the cleaned text.
                String str = contentEdit.getText().toString();
                String newStr = AppHelper.removeInvalidFileChars(str);
                if (!str.equals(newStr)) {
                    int cursor = Math.max(0, contentEdit.getSelectionEnd() - (str.length() - newStr.length()));
                    contentEdit.setText(newStr);
                    contentEdit.setSelection(Math.min(cursor, contentEdit.getText().length()));
                }
                // The counter shows current length over maxLength, for example 12/150.
                remainCountText.setText(contentEdit.getText().length() + "/" + maxLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cuts anything past maxLength: a paste that brings the text to 160 characters
                // loses characters 150 to 159. The delete changes the Editable, which runs the
                // watcher again and refreshes the counter to 150/150.
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() > maxLength) {
                        s.delete(maxLength, s.toString().length());
                    }
                }
                // Runs on every edit. With option 4 selected, clearing the text disables confirm
                // and typing enables it.
                updateConfirmEnabled();
            }
        });

    }


    /**
     * Presets 1 to 3 enable confirm regardless of text. Option 4 needs a non-empty reason. Any
     * other value, including the initial -1, disables it.
     */
    public final void updateConfirmEnabled() {
        boolean enable = false;
        if (selectedIndex == 1 || selectedIndex == 2 || selectedIndex == 3) {
            enable = true;
        } else if (selectedIndex == 4) {
            String content = contentEdit.getText().toString();
            enable = !TextUtils.isEmpty(content);
        }
        confirmButton.setEnabled(enable);
    }

    /**
     * Empty or null text is passed as "", so the listener never receives null. The text is passed
     * for every index, not only option 4, and the index is not checked here.
     */
    public final void notifySelection() {
        if (null != clickSelectListener) {
            String content = contentEdit.getText().toString();
            if (TextUtils.isEmpty(content)) {
                content = "";
            }
            clickSelectListener.onSelect(content, selectedIndex);
        }
    }

    public void setOnClickSelectListener(ClickSelectListener clickSelectListener) {
        this.clickSelectListener = clickSelectListener;
    }

    /**
     * Uses the text field's window token, so it must run while the field is still attached;
     * dismiss calls it before closing the dialog for that reason.
     */
    public void hideKeyboard() {
        if (contentEdit != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Does not clear the dialog field, so a later show can display the same dialog again with its
     * selection and text kept. Exceptions from dismissing are logged, not thrown.
     */
    public CancelReserveDialog dismiss() {
        if (dialog == null) {
            return this;
        }
        try {
            if (dialog.isShowing()) {
                hideKeyboard();
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Does nothing before setupDialog has created a dialog, and skips the call when the dialog is
     * already showing.
     */
    public CancelReserveDialog show() {
        if (dialog == null) {
            return this;
        }
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Applies to both outside touches and the back key. If this is called before setupDialog, the
     * null dialog makes it throw inside the try, and the exception is only logged.
     */
    public CancelReserveDialog setCancelable(boolean cancelable) {
        try {
            this.dialog.setCanceledOnTouchOutside(cancelable);
            this.dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * Uses a bare ColorDrawable as the window background so the inflated layout supplies the
     * visible background, and pins the window to the bottom of the screen. The layout attributes
     * are read and written back unchanged.
     */
    public final Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        ColorDrawable background = new ColorDrawable();
        dialog.getWindow().setBackgroundDrawable(background);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * reason is the typed text or "". selectIndex is the value of selectedIndex when confirm was
     * pressed.
     */
    public interface ClickSelectListener {
        void onSelect(String reason, int selectIndex);
    }

}
