package event;

/**
 * What a map controller reports to the screen that hosts it, posted on the default EventBus by
 * analytics.MapAnalytics. The code tells the kind (8001 search the centre, 8005 a vehicle
 * clicked, 8007 a parking area clicked, 9014 gold parking search, 9040 nearest scenic spot ...);
 * each kind fills only the fields it needs.
 */
public class MapEvent {
    private final int code;
    private int type;
    private double lat;
    private double lng;
    private String id;
    private String key;
    private Object data;
    private String eventName;
    private boolean valid;
    private String address;
    private String latCurrent;
    private String lngCurrent;
    private int num;

    public MapEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLatLng(double lat, double lng) {
        this.lat = lat;
        this.lng = lng;
    }

    /** The clicked vehicle's tid, parking area's QR code or scenic spot's id. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** What the id names ("tid" or "tno"). */
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** The ParkAreaInfo or ScenicSpotBean that goes with the id. */
    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /** An address found for a point, with the point as the geocoder gave it back. */
    public String getAddress() {
        return address;
    }

    public String getLatCurrent() {
        return latCurrent;
    }

    public String getLngCurrent() {
        return lngCurrent;
    }

    public void setAddress(String address, String latCurrent, String lngCurrent) {
        this.address = address;
        this.latCurrent = latCurrent;
        this.lngCurrent = lngCurrent;
    }

    /** How many gold parking areas the map shows. */
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
