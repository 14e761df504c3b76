/*
 * Loads the user's invoice list, and downloads an invoice PDF, saves it and opens it in a PDF
 * viewer. Each request sets showPb before starting and sets hidePb in its finally block. Results
 * go to observers through bills, failed and invoiceDownload. When downloadInvoicePdf has a URL,
 * the flow is: downloadFile, then savePdfFile on the IO dispatcher, then a background
 * fetchInvoice, then openPdf. Without a URL it falls back to a visible fetchInvoice that publishes
 * invoiceDownload.
 */
package com.ralredex.ebike.mvvm.ui.mothbill

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import app.util5.Logger
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.InvoiceDownloadBean
import com.ralredex.ebike.bean.data.MothBillInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class MothBillVM : BaseViewModel() {
    /**
     * A success with null data is published as an empty list, so the success path never posts
     * null.
     */
    val bills = MutableResult<List<MothBillInfo>?>()
    /**
     * Set to true on every page-data error except code 3.
     */
    val failed = MutableResult<Boolean>()
    /**
     * Posted only when fetchInvoice runs with needDownload true and the response data is non-null.
     */
    val invoiceDownload = MutableResult<InvoiceDownloadBean>()

    fun loadBills(token: String) {

        val headers = RequestHeaders.tokenHeader(token)
        // hidePb in finallyBlock clears this whether the request succeeds or fails.
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getUserInvoices(headers)
                handleResponsePageData(response, { response ->
                    bills.value = response.data ?: emptyList()
                }, { error ->
                    if (error.code != 3) {
                        // The false returned below goes back to handleResponsePageData.
                        failed.value = true
                    }
                    false
                })
            },
            finallyBlock = {
                hidePb.value = true
            }
        )
    }

    /**
     * 下载票据
     * @param url
     * @param fileName
     * @param invoiceNo
     * @param token
     * @param context
     */
    fun downloadInvoicePdf(
        url: String?,
        fileName: String?,
        invoiceNo: String?,
        token: String,
        context: Context?
    ) {

        // A missing fileName or context aborts silently, before the URL fallback is even checked.
        if (TextUtils.isEmpty(fileName) || context == null) {
            return
        }

        // With no URL, fetchInvoice shows its own progress and publishes the invoice data instead
        // of saving a file.
        if (TextUtils.isEmpty(url)) {
            fetchInvoice(invoiceNo, true, token)
            return
        }
        showPb.value = ""
        val headers = RequestHeaders.tokenHeader(token)
        launchRequest(
            tryBlock = {
                val response = ApiRepository.downloadFile(
                    url!!,
                    headers
                )
                handleResponseBody(response, {
                    // A null Uri, from a null body or from PdfSaver, skips both the follow-up
                    // fetch and the viewer.
                    val identFile = savePdfFile(it, fileName, context)
                    if (identFile != null) {
                        // Runs with needDownload false, so no progress is shown and the response
                        // data is discarded.
                        fetchInvoice(invoiceNo, false, token)
                        openPdf(identFile, context)
                    }
                })
            },
            finallyBlock = {
                hidePb.value = true
            }
        )
    }

    /**
     * 下载发票数据
     * @param invoiceNo
     * @param needDownload 是否需要下载数据
     * @param token
     */
    fun fetchInvoice(invoiceNo: String?, needDownload: Boolean, token: String) {
        // This guard makes the !! on invoiceNo below non-throwing.
        if (TextUtils.isEmpty(invoiceNo)) return
        // hidePb is still set in the finally block even when no progress was shown.
        if (needDownload) {
            showPb.value = ""
        }
        val headers = RequestHeaders.tokenHeader(token)
        val body = RequestBodyBuilder.buildInvoiceBody(invoiceNo!!)
        launchRequest(
            tryBlock = {
                val response = ApiRepository.downloadInvoice(headers, body)
                handleResponseData(response, {
                    if (needDownload) {
                        val data = it.data
                        if (data != null) {
                            invoiceDownload.value = data
                        }
                    }
                }, {
                    // Returns true only for background calls (needDownload false); catchBlock
                    // returns the same value.
                    !needDownload
                })
            },
            catchBlock = {
                !needDownload
            },
            finallyBlock = {
                hidePb.value = true
            }
        )
    }

    /**
     * 保存为pdf文件
     */
    suspend fun savePdfFile(
        response: ResponseBody?,
        fileName: String?,
        context: Context?,
    ): Uri? = withContext(Dispatchers.IO) {
        // 在IO线程执行阻塞操作
        response?.let {
            // Opens the response byte stream on the IO dispatcher; a null response gives a null
            // Uri.
            return@let PdfSaver.saveFile(
                it.byteStream(),
                fileName,
                context
            )
        }
    }
    /**
     * 打开文件
     * @param uri
     * @param context
     */
     private fun openPdf(uri: Uri?, context: Context?) {
        if(uri == null || context == null) return
        Logger.logTagged("request_pdf" , "打开")
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/pdf")
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // A failure to start the viewer, for example when no app handles application/pdf, is
        // logged rather than thrown.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
           Logger.logError("request_pdf","openPdf -----> ${e.message}",e)
        }
    }
}
