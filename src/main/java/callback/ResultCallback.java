/*
 * Callback contract delivering a typed value or a stop signal.
 */
package callback;

public interface ResultCallback<T> {

    void onValue(T value);

    void onStopped();
}
