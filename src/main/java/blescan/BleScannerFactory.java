/*
 * Creates a fresh BleScanner on every call, exposed only through the Scanner interface.
 */
package blescan;

public class BleScannerFactory {

    public static Scanner newScanner() {
        return new BleScanner();
    }
}
