/*
 * Callback contract reporting a permission request's overall and per-permission outcome.
 */
package app.callback2

interface PermissionResultListener {
    fun onPermissionResult(allGranted: Boolean, grantedPermissions: List<String>?, deniedPermissions: List<String>?)
}
