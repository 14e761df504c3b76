/*
 * Callback that reports whether requested permissions were granted or denied.
 */
package com.ralredex.lib_base.callback;

public interface PermissionsRequestCallback {
    void onPermissionsGrant();
    void onPermissionsDenied();
}
