package query;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.fragment.ContentFragment;

/**
 * What the map screen does when its query ends: after a success the map data is requested again,
 * after a failure the network error is shown.
 */
public final class QueryResultHelper {

    private QueryResultHelper() {
    }

    public static void onSuccess(ContentFragment fragment) {
        if (fragment != null) {
            fragment.requestMapData();
        }
    }

    public static void onFailure(MainActivity activity) {
        if (activity != null) {
            activity.showToast(activity.getString(R.string.common_text_neterrortryagain));
        }
    }
}
