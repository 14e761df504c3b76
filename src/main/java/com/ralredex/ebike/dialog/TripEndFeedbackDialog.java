/*
 * Collects end-of-trip feedback in a bottom sheet with three checkable categories, a free-text box
 * capped at maxLength characters, and a submit button whose enabled state follows isInputValid.
 * Callers first set the trip or order context with initData, then call build, then show. Toggling
 * a category or editing the text recomputes the button state. On submit, the checked boxes and the
 * trimmed text are turned into a FeedbackParams, which is handed to the listener before the sheet
 * closes.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.bean.data.FeedbackParams;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.customview.AppButton;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;

import java.util.ArrayList;

public class TripEndFeedbackDialog {
    private Context context;
    private Dialog dialog;

    private FrameLayout cancelLayout;

    private LinearLayout deviceLayout;
    private CheckBox deviceCheckBox;

    private LinearLayout appLayout;
    private CheckBox appCheckBox;

    private LinearLayout otherLayout;
    private CheckBox otherCheckBox;

    private EditText contentEdit;
    private TextView remainCountText;

    private AppButton commitButton;

    private OnClickSelectListener listener;
    /**
     * Upper bound for the text box. afterTextChanged trims anything beyond it, and the counter
     * shows the current length against it.
     */
    private int maxLength = 80;

    /**
     * Context copied into every FeedbackParams. Whichever initData overload is used, the other
     * identifier keeps its current value, which is 0 for tripId or an empty string for orderId
     * unless set earlier.
     */
    private int from = 0;
    private long tripId = 0L;
    private String orderId = "";

    /**
     * Reused across submits: collectItems clears and refills it each time, and this same list
     * object is what gets passed to FeedbackParams.
     */
    private ArrayList<String> itemList = new ArrayList<>();

    public interface OnClickSelectListener{
        void onClickCancel();

        void onClickSubmit(FeedbackParams params);

    }

    public TripEndFeedbackDialog initData(int from, long tripId){
        this.from = from;
        this.tripId = tripId;
        return this;
    }

    public TripEndFeedbackDialog initData(int from,String orderId){
        this.from = from;
        this.orderId = orderId;
        return this;
    }

    /**
     * Any earlier Dialog is dismissed and every view field is replaced by a newly inflated layout.
     * Values set by initData survive, but checkbox and text state start over.
     */
    public TripEndFeedbackDialog build(final Activity activity, OnClickSelectListener listener){
        this.listener = listener;
        this.context = activity;

        try {
            if(dialog != null){
                dialog.dismiss();
                dialog = null;
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        View view = View.inflate(activity, R.layout.layout_trip_end_feedback_dialog, null);
        cancelLayout = view.findViewById(R.id.fl_cancel);

        deviceLayout = view.findViewById(R.id.ll_device);
        deviceCheckBox = view.findViewById(R.id.cb_device);

        appLayout = view.findViewById(R.id.ll_app);
        appCheckBox = view.findViewById(R.id.cb_app);

        otherLayout = view.findViewById(R.id.ll_other);
        otherCheckBox = view.findViewById(R.id.cb_other);

        contentEdit = view.findViewById(R.id.et_content);
        remainCountText = view.findViewById(R.id.tv_remain_count);

        commitButton = view.findViewById(R.id.btn_commit);

        bindClickListeners();

        createDialog(activity,view);
        return this;
    }


    private Dialog createDialog(Activity activity,View view){
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);

        return dialog;
    }



    private void bindClickListeners() {
        cancelLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                onCancel();
            }
        });

        deviceLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                toggleDevice();
            }
        });

        appLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                toggleApp();
            }
        });

        otherLayout.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                toggleOther();
            }
        });

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = contentEdit.getText().toString();
                String stringFilter = CommonUtil.stringFilter(content);
                if (!content.equals(stringFilter)) {
                    int cursor = Math.max(0, contentEdit.getSelectionEnd() - (content.length() - stringFilter.length()));
                    contentEdit.setText(stringFilter);
                    contentEdit.setSelection(Math.min(cursor, contentEdit.getText().length()));
                }
                // This runs before afterTextChanged trims the text, so typing an 81st character
                // briefly shows 81/80. The deletion there fires the watcher again, and the counter
                // then shows 80/80.
                String countText = contentEdit.getText().length() + "/" + maxLength;
                remainCountText.setText(countText);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting from s inside afterTextChanged triggers the watcher once more with the
                // shortened text. That text is no longer over the limit, so no further deletion
                // happens. The button state is re-evaluated on every pass.
                if(!TextUtils.isEmpty(s)){

                    if(s.length() > maxLength){
                        s.delete(maxLength, s.toString().length());
                    }
                }
                updateSubmitButton(isInputValid());
            }
        });

        commitButton.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                onSubmit();
            }
        });

    }

    /**
     * Maps checked boxes to fixed keys in the order device, app, other. With nothing checked, the
     * list ends up empty.
     */
    private void collectItems(){
        itemList.clear();
        if(deviceCheckBox.isChecked()){
            itemList.add("vehicle_problem");
        }

        if(appCheckBox.isChecked()){
            itemList.add("app_experience");
        }

        if(otherCheckBox.isChecked()){
            itemList.add("others");
        }
    }


    /**
     * With Other checked and the trimmed text empty, the input is invalid regardless of the other
     * boxes. Otherwise at least one box must be checked, and text alone is not enough. For
     * example, App and Other checked with text of three spaces gives false, while App checked
     * alone with empty text gives true.
     */
    private boolean isInputValid(){
        String text = contentEdit.getText().toString().trim();
        if(otherCheckBox.isChecked() && TextUtils.isEmpty(text)){
            return false;
        }else{
            return (deviceCheckBox.isChecked() || appCheckBox.isChecked() || otherCheckBox.isChecked());
        }
    }

    private void updateSubmitButton(boolean isOk){
        commitButton.setEnabled(isOk);
    }

    private void onCancel(){
        if(null != listener){
            listener.onClickCancel();
        }
        close();
    }

    /**
     * The text is trimmed again here, so leading and trailing spaces never reach FeedbackParams,
     * matching the check that isInputValid made.
     */
    private void onSubmit(){
        collectItems();
        String content = contentEdit.getText().toString().trim();

        FeedbackParams feedbackParams = new FeedbackParams();
        feedbackParams.setFrom(from);
        feedbackParams.setTripId(tripId);
        feedbackParams.setItemList(itemList);
        feedbackParams.setContent(content);
        feedbackParams.setOrderId(orderId);

        if(null != listener){
            listener.onClickSubmit(feedbackParams);
        }
        close();
    }

    /**
     * 关闭dialog
     */
    public TripEndFeedbackDialog close(){
        // hideSoft runs before dismiss, so the keyboard is asked to hide using the token of a view
        // that is still in the showing window.
        try {
            if(null != dialog && dialog.isShowing()){
                hideSoft();
                dialog.dismiss();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * 显示dialog
     */
    public TripEndFeedbackDialog show(){
        try {
            if(null != dialog && !dialog.isShowing()){
                dialog.show();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * 设置外部可点击
     * @param isOutSide 是否外部可点
     */
    public TripEndFeedbackDialog setCanceledOnTouchOutside(boolean isOutSide){
        // Passing false also blocks the back key, because setCancelable gets the same flag. Before
        // build, the null dialog throws and the exception is only logged.
        try {
            dialog.setCanceledOnTouchOutside(isOutSide);
            dialog.setCancelable(isOutSide);
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    /**
     * Tapping the whole row, not just the box, flips the check state. The submit button is
     * re-evaluated right away, because a change to Other changes whether text is required.
     */
    private void toggleDevice(){
        deviceCheckBox.setChecked(!deviceCheckBox.isChecked());
        updateSubmitButton(isInputValid());
    }

    private void toggleApp(){
        appCheckBox.setChecked(!appCheckBox.isChecked());
        updateSubmitButton(isInputValid());
    }

    private void toggleOther(){
        otherCheckBox.setChecked(!otherCheckBox.isChecked());
        updateSubmitButton(isInputValid());
    }

    /**
     * Returns early when build has not yet inflated the text box. After that it relies on the
     * context stored by build.
     */
    public void hideSoft(){
        if(contentEdit == null){
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(null == imm){
            return;
        }
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
