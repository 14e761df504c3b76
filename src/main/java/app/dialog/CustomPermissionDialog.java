package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralredex.ebike.R;

import java.util.List;
import com.permissionx.guolindev.dialog.RationaleDialog;

/**
 * Full-screen centered permission prompt. The message goes into tv_msg, and the permission list is
 * returned unchanged from b().
 */
public class CustomPermissionDialog extends RationaleDialog {

    public Context context;
    public String message;
    public List<String> permissions;

    public CustomPermissionDialog(Context context, String message, List<String> permissions, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.message = message;
        this.permissions = permissions;

        setContentView(R.layout.custom_permisson_dialog_layout_2);
        ( (TextView) findViewById(R.id.tv_msg)).setText(message);


        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Plain assignment replaces every flag already on the window with FLAG_NOT_TOUCH_MODAL
        // alone.
        wl.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
    }

    @Override
    @NonNull
    public View getPositiveButton() {
        // Declared non-null, so the layout must contain btn_confirm.
        return findViewById(R.id.btn_confirm);
    }

    @Override
    @NonNull
    public List<String> getPermissionsToRequest() {
        return permissions;
    }

    @Override
    @Nullable
    public View getNegativeButton() {
        // May return null if the layout has no btn_cancel, as the annotation allows.
        return findViewById(R.id.btn_cancel);
    }
}
