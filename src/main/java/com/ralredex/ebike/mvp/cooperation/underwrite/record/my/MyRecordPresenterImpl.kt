/*
 * Loads the current store's underwrite records page by page, asks the server to export them, then
 * downloads the exported spreadsheet into Downloads and opens it in a viewer app. Each request
 * first checks that the view is attached, the network is up and a login token exists. It then runs
 * through the lazily created model on an io thread, is bound to the view's lifecycle, and reports
 * back to MyRecordView on the main thread. A response code of 0 means success, 3 means the token
 * expired, and any other code goes to defaultHandle. Files are saved through a FileProvider below
 * Android Q and through MediaStore from Q on.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.my

import config2.UserInfoCache
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.lifecycle.LifecycleOwner

import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.mvp.MvpPresenter
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.lib_net.BaseObserver
import com.ralredex.ebike.network.retrofit.RxLifecycleUtil
import com.ralredex.ebike.network.retrofit.RxScheduler
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.L
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * The view passed in must also be a LifecycleOwner, because every request casts baseView to bind
 * its subscription to the view's lifecycle.
 */
class MyRecordPresenterImpl(baseView: MyRecordView?) :
    MvpPresenter<MyRecordView>(baseView), MyRecordPresenter {

    /**
     * The model is built on the first request and reused for the rest of the presenter's life.
     */
    private val modelLazy = lazy {
        MyRecordModelImpl()
    }

    /**
     * Page 1 replaces the list and later pages append to it. Results arriving after the view
     * detaches are dropped by the isAttach checks in both callbacks.
     */
    override fun getUnderWriteList(page: Int, range: Int, startTime: Long, endTime: Long) {
        if (!isAttach()) {
            return
        }

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            baseView.showToast(getmContext().getString(com.ralredex.ebike.R.string.common_text_neterrortryagain))
            return
        }

        // A missing token ends the call silently, with no toast and no progress shown.
        val token = EbikeLoginManager.getInstance().loginToken
        if (TextUtils.isEmpty(token)) {
            return
        }

        // Later pages show no progress dialog, and their success path calls hideLoadMore instead.
        if (page == 1) {
            baseView.showPb("")
        }

        val map = HashMap<String, Any>()
        map["storeId"] = UserInfoCache.getInstance().getStoreId()
        map["pageNum"] = page
        map["range"] = range
        // The time filter is sent only when both bounds are positive. For example, startTime 0
        // with endTime 1700000000000 sends neither bound, so only range filters the list.
        if (startTime > 0 && endTime > 0) {
            map["startTime"] = startTime
            map["endTime"] = endTime
        }

        // token cannot be null here because TextUtils.isEmpty rejected null above.
        getModel().getMyRecordList(token!!, map)
            .compose(RxScheduler.Obs_io_main())
            .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
            .subscribe(object : BaseObserver<ResultDataPageVo<List<UnderWriteInfoBean>>>() {
                override fun onSuccess(te: ResultDataPageVo<List<UnderWriteInfoBean>>?) {
                    if (!isAttach()) {
                        return
                    }

                    // hidePb runs on every outcome, including pages above 1 where it was never
                    // shown.
                    baseView.hidePb()

                    // A null response leaves the list untouched and does not call getNewsListFail.
                    te?.let {
                        if (it.code == 0) { // 数据请求成功
                            val currentPage = page
                            if (currentPage > 1) {
                                baseView.hideLoadMore()
                                baseView.addMoreNewsList(te.data?.toMutableList())
                                // The server's total goes to setAllItemCount on both branches, so
                                // the view always has the full record count alongside the loaded
                                // items.
                                baseView.setAllItemCount(te.total)
                            } else {
                                baseView.getNewsList(te.data?.toMutableList())
                                baseView.setAllItemCount(te.total)
                            }
                        } else if (it.code == 3) { // token失效
                            baseView.tokenInvalid(it.msg)
                        } else { // 数据请求失败
                            baseView.defaultHandle(it.code, it.msg)
                            baseView.getNewsListFail()
                        }
                    }
                }

                // Transport or parse errors show the throwable's message, if any, and always
                // report the list as failed.
                override fun failure(e: Throwable?) {
                    if (!isAttach()) {
                        return
                    }

                    baseView.hidePb()

                    e?.let {
                        baseView.showToast(it.message)
                    }
                    baseView.getNewsListFail()
                }

            })
    }

    /**
     * This uses the same guards and filters as the list request, but sends no pageNum, so the
     * export covers the whole range.
     */
    override fun exportUnderWriteList(range: Int, startTime: Long, endTime: Long) {
        if (!isAttach()) {
            return
        }
        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            baseView.showToast(getmContext().getString(com.ralredex.ebike.R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().loginToken
        if (TextUtils.isEmpty(token)) {
            return
        }
        baseView.showPb("")

        val params = HashMap<String, Any>()
        params["storeId"] = UserInfoCache.getInstance().getStoreId()
        params["range"] = range
        if (startTime > 0 && endTime > 0) {
            params["startTime"] = startTime
            params["endTime"] = endTime
        }

        getModel().exportUnderWriteList(token!!, params).compose(RxScheduler.Obs_io_main())
            .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
            .subscribe(object : BaseObserver<ResultDataVo<UnderWriteOffExportBean>>() {
                override fun onSuccess(resultDataPageVo: ResultDataVo<UnderWriteOffExportBean>?) {
                    if (!isAttach()) {
                        return
                    }
                    baseView.hidePb()
                    resultDataPageVo?.let {
                        if (it.code == 0) {
                            // data is passed through as is and may be null.
                            baseView.exportSuccess(resultDataPageVo.data)
                        } else if (it.code == 3) {
                            baseView.tokenInvalid(it.msg)
                        } else {
                            baseView.defaultHandle(resultDataPageVo.code, resultDataPageVo.msg)
                            baseView.exportFail()
                        }
                    }
                }

                override fun failure(e: Throwable?) {
                    if (!isAttach()) {
                        return
                    }

                    baseView.hidePb()

                    e?.let {
                        baseView.showToast(it.message)
                    }
                    baseView.exportFail()
                }

            })
    }


    /**
     * An empty url or fileName returns before the network check, so the user gets no feedback.
     */
    override fun downloadXls(url: String, fileName: String) {
        if (!isAttach()) {
            return
        }

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return
        }

        if (!CommonUtil.isNetworkAvailable(getmContext())) {
            baseView.showToast(getmContext().getString(com.ralredex.ebike.R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().loginToken
        if (TextUtils.isEmpty(token)) {
            return
        }

        baseView.showPb("")

        // The body is written to storage inside map, on the io thread, before switching to main.
        // In RxJava 2 a null from map is raised as an error. So a detached view or a failed save
        // ends in failure(), which hides the progress and shows the error message.
        getModel().downloadUnderWriteOffXls(url, token!!)
            .subscribeOn(Schedulers.io())
            .map {
                if (!isAttach()) {
                    it.close()
                    null
                } else {
                    // This runs on the io thread, so getmContext is read off the main thread here.
                    downloadFile(it.byteStream(), fileName, getmContext())
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(RxLifecycleUtil.bindLifecycle2(baseView as LifecycleOwner))
            .subscribe(object : BaseObserver<Uri?>() {
                // The saved file is opened before the progress is hidden.
                override fun onSuccess(t: Uri?) {
                    if (!isAttach()) {
                        return
                    }

                    t?.let {
                        openXls(it, getmContext())
                    }

                    baseView.hidePb()
                }

                override fun failure(e: Throwable) {
                    if (!isAttach()) {
                        return
                    }
                    baseView.hidePb()
                    baseView.showToast(e.message)
                }

            })
    }

    /**
     * The storage route is chosen by API level. The result is a content Uri that other apps can
     * open, or null when the input is missing or saving fails.
     */
    fun downloadFile(
        inputStream: InputStream?,
        fileName: String,
        context: Context
    ): Uri? {
        if (null == inputStream || TextUtils.isEmpty(fileName)) {
            return null
        }

        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            saveToFile(inputStream, fileName, context)
        } else {
            saveToMediaStore(context, inputStream, fileName)
        }
    }

    /**
     * This writes into the public Downloads folder from getFile in 1 KB chunks. The authority
     * passed to FileProvider must match a provider declared in the manifest, or getUriForFile
     * throws.
     */
    private fun saveToFile(inputStream: InputStream?, fileName: String?, context: Context): Uri? {

        if (null == inputStream || TextUtils.isEmpty(fileName)) {
            return null
        }

        val outputFile = getFile(fileName)
        var out: BufferedOutputStream? = null
        var input: BufferedInputStream? = null
        try {
            // FileOutputStream truncates an existing file, so a file with the same name is
            // overwritten.
            out = BufferedOutputStream(FileOutputStream(outputFile))
            input = BufferedInputStream(inputStream)
            var temp = ByteArray(1024)
            var len: Int = -1
            len = input.read(temp)
            while (len > 0) {
                out.write(temp, 0, len)
                out.flush()
                len = input.read(temp)
            }
            out.flush()
            return FileProvider.getUriForFile(context, "com.ralredex.ebike.anywheel.provider", outputFile)
        } catch (e: FileNotFoundException) {
            // Both catches only log, so control falls through to the final return of null.
            L.e("request_xls", e.message, e)
        } catch (e: IOException) {
            L.e("request_xls", e.message, e)
        } finally {
            try {
                out?.close()
                input?.close()
            } catch (e: IOException) {
                L.e("request_xls", e.message, e)
            }
        }

        return null
    }

    /**
     * This inserts a row into the Downloads collection under fileName and copies the bytes into
     * it. saved becomes true only after the last flush, so the finally block deletes the row after
     * any failure and no empty entry remains.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveToMediaStore(context: Context, inputStream: InputStream, fileName: String): Uri? {
        var out: BufferedOutputStream? = null
        var saved = false
        val input = BufferedInputStream(inputStream)
        // 设置文件的名称
        val contentValues = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, fileName)
            // 保存的路径
            put(
                MediaStore.Downloads.RELATIVE_PATH,
                Environment.DIRECTORY_DOWNLOADS
            )
        }
        val resolver = context.contentResolver
        // If the resolver refuses the row, this closes the input and returns null before the
        // output stream is opened.
        val uri: Uri = resolver.insert(
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            contentValues
        ) ?: run {
            input.close()
            return null
        }
        try {
            // If openOutputStream yields null, out stays null and the method returns null. The row
            // is then removed in finally because saved is still false.
            out = resolver.openOutputStream(uri)?.let { BufferedOutputStream(it) }
            out?.let {
                val temp = ByteArray(1024)
                var len: Int = -1
                len = input.read(temp)
                // read returns -1 only at end of stream, so the loop copies every chunk.
                while (len >= 0) {
                    it.write(temp, 0, len)
                    it.flush()
                    len = input.read(temp)
                }
                it.flush()
                saved = true
                return uri
            }
            return null
        } catch (e: FileNotFoundException) {
            L.e("request_xls", "QFileNotFoundException -----> " + e.message, e)
        } catch (e: IOException) {
            L.e("request_xls", "QIOException -----> " + e.message, e)
        }  finally {
            try {
                out?.close()
            } catch (e: IOException) {
                L.e("request_xls", "Qfinally -----> " + e.message, e)
            }

            try {
                input.close()
            } catch (e: IOException) {
                L.e("request_xls", "Qfinally -----> " + e.message, e)
            }
            // This runs on every exit, including the early return of uri, which is why saved is
            // set before that return.
            if (!saved) {
                resolver.delete(uri, null, null)
            }
        }
        return null
    }

    /**
     * This builds <external storage>/Download/fileName and creates the Download directory if it is
     * absent.
     */
    fun getFile(fileName: String?): File {
        // 指定保存的路径
        val outputFile = File(
            Environment.getExternalStorageDirectory().absolutePath + "/"
                    + Environment.DIRECTORY_DOWNLOADS, fileName
        )

        // 判断路径是否有效,不存在则创建该路径
        val dir: File = outputFile.parentFile
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return outputFile
    }

    /**
     * This asks the system for any activity that views the Uri as an Excel file.
     * FLAG_GRANT_READ_URI_PERMISSION lets that app read the content Uri. If no app can handle it,
     * startActivity throws ActivityNotFoundException, which is caught and only logged.
     */
    fun openXls(uri: Uri?, context: Context) {
        if (uri == null) {
            return
        }
        L.e("request_xls", "打开")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.ms-excel")
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            L.e("request_xls", "openPdf -----> " + e.message, e)
        }
    }

    /**
     * Reading value triggers the lazy initializer on the first call only.
     */
    private fun getModel(): MyRecordModelImpl {
        return modelLazy.value
    }
}
