/*
 * Resets the content fragment's map state and sets the shared hide flag back to false, but only
 * when hide is true and the activity has its region config initialised.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.fragment.ContentFragment
import com.ralredex.ebike.manager.ShareVMHelper

class LDObContentF {

    companion object {
        fun hideMarkAndDetail(
            activity: BaseActivity?,
            contentFragment: ContentFragment?,
            hide: Boolean
        ) {
            // A null activity, hide being false, or an uninitialised region config all return
            // without change. A null fragment still lets the flag reset.
            activity?.let { mActivity ->
                if (!hide) {
                    return
                }
                if (!mActivity.haveInitRegionConfig()) {
                    return
                }
                contentFragment?.resetMapState()
                ShareVMHelper.changeHideMarkAndDetailValue(mActivity, false)
            }
        }

    }
}
