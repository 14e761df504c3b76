/*
 * Matches CustomPermissionDialog except that it inflates custom_permisson_dialog_layout_2. It
 * shows the caller's message and hands PermissionX the permission list plus the confirm and cancel
 * views.
 */
package com.ralredex.ebike.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.permissionx.guolindev.dialog.RationaleDialog;
import com.ralredex.ebike.R;

import java.util.List;

public class CustomPermissionDialog2 extends RationaleDialog {
    private Context context;
    private String message;
    private List<String> permissions;

    public CustomPermissionDialog2(@NonNull Context context) {
        super(context);
    }

    /**
     * The full setup happens only here. The window is centered and made to fill the screen, and
     * assigning lp.flags leaves FLAG_NOT_TOUCH_MODAL as the only flag in the attributes.
     */
    public CustomPermissionDialog2(Context context, String message, List<String> permissions, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.message = message;
        this.permissions = permissions;

        setContentView(R.layout.custom_permisson_dialog_layout_2);

        TextView tvInfo = findViewById(R.id.tv_msg);
        tvInfo.setText(message);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
    }

    @NonNull
    @Override
    public List<String> getPermissionsToRequest() {
        return permissions;
    }

    @Nullable
    @Override
    public View getNegativeButton() {
        return findViewById(R.id.btn_cancel);
    }

    @NonNull
    @Override
    public View getPositiveButton() {
        return findViewById(R.id.btn_confirm);
    }
}
