/*
 * Callback that reports permission outcomes and, separately, receives a Uri.
 */
package app.callback2

import android.net.Uri

interface PermissionUriListener {
    fun onPermissionResult(allGranted: Boolean, grantedPermissions: List<String>?, deniedPermissions: List<String>?)
    fun onUriReceived(uri: Uri)
}
