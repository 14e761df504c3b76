/*
 * Handles the content-fragment hide event: only when hide is true and isAppReady() passes does it
 * reset the fragment's map state and clear the HideSeventh flag, and the flag is cleared even if
 * contentFragment is null.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import app.common.ShareEventHelper
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.fragment.ContentFragment

/**
 * Fragment 事件处理辅助类
 */
object HostFragmentHelper {

    val actions = FragmentActions()

    class FragmentActions {
        fun hideContentFragment(activity: BaseActivity?, contentFragment: ContentFragment?, hide: Boolean) {
            activity?.let { act ->
                if (hide && act.isAppReady()) {
                    contentFragment?.resetMapState()
                    ShareEventHelper.setHideSeventh(act, false)
                }
            }
        }
    }
}
