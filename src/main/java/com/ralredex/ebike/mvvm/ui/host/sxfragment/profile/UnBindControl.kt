/*
 * Lifecycle-aware holder for two dialogs used in the unbind flow: a notice whose confirm and
 * cancel report to a ProfileEditCallback, and a discount image dialog. Both dialogs are built once
 * and reused, and the notice text and callback are replaced on each showNotice call. On pause, an
 * open notice is dismissed and reported as success, the same as a confirm. On destroy, both
 * dialogs and the callback are released. The hooks run only once the instance is added as an
 * observer of the owner's lifecycle.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dialog.CommonDialog2
import app.dialog.ThBindEmailDiscountDialog
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity

//维护关于解绑定的流程
class UnBindControl : DefaultLifecycleObserver {

    private var noticeDialog: CommonDialog2? = null
    private var discountDialog: ThBindEmailDiscountDialog? = null
    /**
     * The notice listener is created once and reads this field on each click, so it always reaches
     * the callback from the latest showNotice call.
     */
    private var callback: ProfileEditCallback? = null

    fun showNotice(mActivity: BaseActivity?, callback: ProfileEditCallback?, msg: String?) {
        if (null != mActivity) {
            this.callback=callback
            if (noticeDialog == null) {
                noticeDialog = CommonDialog2().init(mActivity, object : CommonDialog2.CommonDialogListener {
                            override fun onConfirm() {
                                this@UnBindControl.callback?.onSuccess()
                            }

                            override fun onCancel() {
                                this@UnBindControl.callback?.onFailure()
                            }

                        }).setTitleText(mActivity.getString(R.string.common_text_notice))
                        .setMsgText(msg)
                        .setCancelable(false);
            }
            noticeDialog?.setMsgText(msg)?.show()

        }

    }

    fun showDiscountImage(mActivity: BaseActivity?, discountImageUrl: String?) {
        // Skips when the url is null or empty or the activity is null. Otherwise it builds the
        // dialog once and passes it the url, with null mapped to an empty string.
        if (!TextUtils.isEmpty(discountImageUrl) && null != mActivity) {
            if (null == discountDialog) {
                discountDialog = ThBindEmailDiscountDialog(mActivity, object : ThBindEmailDiscountDialog.DiscountListener {}).build().setCancelable(false)
            }
            discountDialog?.setImageUrl(discountImageUrl ?: "")
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }


    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (noticeDialog != null && noticeDialog!!.isShowing) {
            noticeDialog?.dismissDialog()
           callback?.onSuccess()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }


    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        callback=null
        noticeDialog?.dismissDialog()
        noticeDialog = null
        discountDialog?.dismiss()
        discountDialog = null

    }

}
