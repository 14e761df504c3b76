/*
 * Cancel and confirm actions for an unregister confirmation prompt.
 */
package com.ralredex.ebike.mvvm.ui.sms

interface UnRegisterCallback {

    fun onClickCancel();

    fun onClickConfirm();
}
