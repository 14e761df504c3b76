/*
 * Holds the state of an appeal screen as observable MutableResult streams: upload URLs, whether
 * the appeal was submitted, separate upload and submit loading flags, toast text, a result code,
 * show/hide loading and page closing. It also holds two AtomicBoolean flags for uploads and
 * submits in progress.
 */
package com.ralredex.ebike.mvvm.ui.appeal

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.UploadUrlInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import java.util.concurrent.atomic.AtomicBoolean

class AppealVM : BaseViewModel() {

    val appealSubmitted = MutableResult<Boolean>()
    val uploadUrls = MutableResult<List<UploadUrlInfo>>()
    val uploadLoading = MutableResult<Boolean>()
    val submitLoading = MutableResult<Boolean>()
    val toastMessage = MutableResult<String>()
    val resultCode = MutableResult<Int>()
    val showLoading = MutableResult<Boolean>()
    val hideLoading = MutableResult<Boolean>()
    val finishPage = MutableResult<Boolean>()

    /**
     * Kotlin Lazy 机制保证首次读取时才创建，该结果允许空值。
     */
    val defaultResult: Lazy<MutableResult<Boolean>> = lazy { createDefaultResult() }

    /**
     * As AtomicBooleans, these can be tested and set in one step with compareAndSet from any
     * thread; nothing in this class sets or resets them.
     */
    val uploadInProgress = AtomicBoolean(false)
    val submitInProgress = AtomicBoolean(false)

    private fun createDefaultResult(): MutableResult<Boolean> {
        return MutableResult.Builder<Boolean>().setAllowNullValue(true).create()
    }
}
