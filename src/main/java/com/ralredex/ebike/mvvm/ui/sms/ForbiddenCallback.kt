/*
 * Single notification raised when a forbidden state is detected.
 */
package com.ralredex.ebike.mvvm.ui.sms

interface ForbiddenCallback {

    fun haveForbidden();
}
