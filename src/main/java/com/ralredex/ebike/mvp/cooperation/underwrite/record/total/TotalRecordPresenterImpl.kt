/*
 * Drives the underwrite record screen: it loads paged records, requests an export, and downloads
 * an xls file to shared storage and then opens it. Every public request follows the same steps. It
 * checks that a view is attached, that the network is up and that a login token exists, then shows
 * progress and subscribes on a lifecycle-bound stream. Its callbacks hide progress and do nothing
 * once the view has detached. A response code of 0 counts as success and 3 goes to tokenInvalid.
 * Any other code goes to defaultHandle and then to the matching fail callback. For downloads, the
 * flow is: the model's body is written to storage on the io thread, then the resulting Uri is
 * opened on the main thread.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record.total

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

import com.ralredex.ebike.R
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
import java.io.OutputStream

class TotalRecordPresenterImpl(baseView: TotalRecordView?) : MvpPresenter<TotalRecordView>(baseView),
    TotalRecordPresenter {

    /**
     * The model is only built the first time one of the request methods reads the model property.
     */
    private val modelLazy = lazy {
        TotalRecordModelImpl()
    }

    private val model : TotalRecordModelImpl
        get() = modelLazy.value

    /**
     * Inserts a Downloads row with this display name and relative path, then copies the input into
     * the row's output stream in 1024-byte chunks. It returns the row's Uri only when the copy
     * finishes. In every other case the finally block closes both streams and deletes the inserted
     * row, so a failed or empty write leaves no entry behind.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private fun saveToDownloads(
        context: Context,
        inputStream: InputStream,
        fileName: String
    ): Uri? {
        val bis = BufferedInputStream(inputStream)

        val values = ContentValues()
        var stream: OutputStream? = null
        var bos: BufferedOutputStream? = null
        var uri: Uri?
        var saved = false
        values.put(
            MediaStore.Downloads.DISPLAY_NAME,
            fileName
        )
        values.put(
            MediaStore.Downloads.RELATIVE_PATH,
            Environment.DIRECTORY_DOWNLOADS
        )
        val contentResolver = context.contentResolver
        uri =
            contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
        // When the insert fails there is no row to delete, so the method closes the input and
        // returns before the try block.
        if (uri == null) {
            bis.close()
            return null
        }
        try {
            stream = contentResolver.openOutputStream(uri!!)
            if (stream != null) {
                bos = BufferedOutputStream(stream)

                //把下载的文件写到download文件夹里面
                val buffer = ByteArray(1024)
                var len = bis.read(buffer)
                // read returns -1 at end of stream, so the loop ends there. A 0-byte read writes
                // nothing and simply reads again.
                while (len >= 0) {
                    bos.write(buffer, 0, len)
                    bos.flush()
                    len = bis.read(buffer)
                }
                bos.flush()
                // This is set before returning so that the finally block keeps the row rather than
                // deleting it.
                saved = true
                return uri
            }
            // If openOutputStream gives null, saved stays false and finally removes the row.
            return null
        } catch (e: FileNotFoundException) {
            L.e("request_xls", "QFileNotFoundException -----> ${e.message}",e)
            return null
        } catch (e: IOException) {
            L.e("request_xls", "QIOException -----> ${e.message}",e)
            return null
        } finally {
            if (bos != null) {
                try {
                    bos.close()
                } catch (e: IOException) {
                    L.e("request_xls", "Qfinally -----> ${e.message}",e)
                }
            }
            try {
                bis.close()
            } catch (e: IOException) {
                L.e("request_xls", "Qfinally -----> ${e.message}",e)
            }
            if (!saved) {
                contentResolver.delete(uri!!, null, null)
            }
        }
    }


    /**
     * This is the path for versions below Q. It writes to a file from getFile and returns a
     * content Uri for it. It returns null for a null stream, an empty name, or any IO error during
     * the copy.
     */
    private fun saveToFile(inputStream: InputStream?, fileName: String?, context: Context): Uri? {
        if (inputStream == null || TextUtils.isEmpty(fileName)) {
            return null
        }
        val destFile = getFile(fileName)
        var output: FileOutputStream? = null
        var bos: BufferedOutputStream? = null
        var bis: BufferedInputStream? = null
        try {
            output = FileOutputStream(destFile)
            bis = BufferedInputStream(inputStream)
            bos = BufferedOutputStream(output)
            val read = ByteArray(1024)
            var count: Int
            // The loop stops on -1 and also on a 0-byte read, because count must be greater than 0
            // to continue.
            while (bis.read(read).also { count = it } > 0) {
                bos.write(read, 0, count)
                bos.flush()
            }
            bos.flush()
            // A FileProvider content Uri is returned here rather than a file Uri, so openXls can
            // grant the viewer read access. The authority has to match the app's FileProvider
            // declaration.
            return FileProvider.getUriForFile(context, "com.ralredex.ebike.anywheel.provider", destFile)
        } catch (e: FileNotFoundException) {
            L.e("request_xls", e.message,e)
        } catch (e: IOException) {
            L.e("request_xls", e.message,e)
        } finally {
            try {
                if (bos != null) {
                    bos.close()
                }
                if (bis != null) {
                    bis.close()
                }
            } catch (e: IOException) {
                L.e("request_xls", e.message,e)
            }
        }
        return null
    }

    /**
     * This runs inside the io-thread map of downloadXls, so the blocking copy never happens on the
     * main thread. Below Q it writes a plain file, and from Q on it goes through MediaStore.
     */
    fun downloadFile(inputStream: InputStream?, fileName: String, context: Context): Uri? {
        if (inputStream == null || TextUtils.isEmpty(fileName)) {
            return null
        }
        var destFile: Uri? = null
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            destFile = saveToFile(inputStream, fileName, context)
        } else {
            destFile = saveToDownloads(context, inputStream, fileName)
        }
        return destFile
    }

    /**
     * Downloads the file at url and opens it. It returns without feedback when detached, when url
     * or fileName is empty, or when there is no login token. Of these, only the offline case shows
     * a toast.
     */
    override fun downloadXls(url: String, fileName: String) {
        if (!isAttach()) {
            return
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return
        }
        val isNetworkAvailable = CommonUtil.isNetworkAvailable(getmContext())
        if (!isNetworkAvailable) {
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }

        val token = EbikeLoginManager.getInstance().getLoginToken()
        if (TextUtils.isEmpty(token)) {
            return
        }
        baseView.showPb("")
        // The download runs on Schedulers.io. The map turns the body into a saved Uri before
        // anything reaches the main thread.
        model.downloadUnderWriteOffXls(
            url,
            token!!
        ).subscribeOn(Schedulers.io())
            .map { body ->
                if (!isAttach()) {
                    // If the view detached while downloading, the body is closed instead of being
                    // saved.
                    body.close()
                    return@map null
                }
                val inputStream = body.byteStream()
                return@map downloadFile(inputStream, fileName, getmContext())
            }
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(
                RxLifecycleUtil.bindLifecycle2(
                    baseView as LifecycleOwner
                )
            )
            .subscribe(object : BaseObserver<Uri?>() {
                override fun onSuccess(uri: Uri?) {
                    if (!isAttach()) {
                        return
                    }
                    // A null Uri, meaning the save failed, skips opening the file but still hides
                    // progress, and no toast is shown.
                    uri?.let {
                        openXls(uri, getmContext())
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
     * Sends storeId, range and an optional time window to the export endpoint. Code 0 passes data
     * to exportSuccess. Other codes, and stream errors, end in exportFail, except code 3, which
     * goes to tokenInvalid.
     */
    override fun exportUnderWriteList(range: Int, startTime: Long, endTime: Long) {
        if (!isAttach()) {
            return
        }

        val isNetworkAvailable = CommonUtil.isNetworkAvailable(getmContext())
        if (!isNetworkAvailable) {
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = EbikeLoginManager.getInstance().getLoginToken()
        if (TextUtils.isEmpty(token)) {
            return
        }
        baseView.showPb("")
        val params = HashMap<String, Any>()
        val storeId = UserInfoCache.getInstance().getStoreId()
        params["storeId"] = storeId
        params["range"] = range
        // The window is sent only when both bounds are positive. For example, start 5 and end 0
        // sends neither key.
        if (startTime > 0 && endTime > 0) {
            params["startTime"] = startTime
            params["endTime"] = endTime
        }
        model.exportUnderWriteList(token!!, params)
            .compose(RxScheduler.Obs_io_main())
            .`as`(
                RxLifecycleUtil.bindLifecycle2(
                    baseView as LifecycleOwner
                )
            ).subscribe(object : BaseObserver<ResultDataVo<UnderWriteOffExportBean>>() {
                override fun onSuccess(t: ResultDataVo<UnderWriteOffExportBean>?) {
                    if (!isAttach()) {
                        return
                    }
                    baseView.hidePb()
                    t?.apply {
                        if (this.code == 0) {
                            (baseView as TotalRecordView).exportSuccess(this.data)
                        } else if (this.code == 3) {
                            (baseView as TotalRecordView).tokenInvalid(this.msg)
                        } else {
                            (baseView as TotalRecordView).defaultHandle(this.code, this.msg)
                            (baseView as TotalRecordView).exportFail()
                        }
                    }
                }

                // The toast is skipped for a null error, but exportFail is still called.
                override fun failure(e: Throwable?) {
                    if (!isAttach()) {
                        return
                    }
                    baseView.hidePb()
                    if (e != null) {
                        baseView.showToast(e.message)
                    }
                    baseView.exportFail()
                }
            })
    }

    /**
     * Builds a path under the external storage root plus "/" and the standard Downloads directory
     * name, and creates the parent folders if they are missing. The file itself is not created
     * here.
     */
    fun getFile(fileName: String?): File {
        val destDir: String =
            Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS
        val destFile = File(destDir, fileName)
        if (!destFile.parentFile.exists()) {
            destFile.parentFile.mkdirs()
        }
        return destFile
    }

    /**
     * Same request flow as the export, with pageNum added. A success on page 1 replaces the list
     * through getNewsList. A success on a later page first hides load-more and then appends, and
     * setAllItemCount receives total in both cases.
     */
    override fun getUnderWriteList(pageNum: Int, range: Int,startTime: Long,endTime: Long) {
        if (!isAttach()) {
            return
        }

        val isNetworkAvailable = CommonUtil.isNetworkAvailable(getmContext())
        if (!isNetworkAvailable) {
            baseView.showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = EbikeLoginManager.getInstance().getLoginToken()
        if (TextUtils.isEmpty(token)) {
            return
        }
        // Only the first page shows the full progress dialog. hidePb is still called for every
        // page in the callbacks.
        if (pageNum == 1) {
            baseView.showPb("")
        }
        val params = HashMap<String, Any>()
        val storeId = UserInfoCache.getInstance().getStoreId()
        params["storeId"] = storeId
        params["pageNum"] = pageNum
        params["range"] = range
        if (startTime > 0 && endTime > 0) {
            params["startTime"] = startTime
            params["endTime"] = endTime
        }
        model.getMyRecordList(token!!, params)
            .compose(RxScheduler.Obs_io_main())
            .`as`(
                RxLifecycleUtil.bindLifecycle2(
                    baseView as LifecycleOwner
                )
            ).subscribe(object : BaseObserver<ResultDataPageVo<MutableList<UnderWriteInfoBean>>>() {
                override fun onSuccess(t: ResultDataPageVo<MutableList<UnderWriteInfoBean>>?) {
                    if (!isAttach()) {
                        return
                    }
                    baseView.hidePb()
                    t?.apply {
                        if (this.code == 0) {
                            // For example, pageNum 2 ends the load-more state and appends the data
                            // to the existing items, while pageNum 1 sets a fresh list.
                            if (pageNum > 1) {
                                (baseView as TotalRecordView).hideLoadMore()
                                (baseView as TotalRecordView).addMoreNewsList(this.data)
                                (baseView as TotalRecordView).setAllItemCount(this.total)
                            } else {
                                (baseView as TotalRecordView).getNewsList(this.data)
                                (baseView as TotalRecordView).setAllItemCount(this.total)
                            }
                        } else if (this.code == 3) {
                            (baseView as TotalRecordView).tokenInvalid(this.msg)
                        } else {
                            (baseView as TotalRecordView).defaultHandle(this.code, this.msg)
                            (baseView as TotalRecordView).getNewsListFail()
                        }
                    }
                }

                // Stream errors end in getNewsListFail for both first and later pages. The toast
                // appears only when an error object is present.
                override fun failure(e: Throwable?) {
                    if (!isAttach()) {
                        return
                    }
                    baseView.hidePb()
                    if (e != null) {
                        baseView.showToast(e.message)
                    }
                    baseView.getNewsListFail()
                }
            })
    }

    /**
     * Launches a viewer for the Uri with the Excel MIME type. FLAG_GRANT_READ_URI_PERMISSION lets
     * the receiving app read the content Uri. A failure to start the activity, such as no matching
     * app, is only logged.
     */
    fun openXls(uri: Uri?, context: Context) {
        if (uri == null) {
            return
        }
        L.e("request_xls", "打开")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "application/vnd.ms-excel")
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            L.e("request_xls", "openPdf -----> ${e.message}",e)
        }
    }
}
