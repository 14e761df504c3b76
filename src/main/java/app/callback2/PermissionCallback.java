package app.callback2;

/**
 * Hears how a permission request ended. The helper reports onGranted or onDenied; a screen
 * overrides whichever names it knows, and each hands on to its counterpart.
 */
public interface PermissionCallback {

    default void onGranted() {
        onPermissionGranted();
    }

    default void onDenied() {
        onPermissionDenied();
    }

    default void onPermissionGranted() {
    }

    default void onPermissionDenied() {
    }
}
