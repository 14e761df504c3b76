/*
 * Starts a target activity from a host activity with a fresh intent that keeps only the host
 * intent's data, adding an optional bundle under "action_bundle_data". Nothing happens if either
 * the host or the target is null.
 */
package com.ralredex.ebike.mvvm.ui.logoff

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.ralredex.ebike.mvvm.ui.main.MainHelp
import com.ralredex.ebike.utils.L

class LoginUtil {

    companion object {

        @JvmStatic
        fun goToActivity(hostActivity: Activity?, targetClass: Class<*>?, bundle: Bundle?)
        {
            if(targetClass == null)
                return
            if(hostActivity == null)
                return
            val intent = MainHelp.buildNewIntent(hostActivity.intent)
            intent.setClass(hostActivity,targetClass)
            if(bundle!=null){
                intent.putExtra("action_bundle_data",bundle)
            }

            // The launch happens only if some activity resolves the intent. Otherwise it just
            // logs, and an exception from startActivity is caught and logged.
            if (intent.resolveActivity(hostActivity.packageManager) != null) {
                L.e("request","当前 Activity 存在")
                try {
                    hostActivity.startActivity(intent)
                } catch (e: Exception) {
                    L.e("request","当前 Activity 存在",e)
                }
            }else{
                L.e("request","当前 Activity 不存在")
            }
        }
    }



}
