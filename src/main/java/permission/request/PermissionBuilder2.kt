package permission.request

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.permissionx.guolindev.PermissionMediator
import com.permissionx.guolindev.PermissionX

/**
 * Entry to runtime permission requests under the name the screens call; PermissionX does the work.
 */
object PermissionBuilder2 {

    @JvmStatic
    fun init(activity: FragmentActivity): PermissionMediator = PermissionX.init(activity)

    @JvmStatic
    fun init(fragment: Fragment): PermissionMediator = PermissionX.init(fragment)

    @JvmStatic
    fun request(activity: FragmentActivity): PermissionMediator = PermissionX.init(activity)

    @JvmStatic
    fun isGranted(context: Context, permission: String): Boolean = PermissionX.isGranted(context, permission)
}
