package callback;

/**
 * Receives the result code of one Bluetooth operation: 0 for success, a negative code otherwise.
 */
public interface ErrorCallback {
    void onError(int code);
}
