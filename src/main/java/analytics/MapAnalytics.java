package analytics;

import org.greenrobot.eventbus.EventBus;

import event.MapEvent;

/**
 * Tells the screen that hosts a map what happened on it, as a MapEvent on the default EventBus:
 * the ride map (app.map6.MapController, codes 80xx and 9036-9043), the gold parking map
 * (app.dalvobex.ParkingMapController, 9013-9020) and the scenic route map
 * (app.scenic.map.ScenicMapController, 9037-9039).
 */
public class MapAnalytics {

    private static void post(MapEvent event) {
        EventBus.getDefault().post(event);
    }

    private static void post(int code) {
        post(new MapEvent(code));
    }

    private static MapEvent at(int code, double lat, double lng) {
        MapEvent event = new MapEvent(code);
        event.setLatLng(lat, lng);
        return event;
    }

    private static MapEvent withId(int code, String id, Object data) {
        MapEvent event = new MapEvent(code);
        event.setId(id);
        event.setData(data);
        return event;
    }

    private static MapEvent withFlag(int code, boolean valid) {
        MapEvent event = new MapEvent(code);
        event.setValid(valid);
        return event;
    }

    private static MapEvent withAddress(int code, String address, String lat, String lng) {
        MapEvent event = new MapEvent(code);
        event.setAddress(address, lat, lng);
        return event;
    }

    // ride map

    /** The camera settled on a new centre: look for vehicles around it. */
    public static void logSearch(double lat, double lng) {
        post(at(8001, lat, lng));
    }

    /** A tap that needs a signed-in account came without one. */
    public static void showPermissionDenied() {
        post(8002);
    }

    public static void setLoadingVisible(boolean visible) {
        post(withFlag(8003, visible));
    }

    /** The selection was dropped; type says by what (1001 map tap, 1002 locate, 1003 search, 1004 refresh). */
    public static void logActionType(int type) {
        MapEvent event = new MapEvent(8004);
        event.setType(type);
        post(event);
    }

    public static void logDeviceClick(String tid, double lat, double lng) {
        MapEvent event = at(8005, lat, lng);
        event.setId(tid);
        post(event);
    }

    /** A nearby vehicle's info window was tapped: ring it. */
    public static void logMarkerClick(String key, String tid) {
        MapEvent event = withId(8006, tid, null);
        event.setKey(key);
        post(event);
    }

    public static void logParkClick(String qrCode, Object parkAreaInfo) {
        post(withId(8007, qrCode, parkAreaInfo));
    }

    /** The address of the tapped parking area was found. */
    public static void logParkGuide(String address, String lat, String lng) {
        post(withAddress(8008, address, lat, lng));
    }

    public static void logLocateClick() {
        post(8010);
    }

    public static void logMarkersCleared() {
        post(8011);
    }

    public static void logHomeClick(String eventName) {
        MapEvent event = new MapEvent(8012);
        event.setEventName(eventName);
        post(event);
    }

    /** A gold parking area's info window was tapped outside a ride: show its rules. */
    public static void logMarkerType(String parkAreaType) {
        post(withId(9012, parkAreaType, null));
    }

    /** During a ride, the gold parking area's info window was tapped: show its guide. */
    public static void logNavigate(String address, String lat, String lng, String parkAreaType) {
        MapEvent event = withAddress(9033, address, lat, lng);
        event.setId(parkAreaType);
        post(event);
    }

    /** Whether the rider is close enough to the selected gold parking area. */
    public static void setNavVisible(boolean valid) {
        post(withFlag(9021, valid));
    }

    public static void logScenicClick(String spotId, double lat, double lng) {
        MapEvent event = at(9036, lat, lng);
        event.setId(spotId);
        post(event);
    }

    /** Scenic spots are shown without their route: ask for the route's KML. */
    public static void logScenicShown() {
        post(9039);
    }

    /** The nearest scenic spot still to check in at, or null for none. */
    public static void logNearestSpot(Object spot) {
        post(withId(9040, null, spot));
    }

    /** A fence area that carries a tips card was tapped. */
    public static void logFenceClick() {
        post(9042);
    }

    public static void logMapClick() {
        post(9043);
    }

    // gold parking map

    public static void onMapModeChanged(boolean showCenterIcon) {
        post(withFlag(9013, showCenterIcon));
    }

    public static void searchNearby(double lat, double lng) {
        post(at(9014, lat, lng));
    }

    public static void onMapReset(int goldParkingNum) {
        MapEvent event = new MapEvent(9015);
        event.setNum(goldParkingNum);
        post(event);
    }

    public static void onMoveToMyLocation() {
        post(9016);
    }

    public static void onParkingInfoWindowClick() {
        post(9017);
    }

    public static void onNotReady() {
        post(9018);
    }

    public static void onParkingSelected(String qrCode, Object parkAreaInfo) {
        post(withId(9019, qrCode, parkAreaInfo));
    }

    public static void onAddressResolved(String address, String lat, String lng) {
        post(withAddress(9020, address, lat, lng));
    }

    // scenic route map

    public static void trackScenicLoaded() {
        post(9037);
    }

    public static void trackScenicClick(String spotId, double lat, double lng) {
        MapEvent event = at(9038, lat, lng);
        event.setId(spotId);
        post(event);
    }

    /** The map is ready: ask for the route's KML. */
    public static void trackMapReady() {
        post(9039);
    }
}
