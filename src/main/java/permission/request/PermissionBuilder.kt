/*
 * Splits requested permission names into normal and special sets and hands both to the permission
 * library's builder. Names listed by SpecialPermissions.all() go to the special set and all others
 * go to the normal set, and the sets collapse duplicates. Two special permissions are moved to the
 * normal set depending on the device SDK and the app's target SDK.
 */
package permission.request

import access.SpecialPermissions
import android.Manifest
import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.request.PermissionBuilder as PxPermissionBuilder

class PermissionBuilder(activity: FragmentActivity) {
    private var activity: FragmentActivity? = activity
    private var fragment: Fragment? = null

    fun buildRequestFor(vararg permissions: String): PxPermissionBuilder {
        return buildRequest(permissions.toList())
    }

    fun buildRequest(permissions: List<String>): PxPermissionBuilder {
        val normalPermissions = mutableSetOf<String>()
        val specialPermissions = mutableSetOf<String>()

        permissions.forEach {
            when (it) {
                in SpecialPermissions.all() -> specialPermissions.add(it)
                else -> normalPermissions.add(it)
            }
        }

        val sdkInt = Build.VERSION.SDK_INT
        val targetSdkVersion = activity?.applicationInfo?.targetSdkVersion
            ?: fragment!!.requireContext().applicationInfo.targetSdkVersion

        // Android Q, background location permission must request separately
        if (specialPermissions.contains(Manifest.permission.ACCESS_BACKGROUND_LOCATION) &&
            (sdkInt == Build.VERSION_CODES.Q
                    || (sdkInt == Build.VERSION_CODES.R && targetSdkVersion < Build.VERSION_CODES.R))
        ) {
            // Example: on API 30 with targetSdk 29, background location moves to the normal set,
            // but with targetSdk 30 it stays special.
            specialPermissions.remove(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            normalPermissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        }

        // Android T POST_NOTIFICATIONS permission must request separately
        if (specialPermissions.contains(Manifest.permission.POST_NOTIFICATIONS)
            && sdkInt >= Build.VERSION_CODES.TIRAMISU && targetSdkVersion >= Build.VERSION_CODES.TIRAMISU) {
            // Example: an API 33 device with targetSdk 33 moves POST_NOTIFICATIONS to the normal
            // set, while a lower value on either side leaves it special.
            specialPermissions.remove(Manifest.permission.POST_NOTIFICATIONS)
            normalPermissions.add(Manifest.permission.POST_NOTIFICATIONS)
        }

        return PxPermissionBuilder(activity, fragment, normalPermissions, specialPermissions)
    }
}
