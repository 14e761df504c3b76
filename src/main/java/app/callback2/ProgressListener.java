/*
 * Reports an integer progress value for a URL, and a separate status notification for that URL.
 */
package app.callback2;

public interface ProgressListener {

    void onProgress(String url,int progress);
    void onStatus(String url);

}
