/*
 * Declares a memberless type that OtherLoginControl holds in pendingListener and clears on
 * destroy.
 */
package com.ralredex.ebike.mvvm.ui.sms

interface OtherLoginListener
