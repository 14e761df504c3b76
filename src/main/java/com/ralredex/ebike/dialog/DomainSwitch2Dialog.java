/*
 * Lets the user pick one server domain from a list, then either switch to it or skip. build
 * dismisses any earlier dialog, clears the previous choice, inflates the views, wires the two
 * buttons, loads the entries from DomainUtil.getDomainList into a RecyclerView and creates a
 * bottom sheet. Tapping a row makes it the only selected entry. The switch button saves that entry
 * through DomainUtil.saveDomain and reports its temp name to OnSwitchListener, or calls skip when
 * nothing was chosen. Both paths close the sheet.
 */
package com.ralredex.ebike.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.DomainEnvAdapter;
import com.ralredex.ebike.bean.DomainEnvBean;
import com.ralredex.ebike.customview.AbstractCustomClickListener2;
import com.ralredex.ebike.utils.DomainUtil;
import com.ralredex.ebike.utils.L;

import java.util.ArrayList;

public class DomainSwitch2Dialog {

    private Dialog dialog;
    private Context context;
    private Button switchButton;
    private RecyclerView recyclerView;
    private FrameLayout cancelLayout;

    private ArrayList<DomainEnvBean> envList;
    private DomainEnvAdapter adapter;
    private DomainEnvBean selectedEnv;
    private OnSwitchListener listener;

    public DomainSwitch2Dialog() {}

    /**
     * selectedEnv is reset so that a reused instance does not keep a choice from an earlier build.
     * Any exception from dismissing the earlier dialog is caught and passed to L.e, so the build
     * still continues.
     */
    public DomainSwitch2Dialog build(Activity activity, OnSwitchListener listener){

        this.context = activity;
        this.listener = listener;
        this.selectedEnv = null;

        try {
            if (dialog != null){
                dialog.dismiss();
                dialog = null;
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);

        }

        View contentView = View.inflate(activity, R.layout.layout_domain_switch_2_dialog, null);
        switchButton = contentView.findViewById(R.id.btn_switch);
        recyclerView = contentView.findViewById(R.id.recycle_view);
        cancelLayout = contentView.findViewById(R.id.fl_cancel);

        bindClickListeners();
        setupList();
        createDialog(activity,contentView);
        return this;
    }

    //关闭Dialog
    public DomainSwitch2Dialog close() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    //设置点击外部是否能取消
    public DomainSwitch2Dialog setCanceledOnTouchOutside(boolean cancel) {
        try {
            dialog.setCanceledOnTouchOutside(cancel);
            dialog.setCancelable(cancel);
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }
        return this;
    }

    //弹窗完成，显示dialog
    public DomainSwitch2Dialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }catch (Exception e){
            L.e("request_error",e.getMessage(),e);
        }

        return this;
    }

    /**
     * Stores the dialog in the field as well as returning it. It uses the ActionSheetDialogStyle
     * theme, a no-argument ColorDrawable background and bottom gravity.
     */
    private Dialog createDialog(Activity context,View contentView) {
        dialog = new Dialog(context,R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(contentView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();// 获取对话框当前的参数值
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    private void bindClickListeners() {
        switchButton.setOnClickListener(new AbstractCustomClickListener2(200) {

            @Override
            public void onSingleClickListener() {
                confirmSwitch();

            }
        });

        // Cancel always reports skip, whatever row is selected, then closes.
        cancelLayout.setOnClickListener(new AbstractCustomClickListener2(200) {

            @Override
            public void onSingleClickListener() {
                if (listener != null){
                    listener.skip();
                }
                close();

            }
        });

    }

    /**
     * The adapter holds the same envList that selectEnv later edits in place before calling
     * refreshData.
     */
    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        envList = DomainUtil.getDomainList(context);

        adapter = new DomainEnvAdapter(context,envList);
        recyclerView.setAdapter(adapter);

        adapter.setOnClickItemListener(new DomainEnvAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(int position) {
                selectEnv(position);

            }
        });
    }

    /**
     * Returns early for an empty list, a missing adapter, or a position outside 0 to size-1.
     * Otherwise it clears every flag and sets only the tapped one. For example, with three entries
     * and pos 1, entries 0 and 2 end false, and entry 1 ends true and becomes selectedEnv.
     */
    private void selectEnv(int pos) {
        if (envList == null || envList.isEmpty() || adapter == null
                || pos < 0 || pos >= envList.size()){
            return;
        }

        for (int i = 0; i < envList.size(); i++) {
            DomainEnvBean bean = envList.get(i);
            bean.setSelect(false);
        }
        selectedEnv = envList.get(pos);
        selectedEnv.setSelect(true);

        adapter.refreshData(envList);
    }

    /**
     * With no selection or no context, skip is reported. Otherwise the domain is saved and
     * switchEnv is called only when a listener is set, so nothing is saved without a listener. The
     * dialog closes on every path.
     */
    private void confirmSwitch() {

        if (selectedEnv == null
                || context == null){
            if (listener != null){
                listener.skip();
            }
        } else {
            if (listener != null){
                DomainUtil.saveDomain(context,selectedEnv);
                listener.switchEnv(selectedEnv.getDomainTempName());

            }

        }

        close();
    }

    /**
     * Replaces the listener given to build. The handlers read the field at tap time.
     */
    public void setOnSwitchListener(OnSwitchListener onSwitchListener){
        this.listener = onSwitchListener;
    }

    /**
     * skip is called by cancel and by confirm when nothing was chosen. switchEnv receives
     * getDomainTempName of the entry that was just saved.
     */
    public interface OnSwitchListener{
        void skip();
        void switchEnv(String name);
    }
}
