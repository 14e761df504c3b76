/*
 * Holds one process-wide ButtonInfo, set from outside through buttonInfo, and exposes its fields
 * through read-only getters that fall back to defaults when none is set.
 */
package app.common

import com.ralredex.ebike.bean.data.ButtonInfo

class ButtonInfoWrapper {
    companion object {
        // 提供单例实例的访问方法
        val instance: ButtonInfoWrapper
            get() = ButtonInfoSingleton.instance
    }

    // 内部对象用于创建唯一的实例
    private object ButtonInfoSingleton {
        val instance = ButtonInfoWrapper()
    }
    public var buttonInfo: ButtonInfo? = null
     val faq: String?
        get() = buttonInfo?.faq
     val ri: String?
        get() = buttonInfo?.ri
     val scr: String?
        get() = buttonInfo?.scr
     /**
      * Gives 1 when buttonInfo is null; showScrWord below gives 0 in the same case.
      */
     val scrSite: Int
        get() = buttonInfo?.scrSite ?: 1
     val showScrWord: Int
        get() = buttonInfo?.showScrWord ?: 0
     val tu: String?
        get() = buttonInfo?.tu
}
