package app.bike;

/**
 * The vehicle state that the Bluetooth client reads from a lock: the result of the last
 * operation and the fields PayloadParser takes from the lock's status frame.
 */
public class BikeState {
    private int resultCode;
    private Byte[] rawData;
    private String deviceCode;
    private int[] shock = new int[3];
    private int speed;
    private int[] intervals = new int[4];
    private int displayStyle;
    /** Eight status flags; index 2 is the lock state (0 closed, 1 open). */
    private int[] status = new int[8];

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Byte[] getRawData() {
        return rawData;
    }

    public void setRawData(Byte[] rawData) {
        this.rawData = rawData;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int[] getShock() {
        return shock;
    }

    public void setShock(int[] shock) {
        this.shock = shock;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int[] getIntervals() {
        return intervals;
    }

    public void setIntervals(int[] intervals) {
        this.intervals = intervals;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    public void setDisplayStyle(int displayStyle) {
        this.displayStyle = displayStyle;
    }

    public int[] getStatus() {
        return status;
    }

    public void setStatus(int[] status) {
        this.status = status;
    }
}
