/*
 * Shows a bottom-anchored list of domain environments from DomainConfig and lets the user pick
 * one; on the switch button it saves the pick and reports its name. build resets the selection,
 * inflates the layout, wires the buttons, fills the RecyclerView and then creates the Dialog. An
 * item tap goes through selectItem, which leaves exactly one list entry marked and records it in
 * env. The switch button then runs applySelectedDomain and dismisses. The list, the adapter and
 * env are shared between these steps, and the cancel area reports onCancel before closing.
 */
package app.dialog;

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

import app.clicks.ThrottledClickListener;
import app.util5.DomainConfig;
import app.util5.Logger;

import com.ralredex.ebike.R;
import com.ralredex.ebike.adapter.DomainEnvAdapter;
import com.ralredex.ebike.bean.DomainEnvBean;

import java.util.ArrayList;

public class DomainSwitchDialog {

    public Context context;
    public Dialog dialog;
    public Button switchButton;
    public RecyclerView recyclerView;
    public FrameLayout cancelLayout;
    public DomainEnvAdapter adapter;
    public ArrayList<DomainEnvBean> domainEnvs;
    public DomainEnvBean env;

    public final Dialog createDialog(Activity context, View view) {
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();

        dialogWindow.setGravity(Gravity.BOTTOM);
        // 获取窗口属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        return dialog;
    }

    /**
     * context must be stored before setupRecyclerView runs, since that method reads the field to
     * build the layout manager, the list and the adapter. Clearing env means a rebuilt dialog
     * starts with no choice, so pressing switch right away is reported as a cancel.
     */
    public DomainSwitchDialog build(final Activity context, OnSwitchListener listener) {
        this.context = context;
        this.listener = listener;
        this.env = null;
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }

        View view = View.inflate(context, R.layout.layout_domain_switch_2_dialog, null);
        switchButton = (Button) view.findViewById(R.id.btn_switch);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycle_view);
        cancelLayout = (FrameLayout) view.findViewById(R.id.fl_cancel);

        bindClickListeners();
        setupRecyclerView();

        createDialog(context, view);
        return this;
    }

    public DomainSwitchDialog dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    // Saves the selected environment and reports it; without a selection the switch counts as cancelled
    public final void applySelectedDomain() {
        // Saving also needs a listener: with an environment chosen but no listener set, nothing is
        // stored and nothing is reported.
        if (env != null && context != null) {
            if (listener != null) {
                DomainConfig.saveDomainEnv(context, env);
                listener.onDomainChanged(env.getDomainTempName());
            }
        } else if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * Invalid calls return without changing anything: no list, an empty list, no adapter, or a
     * position outside 0 to size-1. For a list of three entries and position 1, entries 0 and 2
     * are cleared, entry 1 is marked and becomes env, and the adapter is handed the same list to
     * redraw.
     */
    public final void selectItem(int position) {
        if (domainEnvs == null || domainEnvs.isEmpty() || adapter == null) {
            return;
        }
        if (position < 0 || position >= domainEnvs.size()) {
            return;
        }
        for (int i = 0; i < domainEnvs.size(); i++) {
            domainEnvs.get(i).setSelect(false);
        }
        env = domainEnvs.get(position);
        env.setSelect(true);
        adapter.setItems(domainEnvs);
    }

    public final void bindClickListeners() {
        switchButton.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                confirmSwitch();
            }
        });

        // Reports onCancel first and then closes, without touching env, so a later switch press on
        // the same instance still uses the earlier pick.
        cancelLayout.setOnClickListener(new ThrottledClickListener(200) {
            @Override
            public void onThrottledClick() {
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The list object fetched here is the one selectItem edits in place and passes back to the
        // adapter.
        domainEnvs = DomainConfig.getDomainEnvList(context);
        adapter = new DomainEnvAdapter(context, domainEnvs);
        recyclerView.setAdapter(adapter);
        adapter.setOnClickItemListener(new DomainEnvAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                selectItem(position);
            }
        });
    }

    /**
     * The listener sees the result before the dialog closes; dismiss runs even when no environment
     * was picked.
     */
    public final void confirmSwitch() {
        applySelectedDomain();
        dismiss();
    }

    public DomainSwitchDialog setCancelable(boolean cancelable) {
        try {
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setCancelable(cancelable);
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public DomainSwitchDialog show() {
        try {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            Logger.logError("request_error", e.getMessage(), e);
        }
        return this;
    }

    public OnSwitchListener listener;

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.listener = listener;
    }

    public interface OnSwitchListener {
        void onDomainChanged(String newDomain);

        void onCancel();
    }
}
