/*
 * Shows a list of link entries in a single SgConfigDialog tied to a lifecycle. The dialog is built
 * on the first show with a non-empty list and reused afterwards. Its selections are forwarded to
 * whichever HomeLinkListener was passed most recently. Pausing dismisses the dialog, and
 * destroying also releases the dialog and callback.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.home

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dialog.SgConfigDialog
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.host.HomeSgConfigBean

class SgConfigControl : DefaultLifecycleObserver {

    private var sgConfigView : SgConfigDialog? = null
    private var callback : HomeLinkListener? = null

    fun show(activity: BaseActivity?, callback : HomeLinkListener, list : List<HomeSgConfigBean>?){
        activity?.apply {
            // A null activity or a null or empty list changes nothing, leaving any open dialog as
            // it is.
            if(!list.isNullOrEmpty()) {
                // The callback is kept in a field rather than captured by the listener, so a
                // reused dialog reports to the latest callback.
                this@SgConfigControl.callback = callback

                // The dialog keeps the activity from the first call; later calls with another
                // activity still reuse it.
                if(sgConfigView == null) {
                    sgConfigView =
                        SgConfigDialog(this, object : SgConfigDialog.LinkClickListener {
                            override fun onLinkSelected(link: String, linkType: Int) {
                                this@SgConfigControl.callback?.onLinkClick(link,linkType)
                            }

                        }).build().setCancelable(true)
                }
                sgConfigView?.setItems(list)?.show()
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
       sgConfigView?.dismiss()
        sgConfigView = null
        callback = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        sgConfigView?.dismiss()
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
}
