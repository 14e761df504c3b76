/*
 * Holds one process-wide, nullable ButtonInfo that is set from outside. Its getters read that
 * value and fall back to defaults while it is unset: null for each URL, 1 for each site value and
 * 0 for the word type.
 */
package com.ralredex.ebike.manager

import com.ralredex.ebike.bean.data.ButtonInfo

class ButtonBgManager {
    companion object {
        val instance: ButtonBgManager
            get() = InstanceHolder.getManager()
    }

    /**
     * The nested holder object is created on first access to instance, so every caller gets the
     * same ButtonBgManager.
     */
    private object InstanceHolder {
        private val manager: ButtonBgManager = ButtonBgManager()

        fun getManager(): ButtonBgManager {
            return manager
        }
    }

    var buttonInfo: ButtonInfo? = null

    fun faqBgUrl(): String? {
        // Copying the field into a local reads it once, so a reassignment from another thread
        // cannot fall between the null check and the field read.
        val buttonInfo1 = buttonInfo
        return buttonInfo1?.faq
    }

    fun faqSite(): Int {
        val buttonInfo1 = buttonInfo
        return buttonInfo1?.faqSite ?: 1
    }

    fun reportBgUrl(): String? {
        val buttonInfo1 = buttonInfo
        return buttonInfo1?.ri
    }

    fun reportSite(): Int {
        val buttonInfo1 = buttonInfo
        return buttonInfo1?.riSite ?: 1
    }

    fun scanBgUrl(): String? {
        val buttonInfo1 = buttonInfo
        return buttonInfo1?.scr
    }

    fun scanSite(): Int {
        val buttonInfo1 = buttonInfo
        return buttonInfo1?.scrSite ?: 1
    }

    fun scanWordType(): Int {
        val buttonInfo1 = buttonInfo
        return buttonInfo1?.showScrWord ?: 0
    }

    fun topUpBgUrl(): String? {
        val buttonInfo1 = buttonInfo
        return buttonInfo1?.tu
    }

    fun topUpSite(): Int {
        val buttonInfo1 = buttonInfo
        return buttonInfo1?.tuSite ?: 1
    }

}
