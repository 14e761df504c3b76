/*
 * Shows a centered dialog where the user picks one route and then confirms or cancels. The routes
 * come from initRoutes and are offered in a bottom wheel picker that opens from the route row.
 * Callers chain build, initRoutes and show; build inflates the view binding, wires the three
 * buttons and builds the Dialog. The routes list and selectedRoute are shared by the picker's
 * select callback and by notifyOk. The callback writes the choice into the route text and enables
 * OK, and notifyOk hands it to onClickOk after closing.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.ralredex.ebike.R;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.databinding.LayoutSbsWaySelectBinding;
import com.ralredex.ebike.utils.L;

import java.util.ArrayList;
import java.util.List;

public class SbsWaySelectDialog {
    private Dialog dialog;
    private OnClickListener listener;

    /**
     * Null until the picker reports a choice; each later pick overwrites it.
     */
    private String  selectedRoute;

    /**
     * Rebuilt on every showPicker call; close() dismisses only the latest one.
     */
    private OptionsPickerView<String> pickerView;
    private Context context;
    private LayoutSbsWaySelectBinding viewBinding;

    /**
     * The picker is given this same list object; initRoutes changes its contents rather than the
     * reference.
     */
    private ArrayList<String> routes = new ArrayList<>();

    /**
     * Rebuilding on the same instance dismisses the old dialog inside try, so a failure there is
     * caught and passed to L.e. The new binding, listeners and Dialog are still created. The
     * routes list and selectedRoute keep their values from any earlier build.
     */
    public SbsWaySelectDialog build(Activity context, OnClickListener listener) {
        this.listener = listener;
        this.context=context;
        try {
            if (null != dialog) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        viewBinding=LayoutSbsWaySelectBinding.inflate(LayoutInflater.from(context));

        setClickListeners();
        initExtras();
        dialog = createDialog(context, viewBinding.getRoot());
        return this;
    }

    /**
     * The picker is dismissed only when the main dialog is showing, and before the main dialog
     * itself is dismissed.
     */
    public SbsWaySelectDialog close(){
        try{
            if (dialog !=null){
                if (dialog.isShowing()){
                    if (pickerView!=null){
                        pickerView.dismiss();
                    }
                    dialog.dismiss();
                }
            }
        } catch (Exception e) {
            L.e("request_error", e.getMessage(), e);
        }
        return this;
    }

    /**
     * A null or empty list is ignored and keeps the routes set before; otherwise the contents are
     * replaced. For example, initRoutes([A, B]) followed by initRoutes of an empty list still
     * leaves [A, B].
     */
    public SbsWaySelectDialog initRoutes(List<String> list) {
        if (list != null && !list.isEmpty()) {
            routes.clear();
            routes.addAll(list);
        }
        return this;
    }

    private Dialog createDialog(Activity activity, View viewItem) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(viewItem);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public interface OnClickListener {
        void onClickOk(String route);

        void onClickCancel();
    }

    /**
     * Here close runs before the listener, so the callback sees the dialog already dismissed.
     */
    private void notifyCancel() {
        close();
        if (listener != null){
            listener.onClickCancel();
        }
    }

    /**
     * Passes selectedRoute as it stands, which is null if the picker has not yet reported a
     * choice.
     */
    private void notifyOk() {
        close();
        if (listener != null){
            listener.onClickOk(selectedRoute);
        }
    }

    private void initExtras() {
    }

    /**
     * With no routes the tap does nothing, so the picker is never built over an empty list.
     */
    private void openRoutePicker() {
        if (routes.isEmpty()) return;
        showPicker();
    }

    private void setClickListeners() {
        viewBinding.btnOk.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                notifyOk();
            }
        });

        viewBinding.llRouteChange.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                openRoutePicker();
            }
        });

        viewBinding.tvCancel.setOnClickListener(new AbstractCustomClickListener2() {
            @Override
            public void onSingleClickListener() {
                notifyCancel();
            }
        });
    }

    /**
     * Builds a fresh picker on each call, using a custom layout whose own finish and cancel views
     * are wired here. It then fills the picker with routes, anchors its dialog to the bottom and
     * shows it.
     */
    private void showPicker() {
        //条件选择器   create options picker
        pickerView = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selectedRoute = routes.get(options1);
                // options1 is the position in routes. Once any choice arrives, the route label
                // turns dark and OK is enabled.
                viewBinding.tvRoute.setText(selectedRoute);
                viewBinding.tvRoute.setTextColor(ContextCompat.getColor(context, R.color.col_212121));
                viewBinding.btnOk.setEnabled(true);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_route_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView finishTv = (TextView) v.findViewById(R.id.tv_finish);
                        FrameLayout cancelTv = (FrameLayout)v.findViewById(R.id.tv_cancel);
                        finishTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the wheel's current position to the select
                                // listener above before the picker closes. Cancel closes without
                                // calling it, so selectedRoute keeps its previous value.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                        cancelTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setCancelText(context.getString(R.string.common_btn_cancel))//取消按钮文字
                .setSubmitText(context.getString(R.string.common_text_confirm))
                .setContentTextSize(22)//滚轮文字大小
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .setCyclic(false, false, false)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(ContextCompat.getColor(context, R.color.col_20D169))//确定按钮文字颜色
                .setCancelColor(ContextCompat.getColor(context, R.color.col_666666))//取消按钮文字颜色
                .setTextColorCenter(ContextCompat.getColor(context, R.color.col_212121))//设置选中项文字颜色
                .setTextColorOut(ContextCompat.getColor(context, R.color.col_999999))//设置没有被选中项文字的颜色
                .setDividerColor(ContextCompat.getColor(context, R.color.tra))//设置分割线的颜色
                .setItemVisibleCount(5)//设置可见项数
                .setCyclic(false, false, false)//是否循环滚动
                .setBgColor(ContextCompat.getColor(context, R.color.tra))//设置背景颜色
                .setSelectOptions(0)//默认选中项
                .isRestoreItem(true)//切换时,是否还原,设置默认选中第一项
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setLabels("", "", "")//设置选择的三级单位
                .isDialog(true)//是否显示为对话框样式
                .build();

        // The single routes list gives the picker one wheel, so only options1 in the callback
        // carries meaning.
        pickerView.setPicker(routes);

        // 获取 Picker 的 Dialog 并设置属性
        Dialog pickerDialog = pickerView.getDialog();
        if (null != pickerDialog) {
            // Full width, content height and bottom gravity let the picker's container sit along
            // the bottom edge with no side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,  // 宽度占满
                    FrameLayout.LayoutParams.WRAP_CONTENT,  // 高度自适应
                    Gravity.BOTTOM                    // 底部对齐
            );
            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window window = pickerDialog.getWindow();
            if (window != null) {
                // The slide animation and bottom gravity apply to the picker's own window,
                // separate from this dialog's centered window.
                window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }

        pickerView.show();
    }
    /**
     * One flag covers both outside touch and the back key. Called before build, the null dialog's
     * exception is caught and passed to L.e.
     */
    public SbsWaySelectDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        try {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setCancelable(canceledOnTouchOutside);
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }

    public void setOnClickDialogListener(OnClickListener listener){
        this.listener=listener;
    }

    /**
     * Does nothing if the dialog was never built or is already showing; exceptions from show are
     * caught and passed to L.e.
     */
    public SbsWaySelectDialog show() {
        try {
            if (null != dialog) {
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } catch (Exception ex) {
            L.e("request_error", ex.getMessage(), ex);
        }
        return this;
    }
}
