/*
 * Centered dialog for choosing one route from a list given to setRoutes, using a bottom-sliding
 * OptionsPickerView wheel. show inflates the binding, wires the OK, route-change and cancel views
 * and builds the dialog, which showDialog later displays. Tapping the route row opens the wheel
 * only when routes exist. A wheel selection writes selectedRoute, updates the route text and
 * enables OK. OK and cancel close both the wheel and the dialog before calling the listener.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.clicks.ThrottledClickListener;
import app.util5.Logger;
import com.ralredex.ebike.R;
import com.ralredex.ebike.databinding.LayoutSbsWaySelectBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线选择弹窗，使用 PickerView 滚轮选择路线。
 */
public class RoutePickerDialog {

    public interface RouteSelectListener {
        void onRouteSelected(String route);
        void onCancel();
    }

    public Dialog dialog;
    public LayoutSbsWaySelectBinding binding;
    public Context context;
    /**
     * A new picker is built on each showPicker call, and dismiss closes whichever instance is
     * current.
     */
    public com.bigkoo.pickerview.view.OptionsPickerView<String> pickerView;
    public RouteSelectListener listener;

    /**
     * Filled by setRoutes. The wheel indexes into this same list, so its order decides what each
     * wheel position means.
     */
    public ArrayList<String> routes = new ArrayList<>();
    /**
     * Stays null until a wheel selection is made; confirm passes it on as is.
     */
    public String selectedRoute;

    public RoutePickerDialog() {
    }

    /**
     * Listener and context are stored before the old dialog is dismissed. A failure in that
     * dismissal is logged and does not stop the rebuild.
     */
    public RoutePickerDialog show(Activity activity, RouteSelectListener listener) {
        this.listener = listener;
        this.context = activity;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        binding = LayoutSbsWaySelectBinding.inflate(LayoutInflater.from(activity));
        setupClickListeners();
        initHook();
        dialog = createDialog(activity, binding.getRoot());
        return this;
    }

    /**
     * The picker is closed first because it runs in its own dialog window, separate from this one.
     */
    public RoutePickerDialog dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                if (pickerView != null) {
                    pickerView.dismiss();
                }
                dialog.dismiss();
            }
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
            return this;
        }
    }

    /**
     * Dismisses before notifying, so the listener sees both windows already closed.
     */
    public final void cancel() {
        dismiss();
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * If OK is tapped with no wheel selection made, selectedRoute is still null and
     * onRouteSelected receives null.
     */
    public final void confirm() {
        dismiss();
        if (listener != null) {
            listener.onRouteSelected(selectedRoute);
        }
    }

    public final void initHook() {
    }

    public final Dialog createDialog(Activity activity, View contentView) {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);
        android.view.Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    public final void setupClickListeners() {
        // All three views here use the no-argument ThrottledClickListener constructor.
        binding.btnOk.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                confirm();
            }
        });

        binding.llRouteChange.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                showPickerIfRoutesExist();
            }
        });

        binding.tvCancel.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick() {
                cancel();
            }
        });
    }

    /**
     * Null or empty input is ignored and the previous routes are kept. Otherwise the list's
     * elements are replaced: setRoutes(["A","B"]) after ["X"] leaves ["A","B"].
     */
    public RoutePickerDialog setRoutes(List<String> routes) {
        if (null == routes || routes.isEmpty()) return this;
        this.routes.clear();
        this.routes.addAll(routes);
        return this;
    }

    /**
     * Keeps showPicker from building a wheel over an empty list.
     */
    public final void showPickerIfRoutesExist() {
        if (routes.isEmpty()) return;
        showPicker();
    }

    public final void showPicker() {
        // 构建路线滚轮选择器
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the first-wheel index into routes. With routes ["A","B","C"] and the
                // second row chosen, options1 is 1 and selectedRoute becomes "B".
                selectedRoute = routes.get(options1);
                binding.tvRoute.setText(selectedRoute);
                binding.tvRoute.setTextColor(ContextCompat.getColor(context, R.color.col_212121));
                binding.btnOk.setEnabled(true);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_route_options, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout supplies its own finish and cancel views. Finish calls
                        // returnData, which reports the current wheel position to the select
                        // listener above, and then closes. Cancel closes without reporting.
                        final TextView tvFinish = v.findViewById(R.id.tv_finish);
                        final FrameLayout tvCancel = v.findViewById(R.id.tv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setCancelText(context.getString(R.string.common_btn_cancel))
                .setSubmitText(context.getString(R.string.common_text_confirm))
                .setContentTextSize(22)
                .setTitleSize(20)
                .setOutSideCancelable(false)
                .setCyclic(false, false, false)
                .setTitleColor(0xFF000000)
                .setSubmitColor(ContextCompat.getColor(context, R.color.col_20D169))
                .setCancelColor(ContextCompat.getColor(context, R.color.col_666666))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.col_212121))
                .setTextColorOut(ContextCompat.getColor(context, R.color.col_999999))
                .setDividerColor(ContextCompat.getColor(context, R.color.tra))
                .setItemVisibleCount(5)
                .setCyclic(false, false, false)
                .setBgColor(ContextCompat.getColor(context, R.color.tra))
                .setSelectOptions(0)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .isDialog(true)
                .build();
        // Only the first level is supplied, so the option2 and options3 indices go unused.
        pickerView.setPicker(routes);

        // 选择器贴底显示
        Dialog pickDialog = pickerView.getDialog();
        if (pickDialog != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            lp.leftMargin = 0;
            lp.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(lp);

            Window window = pickDialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
                window.setGravity(Gravity.BOTTOM);
            }
        }
        pickerView.show();
    }

    public void setOnClickDialogListener(RouteSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Needs the dialog from show. Otherwise the caught exception is logged and nothing changes.
     */
    public RoutePickerDialog setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
            return this;
        }
    }

    /**
     * Shows only an existing, hidden dialog, so a repeated call or a call before show does
     * nothing.
     */
    public RoutePickerDialog showDialog() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            return this;
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }
}
