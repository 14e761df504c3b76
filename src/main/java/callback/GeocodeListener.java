package callback;

/**
 * Receives the result of a reverse-geocode request: the address found for lat and lng, or the
 * failure with its message.
 */
public interface GeocodeListener {

    void onSuccess(String address, String lat, String lng);

    void onFailure(Exception e, String msg);
}
