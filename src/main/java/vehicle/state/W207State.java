/*
 * Mutable holder for one W207 report: latitude and longitude, each split into degree and minute
 * parts, satellite count, GPS state, total mileage, battery, charge count, a charging flag,
 * nine-slot error codes, controller state and a sustained flag. All thirteen fields are public,
 * each has a setter, none has a getter, and toString prints every one.
 */
package vehicle.state;

import java.util.Arrays;

public class W207State {
    /**
     * Degrees and minutes are stored as separate doubles; nothing here combines them into one
     * coordinate.
     */
    public double latitudeDegree;
    public double latitudeMinute;
    public double longitudeDegree;
    public double longitudeMinute;
    public int satellite;
    public int totalMileage;
    public int battery;
    public int chargeCount;
    public boolean charging;
    /**
     * Starts as nine zeros until setErrorCode replaces the reference.
     */
    public int[] errorCode = {0, 0, 0, 0, 0, 0, 0, 0, 0};

    public int ctrlState;
    public boolean sustained;
    /**
     * Starts at zero; the hex literal still prints in decimal in toString.
     */
    public int gpsState = 0x00;

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setChargeCount(int chargeCount) {
        this.chargeCount = chargeCount;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    public void setCtrlState(int ctrlState) {
        this.ctrlState = ctrlState;
    }

    /**
     * Stores the given array reference, so its length can differ from nine, and a null argument
     * makes toString print errorCode=null.
     */
    public void setErrorCode(int[] errorCode) {
        this.errorCode = errorCode;
    }

    public void setGpsState(int gpsState) {
        this.gpsState = gpsState;
    }

    public void setLatitudeDegree(double latitudeDegree) {
        this.latitudeDegree = latitudeDegree;
    }

    public void setLatitudeMinute(double latitudeMinute) {
        this.latitudeMinute = latitudeMinute;
    }

    public void setLongitudeDegree(double longitudeDegree) {
        this.longitudeDegree = longitudeDegree;
    }

    public void setLongitudeMinute(double longitudeMinute) {
        this.longitudeMinute = longitudeMinute;
    }

    public void setSatellite(int satellite) {
        this.satellite = satellite;
    }

    public void setSustained(boolean sustained) {
        this.sustained = sustained;
    }

    public void setTotalMileage(int totalMileage) {
        this.totalMileage = totalMileage;
    }

    @Override
    public String toString() {
        return "W207State{" +
                "latitudeDegree=" + latitudeDegree +
                ", latitudeMinute=" + latitudeMinute +
                ", longitudeDegree=" + longitudeDegree +
                ", longitudeMinute=" + longitudeMinute +
                ", satellite=" + satellite +
                ", totalMileage=" + totalMileage +
                ", battery=" + battery +
                ", chargeCount=" + chargeCount +
                ", charging=" + charging +
                ", errorCode=" + Arrays.toString(errorCode) +
                ", ctrlState=" + ctrlState +
                ", sustained=" + sustained +
                ", gpsState=" + gpsState +
                '}';
    }
}
