/*
 * Supplies a custom rationale dialog to PermissionX. It shows a message and returns its own cancel
 * and confirm buttons and the permission list, which the library uses to run the request.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

import java.util.List;
import com.permissionx.guolindev.dialog.RationaleDialog;

public class PermissionDialog extends RationaleDialog {

    public Context context;
    public String message;
    public List<String> permissions;


    public PermissionDialog(@NonNull Context context, String msg, List<String> permissions, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.message = msg;
        this.permissions = permissions;
        setContentView(R.layout.custom_permisson_dialog_layout);
        TextView tvMsg = (TextView) findViewById(R.id.tv_msg);
        tvMsg.setText(msg);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Plain assignment replaces every window flag already set with FLAG_NOT_TOUCH_MODAL alone;
        // the window is then sized to fill the screen.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    @Nullable
    @Override
    public View getNegativeButton() {
        return (Button) findViewById(R.id.btn_cancel);
    }

    @NonNull
    @Override
    public View getPositiveButton() {
        return (Button) findViewById(R.id.btn_confirm);
    }

    @NonNull
    @Override
    public List<String> getPermissionsToRequest() {
        return permissions;
    }
}
