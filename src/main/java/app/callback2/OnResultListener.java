/*
 * Receives a single result made of three strings: direction, content and log.
 */
package app.callback2;

public interface OnResultListener {

    void onResult(String direction, String content, String log);

}
