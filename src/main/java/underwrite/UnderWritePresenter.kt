/*
 * Drives the redeem-record screen: it loads paged records, asks the server for an export, and
 * downloads the exported spreadsheet to shared storage before opening it in a viewer app. Each
 * public request first checks that the view is attached, that the network is available and that a
 * session token exists; an empty token ends the call with no feedback. Requests run through
 * UnderWriteApi off the main thread and are bound to the view's destroy event. Server replies are
 * routed to UnderWriteView callbacks: code 0 passes the data on, code 3 shows the message, and
 * other codes go to onError2.
 */
package underwrite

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
import app.mvp.base.PresenterBase
import app.net.AutoDisposeHelper
import app.net.ResultObserver
import app.net.SchedulerUtils
import app.scheduler.MainScheduler
import app.common.UserSession
import app.util5.AppHelper
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteOffExportBean
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo
import config2.UserInfoCache
import schedulers.IoScheduler
import io.reactivex.functions.Function
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.HashMap
import okhttp3.ResponseBody

class UnderWritePresenter(baseView: UnderWriteView) : PresenterBase<UnderWriteView>(baseView) {
    /**
     * Built on first use, then shared by every request this presenter makes.
     */
    val api: UnderWriteApi by lazy {
        UnderWriteApi()
    }

    /**
     * The time window is sent only when both bounds are positive. For example, startTime 0 with
     * endTime 1700 sends neither bound, and only storeId, pageNum and range go out.
     */
    fun loadUnderWriteList(pageNum: Int, range: Int, startTime: Long, endTime: Long) {
        if (!isViewAttached()) {
            return
        }
        if (!AppHelper.isNetworkAvailable(getmContext())) {
            getView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return
        }
        // An empty or missing token returns without a toast or dialog. TextUtils.isEmpty treats
        // null as empty, so the later token!! cannot fail.
        val token = UserSession.getInstance().token
        if (TextUtils.isEmpty(token)) {
            return
        }

        // Only the first page shows the blocking dialog, so loading further pages does not cover
        // the list already on screen.
        if (pageNum == 1) {
            getView().showDialog("")
        }
        val map = HashMap<String, Any>()
        map.put("storeId", UserInfoCache.getInstance().getStoreId())
        map.put("pageNum", pageNum)
        map.put("range", range)
        if (startTime > 0 && endTime > 0) {
            map.put("startTime", startTime)
            map.put("endTime", endTime)
        }
        // The cast requires the view to also be a LifecycleOwner. If it is not, ClassCastException
        // is thrown before any request is made.
        api.getUnderWriteList(token!!, map).
        compose(SchedulerUtils.ioMainTransformer())
            .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(getView() as LifecycleOwner))
            .subscribe(object : ResultObserver<ResultDataPageVo<List<UnderWriteInfoBean>>>() {
                override fun onSuccess(resultObj: ResultDataPageVo<List<UnderWriteInfoBean>>?) {
                    // The view may detach while the request is in flight, so each callback checks
                    // again before touching it.
                    if (!isViewAttached()) {
                        return
                    }
                    getView().hideProgress()
                    // A null result only hides progress; nothing else is reported to the view.
                    if (null != resultObj) {
                        // Code 3 shows the server message and returns without calling
                        // onListFinished.
                        if (resultObj.code == 3) {
                            getView().showMessage(resultObj.msg)
                            return
                        }
                        // Any non-zero code other than 3 goes to onError2, and then the list
                        // loading state is ended.
                        if (resultObj.code != 0) {
                            getView().onError2(resultObj.code, resultObj.msg)
                            getView().onListFinished()
                            return
                        }
                        if (pageNum > 1) {
                            getView().clearUnderWriteList()
                            getView().appendUnderWriteList(resultObj.data)
                            getView().setTotal(resultObj.total)
                        } else {
                            // Page 1 replaces the displayed list with this page's data and sets
                            // the total.
                            getView().setUnderWriteList(resultObj.data)
                            getView().setTotal(resultObj.total)
                        }
                    }
                }

                // Transport or parse failures land here: progress is hidden, the error text is
                // shown if there is one, and list loading always ends.
                override fun handleError(error: Throwable?) {
                    if (!isViewAttached()) {
                        return
                    }
                    getView().hideProgress()
                    if (null != error) {
                        getView().showToast(error.message)
                    }
                    getView().onListFinished()
                }
            })
    }

    //保存字节流到文件
    private fun saveXlsToFile(inputStream: InputStream?, fileName: String, context: Context): Uri? {
        // Path for devices below Android Q. It writes straight into the public Downloads directory
        // and returns a FileProvider content URI. It returns null for a null stream, an empty
        // name, or any I/O failure.
        if (null == inputStream || TextUtils.isEmpty(fileName)) {
            return null
        }
        // FileOutputStream opens in truncate mode, so an existing file with the same name is
        // overwritten.
        val file = getDownloadFile(fileName)
        var bis: BufferedInputStream? = null
        var bos: BufferedOutputStream? = null
        return try {
            bos = BufferedOutputStream(FileOutputStream(file))
            bis = BufferedInputStream(inputStream)
            // Copies in 1 KB chunks. For example, a 2500-byte body is read as 1024, 1024 and 452
            // bytes, then read returns -1 and the loop stops.
            val buff = ByteArray(1024)
            var len: Int
            while (bis.read(buff).also { len = it } > 0) {
                bos.write(buff, 0, len)
                bos.flush()
            }
            bos.flush()
            // The content URI is returned only after every byte has been written and flushed.
            FileProvider.getUriForFile(context, "com.ralredex.ebike.anywheel.provider", file)
        } catch (e: FileNotFoundException) {
            // FileNotFoundException is caught first because it is a subclass of IOException. Both
            // handlers log the error and yield null.
            Logger.logError("request_xls", e.message, e)
            null
        } catch (e: IOException) {
            Logger.logError("request_xls", e.message, e)
            null
        } finally {
            // Runs on success and on failure. Closing bis also closes the wrapped response stream.
            try {
                bos?.close()
                bis?.close()
            } catch (e: IOException) {
                Logger.logError("request_xls", e.message, e)
            }
        }
    }

    //获取保存的文件
    fun getDownloadFile(fileName: String): File {
        // Resolves the file under the standard downloads directory of the external storage root
        // and creates that directory if it is missing. If mkdirs fails, the later FileOutputStream
        // open throws FileNotFoundException, which saveXlsToFile catches.
        val url = Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS
        val file = File(url, fileName)
        val parentFile = file.parentFile
        if (null != parentFile && !parentFile.exists()) {
            parentFile.mkdirs()
        }
        return file
    }

    //使用MediaStore保存
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private fun saveXlsWithMediaStore(context: Context, inputStream: InputStream, fileName: String): Uri? {
        // Path for Android Q and later. It inserts a Downloads entry through MediaStore, copies
        // the body into it, and returns that entry's URI only after a complete copy. On any
        // failure uri stays null.
        var uri: Uri? = null
        val bis = BufferedInputStream(inputStream)
        var bos: BufferedOutputStream? = null
        val values = ContentValues()
        values.put(MediaStore.Downloads.DISPLAY_NAME, fileName)
        // RELATIVE_PATH places the entry in the top-level Downloads directory, under the name
        // given by DISPLAY_NAME.
        values.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS)
        val external = MediaStore.Downloads.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        // insert returns null if the provider refuses the row. The else branch then only closes
        // the input stream.
        val insertUri = resolver.insert(external, values)
        if (null != insertUri) {
            try {
                // openOutputStream may also return null. In that case uri stays null and the new
                // entry is deleted below.
                val outputStream = resolver.openOutputStream(insertUri)
                if (null != outputStream) {
                    bos = BufferedOutputStream(outputStream)
                    val buffer = ByteArray(1024)
                    var len: Int
                    // read returns -1 at the end of the stream, so >= 0 stops the loop exactly
                    // there. A read of 0 bytes writes nothing.
                    while (bis.read(buffer).also { len = it } >= 0) {
                        bos.write(buffer, 0, len)
                        bos.flush()
                    }
                    bos.flush()
                    // Set only after the final flush, so a partial copy never produces a URI.
                    uri = insertUri
                }
            } catch (e: FileNotFoundException) {
                Logger.logError("request_xls", "QFileNotFoundException -----> " + e.message, e)
            } catch (e: IOException) {
                Logger.logError("request_xls", "QIOException -----> " + e.message, e)
            } finally {
                if (null != bos) {
                    try {
                        bos.close()
                    } catch (e: IOException) {
                        Logger.logError("request_xls", "Qfinally -----> " + e.message, e)
                    }
                }
                try {
                    bis.close()
                } catch (e: IOException) {
                    Logger.logError("request_xls", "Qfinally -----> " + e.message, e)
                }
            }
            // Deletes the empty or half-written entry, so a failed download leaves no stray file
            // in Downloads.
            if (uri == null) {
                resolver.delete(insertUri, null, null)
            }
        } else {
            try {
                bis.close()
            } catch (e: IOException) {
                Logger.logError("request_xls", "Qfinally -----> " + e.message, e)
            }
        }
        return uri
    }

    /**
     * Picks the storage path by API level: direct file writing below Q, and MediaStore on Q and
     * later, where scoped storage limits direct writes to shared folders. A null stream or empty
     * name returns null without touching storage.
     */
    fun saveXlsFile(inputStream: InputStream?, fileName: String, context: Context): Uri? {
        if (null == inputStream || TextUtils.isEmpty(fileName)) {
            return null
        }
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            saveXlsToFile(inputStream, fileName, context)
        } else {
            saveXlsWithMediaStore(context, inputStream, fileName)
        }
    }

    fun downloadUnderWriteXls(url: String, fileName: String) {
        // Returns early, before any dialog appears, on a detached view, an empty url or an empty
        // fileName; the network and token checks below do the same.
        if (!isViewAttached() || TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
            return
        }
        if (!AppHelper.isNetworkAvailable(getmContext())) {
            getView().showToast(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = UserSession.getInstance().token
        if (TextUtils.isEmpty(token)) {
            return
        }

        // The dialog is hidden by whichever callback runs, as long as the view is still attached.
        getView().showDialog("")
        // This chain sets subscribeOn and observeOn separately instead of using the shared
        // transformer. That keeps the map step, which writes the whole file, on the I/O thread.
        api.downloadUnderWriteOffXls(url, token!!)
            .subscribeOn(IoScheduler.getIoScheduler())
            .map(object : Function<ResponseBody, Uri?> {
                override fun apply(responseBody: ResponseBody): Uri? {
                    // If the view is gone, the body is closed to release the connection instead of
                    // being saved.
                    if (!isViewAttached()) {
                        responseBody.close()
                        return null
                    }
                    val inputStream = responseBody.byteStream()
                    // The full body is streamed to storage on the I/O thread. Each save method
                    // closes the stream when it finishes.
                    return saveXlsFile(inputStream, fileName, getmContext())
                }
            })
            .observeOn(MainScheduler.getMainScheduler())
            .`as`(AutoDisposeHelper.bindLifecycleOnDestroy<Uri>(getView() as LifecycleOwner))
            .subscribe(object : ResultObserver<Uri>() {
                // The viewer is started before the progress dialog is hidden.
                override fun onSuccess(uri: Uri?) {
                    if (!isViewAttached()) {
                        return
                    }
                    if (null != uri) {
                        openXlsFile(uri, getmContext())
                    }
                    getView().hideProgress()
                }

                // I/O errors raised while saving are caught and logged inside the save methods.
                // This handler shows the message of request failures and of any other exception
                // thrown along the chain.
                override fun handleError(error: Throwable) {
                    if (!isViewAttached()) {
                        return
                    }
                    getView().hideProgress()
                    getView().showToast(error.message)
                }
            })
    }

    //打开xls文件
    fun openXlsFile(uri: Uri?, context: Context) {
        // Asks any app that handles the Excel MIME type to view the URI.
        // FLAG_GRANT_READ_URI_PERMISSION lets that app read the FileProvider or MediaStore content
        // URI.
        if (null == uri) {
            return
        }
        Logger.logTagged("request_xls", "打开")
        val intentExcel = Intent(Intent.ACTION_VIEW)
        intentExcel.setDataAndType(uri, "application/vnd.ms-excel")
        intentExcel.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION
        try {
            // If no app can open the file, startActivity throws, and the exception is logged
            // instead of crashing.
            context.startActivity(intentExcel)
        } catch (e: Exception) {
            Logger.logError("request_xls", "openPdf -----> " + e.message, e)
        }
    }

    /**
     * Sends the same store, range and time-window filters as the list, but no page number. The
     * time window is again included only when both bounds are positive.
     */
    fun exportUnderWriteList(range: Int, startTime: Long, endTime: Long) {
        if (!isViewAttached()) {
            return
        }
        if (!AppHelper.isNetworkAvailable(getmContext())) {
            getView().showToast(getmContext().getString(R.string.common_text_neterrortryagain));
            return
        }
        val token = UserSession.getInstance().token
        if (TextUtils.isEmpty(token)) {
            return
        }
        // Unlike the list, the export always shows the blocking dialog.
        getView().showDialog("")
        val map = HashMap<String, Any>()
        map.put("storeId", UserInfoCache.getInstance().getStoreId())
        map.put("range", range)
        if (startTime > 0 && endTime > 0) {
            map.put("startTime", startTime)
            map.put("endTime", endTime)
        }
        api.exportUnderWriteList(token!!, map).
        compose(SchedulerUtils.ioMainTransformer())
            .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(getView() as LifecycleOwner))
            .subscribe(object : ResultObserver<ResultDataVo<UnderWriteOffExportBean>>() {
                override fun onSuccess(resultObj: ResultDataVo<UnderWriteOffExportBean>?) {
                    if (!isViewAttached()) {
                        return
                    }
                    getView().hideProgress()
                    if (null != resultObj) {
                        // Same handling as the list: code 3 shows the message, other non-zero
                        // codes report an error and end the export state, and 0 passes the data to
                        // showExportResult.
                        if (resultObj.code == 3) {
                            getView().showMessage(resultObj.msg)
                            return
                        }
                        if (resultObj.code != 0) {
                            getView().onError2(resultObj.code, resultObj.msg)
                            getView().onExportFinished()
                            return
                        }
                        getView().showExportResult(resultObj.data)
                    }
                }

                // Failures hide progress, show any error text, and always end the export state.
                override fun handleError(error: Throwable?) {
                    if (!isViewAttached()) {
                        return
                    }
                    getView().hideProgress()
                    if (null != error) {
                        getView().showToast(error.message)
                    }
                    getView().onExportFinished()
                }
            })
    }


}
