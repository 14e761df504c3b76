/*
 * Contract for a timed scan: start with a listener and timeout, query progress, stop early.
 */
package blescan;

public interface Scanner {

    void startScan(ScanListener listener, long timeout);

    boolean isScanning();

    void stop();
}
