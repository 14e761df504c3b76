package location;

import android.location.Location;

import com.ralredex.lib_base.config.LastKnowLocation;

/**
 * The app's last known location under the names its screens call; the state is the one
 * LastKnowLocation holds, so both read the same fix and city.
 */
public class LocationProvider {

    private static final LocationProvider INSTANCE = new LocationProvider();

    public static LocationProvider getInstance() {
        return INSTANCE;
    }

    private LastKnowLocation store() {
        return LastKnowLocation.getInstance();
    }

    public Location getLastLocation() {
        return store().getLastLocation();
    }

    public Location getLocation() {
        return store().getLastLocation();
    }

    public Location getCurrentLocation() {
        return store().getLastLocation();
    }

    public void setLastLocation(Location location) {
        store().setLastLocation(location);
    }

    public void setLocation(Location location) {
        store().setLastLocation(location);
    }

    public void updateLocation(Location location) {
        store().setLastLocation(location);
    }

    public void saveLocation(Location location) {
        store().setLastLocation(location);
    }

    public void setCity(String city) {
        store().setCurrentCity(city);
    }

    public void setCityName(String city) {
        store().setCurrentCity(city);
    }

    /** "lat,lng" of the last fix, or "" when there is none. */
    public String getUserLocation() {
        return store().getLastLocationString();
    }

    public boolean isFakeGps(boolean isCheckFakeGps) {
        return store().isFakeGps(isCheckFakeGps);
    }

    /** A fix from a mock provider counts as a location error. */
    public boolean hasLocationError(boolean isCheckFakeGps) {
        return store().isFakeGps(isCheckFakeGps);
    }
}
