/*
 * Base ScanListener that keeps the listener subclasses forward scan events to.
 */
package dedupe;

import blescan.ScanListener;

public abstract class DelegatingCallback implements ScanListener {

    public ScanListener delegate;

    public DelegatingCallback(ScanListener delegate) {
        this.delegate = delegate;
    }
}
