/*
 * Called with the denied permissions so the caller can explain why they are needed, before or
 * after the request.
 */
package permission.callback;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public interface ExplainReasonCallback {

    void onExplain(@NonNull ExplainScope scope, @NonNull List<String> deniedList, boolean beforeRequest);

}
