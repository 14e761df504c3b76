/*
 * Reports a start event, text messages, and an error given as a string.
 */
package app.callback2;

public interface StatusListener {
    void onStart();

    void onMessage(String message);

    void onError(String error);
}
