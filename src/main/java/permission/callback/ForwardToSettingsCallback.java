/*
 * Called with denied permissions so the caller can send the user to settings.
 */
package permission.callback;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

public interface ForwardToSettingsCallback {

    void onForward(@NonNull ForwardScope scope, @NonNull List<String> deniedList);

}
