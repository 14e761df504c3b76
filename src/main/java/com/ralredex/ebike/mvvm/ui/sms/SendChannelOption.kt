/*
 * Holds the channel number and two button texts filled in by SmsInputHelper.buildSendChannel.
 */
package com.ralredex.ebike.mvvm.ui.sms

class SendChannelOption {
    var channelType: Int = -1
    var switchText: String = ""
    var sendText: String = ""
}
