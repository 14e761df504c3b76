/*
 * Click actions for a contact prompt offering app, email and join options.
 */
package com.ralredex.ebike.mvvm.ui.sms

interface ContactUsCallback {
    fun onClickApp();

    fun onClickEmail();

    fun onClickJoin();
}
