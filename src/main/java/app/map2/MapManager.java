/*
 * Forwards map actions to whichever MapService implementation ServiceManager returns. The service
 * is looked up again on every call. When none is registered the lookup gives null, and the call
 * does nothing and reports nothing.
 */
package app.map2;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.xiaojinzi.component.impl.service.ServiceManager;

public class MapManager {
    public static class Holder {
        public static final MapManager instance = new MapManager();

        public static MapManager getInstance() {
            return instance;
        }
    }

    public static MapManager getInstance() {
        return Holder.getInstance();
    }

    public void addStartEnd(String fromLocation, String toLocation) {
        // Looking the service up on each call means one that is registered after this object was
        // created is still found.
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.addStartEnd(fromLocation, toLocation);
    }

    public void addTripRoute(String trackLog) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.addTripRoute(trackLog);
    }

    public void clearMapResource() {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.clearMapResource();
    }

    public void showMap(FragmentActivity activity, FrameLayout flContent) {
        MapService service = ServiceManager.get(MapService.class);
        if (service == null) {
            return;
        }
        service.showMap(activity, flContent);
    }

    /**
     * The constructor is public and the class holds no state, so extra instances act just like the
     * shared one.
     */
    public MapManager() {

    }
}
