/*
 * Loads a store's write-off records page by page, requests an export of them, then downloads the
 * exported spreadsheet and opens it in another app. Each request first checks that the view is
 * attached, that the network is up and that a session token exists. It then builds a parameter map
 * with the store id, the range and an optional time window, and calls a lazily created repository.
 * Responses are observed on the main thread, and each subscription is bound to the view's
 * lifecycle through AutoDisposeHelper. A result code of 0 feeds the view, 3 shows only the server
 * message, and any other code goes to onError2 followed by a failure hook. The download is written
 * to the public Downloads folder: through a plain file and FileProvider before Android Q, and
 * through MediaStore from Q on.
 */
package app.mvp.underwrite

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
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import com.ralredex.lib_base.bean.base.ResultDataVo
import config2.UserInfoCache
import app.mvp.base.PresenterBase
import app.net.AutoDisposeHelper
import app.net.ResultObserver
import app.net.SchedulerUtils
import okhttp3.ResponseBody
import app.common.UserSession
import app.util5.AppHelper
import app.util5.Logger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.HashMap

class UnderWriteExportPresenter(view: UnderWriteExportView) : PresenterBase<UnderWriteExportView>(view) {
    /**
     * The repository is built on the first getApi call and the same instance is reused afterwards.
     */
    private val apiLazy: Lazy<UnderWriteRepository> = lazy { createApi() }

    private fun createApi(): UnderWriteRepository {
        return UnderWriteRepository()
    }

    fun getApi():UnderWriteRepository{
        return apiLazy.value
    }

    /**
     * A pageNum of 1 is the first page: it shows the loading dialog and replaces the list, while
     * higher pages go through the append branch.
     */
    fun requestUnderWriteInfo(pageNum: Int,range:Int,startTime: Long,endTime: Long){
        if(!isViewAttached){
            return
        }
        // With no network a toast is shown, but an empty token returns silently, without a dialog
        // or any message.
        if(!AppHelper.isNetworkAvailable(getmContext())){
            view.showToast2(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = UserSession.getInstance().token
        if(TextUtils.isEmpty(token)){
            return
        }
        // Only the first page blocks the screen with a dialog, so later pages load without one.
        if(pageNum == 1){
            view.showDialog("")
        }

        val params = HashMap<String,Any>()
        params["storeId"] = UserInfoCache.getInstance().getStoreId()
        params["pageNum"] = pageNum
        params["range"] = range
        // Both bounds must be positive or neither is sent. For example, startTime=0 with
        // endTime=1700 sends only storeId, pageNum and range.
        if(startTime > 0L && endTime > 0L){
            params["startTime"] = startTime
            params["endTime"] = endTime
        }

        // The view must also be a LifecycleOwner; otherwise this cast throws ClassCastException
        // before any request is made.
        getApi().getUnderWriteList3(token,params).compose(SchedulerUtils.ioMainTransformer<ResultDataPageVo<List<UnderWriteInfoBean>>>())
            .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(view as LifecycleOwner))
            .subscribe(object : ResultObserver<ResultDataPageVo<List<UnderWriteInfoBean>>>(){
                // The response can arrive after the view has detached, so every callback checks
                // isViewAttached before touching the view.
                override fun handleError(e: Throwable?) {
                    if(!isViewAttached){
                        return
                    }

                    view.hideProgress()
                    if(e != null) {
                        view.showToast2(e.message)
                    }

                    view.onQueryError()
                }

                override fun onSuccess(result: ResultDataPageVo<List<UnderWriteInfoBean>>?) {
                    if(!isViewAttached){
                        return
                    }
                    view.hideProgress()

                    // A null result hides the dialog but reports nothing to the view.
                    if(result == null){
                        return
                    }

                    // pageNum is captured from the call, so the branch follows the page that was
                    // requested, not any later state.
                    val page = pageNum
                    if(result.code == 0){
                        // On later pages clearCoupons runs before appendCoupons, and the total is
                        // refreshed in both branches.
                        if(page>1){
                            view.clearCoupons()
                            view.appendCoupons(result.data)
                            view.showTotal(result.total)
                        }else{
                            view.showCoupons(result.data)
                            view.showTotal(result.total)
                        }
                    }else if(result.code == 3){
                        view.showMessage(result.msg)
                    }else{
                        view.onError2(result.code, result.msg)
                        view.onQueryError()
                    }
                }
            })
    }

    /**
     * Works like the paged query without a page number, and it always shows the dialog.
     */
    fun requestExport(range:Int,startTime: Long,endTime: Long){
        if(!isViewAttached){
            return
        }
        if(!AppHelper.isNetworkAvailable(getmContext())){
            view.showToast2(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = UserSession.getInstance().token
        if(TextUtils.isEmpty(token)){
            return
        }
        view.showDialog("")
        val params = HashMap<String,Any>()
        params["storeId"] = UserInfoCache.getInstance().getStoreId()

        params["range"] = range
        if(startTime > 0L && endTime > 0L){
            params["startTime"] = startTime
            params["endTime"] = endTime
        }

        getApi().exportUnderWriteList3(token,params).compose(SchedulerUtils.ioMainTransformer<ResultDataVo<UnderWriteOffExportBean>>())
            .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(view as LifecycleOwner))
            .subscribe(object : ResultObserver<ResultDataVo<UnderWriteOffExportBean>>(){
                override fun handleError(e: Throwable?) {
                    if(!isViewAttached){
                        return
                    }

                    view.hideProgress()
                    if(e != null) {
                        view.showToast2(e.message)
                    }

                    view.onExportError()
                }

                override fun onSuccess(result: ResultDataVo<UnderWriteOffExportBean>?) {
                    if(!isViewAttached){
                        return
                    }
                    view.hideProgress()

                    if(result == null){
                        return
                    }

                    // Despite its name, page holds the response code here. 0 passes the export
                    // bean to the view, 3 shows the message, and anything else reports the
                    // failure.
                    val page = result.code
                    if(page == 0){
                        view.showExportData(result.data)
                    }else if(page == 3){
                        view.showMessage(result.msg)
                    }else{
                        view.onError2(result.code,result.msg)
                        view.onExportError()
                    }
                }
            })
    }

    /**
     * This tag is shared by every log line from the download and save steps.
     */
    private val logTag = "request_xls"
    /**
     * An empty url or fileName returns before the network check, with no feedback to the user.
     */
    fun downloadExport(url: String, fileName: String){
        if(!isViewAttached){
            return
        }
        if(TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)){
            return
        }
        if(!AppHelper.isNetworkAvailable(getmContext())){
            view.showToast2(getmContext().getString(R.string.common_text_neterrortryagain))
            return
        }
        val token = UserSession.getInstance().token
        if(TextUtils.isEmpty(token)){
            return
        }
        view.showDialog("")
            // The download and the save inside map both run on the io scheduler, and only the
            // resulting Uri is delivered on the main thread.
            getApi().downloadUnderWriteXls(url,token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .map(object : io.reactivex.functions.Function<ResponseBody,Uri?>{
                override fun apply(responseBody: ResponseBody): Uri? {
                    // If the view has detached, the body is closed unread and nothing is written.
                    if(!isViewAttached){
                        responseBody.close()
                        return null
                    }

                    //下载后在本地保存
                    val inputStream = responseBody.byteStream()
                    return saveToDownloads(inputStream,fileName,getmContext())
                }
            })
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(view as LifecycleOwner))
            .subscribe(object : ResultObserver<Uri?>(){
                // On failure the dialog is hidden and the error's message shown.
                override fun handleError(e: Throwable) {
                    if(!isViewAttached){
                        return
                    }

                    view.hideProgress()
                    view.showToast2(e.message)
                }
                // t is null when saving produced no Uri. Then nothing is opened, but the dialog is
                // still hidden.
                override fun onSuccess(t: Uri?) {
                    if(!isViewAttached){
                        return
                    }

                    if(t != null){
                        //打开文件
                        openExcelFile(t,getmContext())
                    }

                    view.hideProgress()
                }
            })

    }

    /**
     * Chooses the storage path by API level: below Q (API 29) it writes to the public Downloads
     * path and returns a FileProvider Uri; on Q and above it inserts into MediaStore Downloads.
     * Returns null for a null stream or an empty name.
     */
    fun saveToDownloads(inputStream: InputStream?, fileName: String,context: Context) : Uri?{
        if(inputStream == null || TextUtils.isEmpty(fileName)){
            return null
        }

        var uri : Uri ?= null
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            uri = saveToFile(inputStream,fileName,context)
        }else{
            uri = saveToMediaStore(context,inputStream,fileName)
        }

        return uri
    }

    /**
     * Copies the stream in 1024-byte chunks, flushing after each one. Any FileNotFoundException or
     * IOException is logged and turned into a null result, and the finally block closes the output
     * before the input.
     */
    private fun saveToFile(input:InputStream?,filename:String,context: Context) : Uri?{
        if(input == null || TextUtils.isEmpty(filename)){
            return null
        }
        val file = createDownloadFile(filename)
        var out : BufferedOutputStream ?= null
        var bis : BufferedInputStream ?= null
        try{
            bis = BufferedInputStream(input)
            out = BufferedOutputStream(FileOutputStream(file))
            val bytes = ByteArray(1024)
            var n = bis.read(bytes)
            while(n > 0){
                out!!.write(bytes,0,n)
                out.flush()
                n = bis.read(bytes)
            }

            out!!.flush()

            // The authority must match a provider declared in the manifest whose paths cover the
            // Downloads folder. Otherwise getUriForFile throws IllegalArgumentException, which
            // these catches do not handle, so it reaches the subscriber's handleError.
            return FileProvider.getUriForFile(context,"com.ralredex.ebike.anywheel.provider",file)
        }catch (e : FileNotFoundException){
            Logger.logError(logTag,e.message,e)
            return null
        }catch (e : IOException){
            Logger.logError(logTag,e.message,e)
            return null
        }finally {
            try {
                out?.close()
                bis?.close()
            }catch (e : IOException){
                Logger.logError(logTag,e.message,e)
            }
        }
    }

    /**
     * Inserts a Downloads entry with the display name and relative path, then streams the content
     * into it. The input is closed on every path, including when insert returns null, and the
     * entry is deleted unless the copy finished.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun saveToMediaStore(context: Context,input: InputStream,filename: String) : Uri?{
        val bis = BufferedInputStream(input)
        val cv = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME,filename)
            put(MediaStore.Downloads.RELATIVE_PATH,Environment.DIRECTORY_DOWNLOADS)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI,cv)
        if(uri == null){
            bis.close()
            return null
        }
        // ok becomes true only after the whole copy and the final flush. A null stream from
        // openOutputStream leaves it false, so the inserted entry is removed.
        var ok = false
        var out : BufferedOutputStream?=null
        try{
            val stream = resolver.openOutputStream(uri)
            if(stream != null){
                out = BufferedOutputStream(stream)
                val bytes = ByteArray(1024)
                var n = bis.read(bytes)
                // Here the loop runs until read returns -1, so a zero-length read does not end the
                // copy.
                while(n >= 0){
                    out!!.write(bytes,0,n)
                    out.flush()
                    n = bis.read(bytes)
                }

                out!!.flush()
                ok = true
            }
        }catch (e : FileNotFoundException){
            Logger.logError(logTag,"QFileNotFoundException -----> ${e.message}",e)
        }catch (e : IOException){
            Logger.logError(logTag,"QIOException -----> ${e.message}",e)
        }finally {
            try {
                out?.close()
            }catch (e : IOException){
                Logger.logError(logTag,"Qfinally -----> ${e.message}",e)
            }
            try {
                bis.close()
            }catch (e : IOException){
                Logger.logError(logTag,"Qfinally -----> ${e.message}",e)
            }
        }

        // The delete has its own catch-all so that a failing cleanup is only logged; the method
        // still returns null.
        if(!ok){
            try {
                resolver.delete(uri,null,null)
            }catch (e : Exception){
                Logger.logError(logTag,"Qdelete -----> ${e.message}",e)
            }
        }
        return if(ok) uri else null
    }

    /**
     * Opens the Uri with ACTION_VIEW and the Excel MIME type. The read-permission flag lets the
     * receiving app read a content Uri. If no app can handle it, the exception is logged and the
     * user sees nothing.
     */
    fun openExcelFile(uri: Uri?,context: Context){
        if(uri == null){
            return
        }
        Logger.logTagged(logTag,   "打开")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri,"application/vnd.ms-excel")
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try{
            context.startActivity(intent)
        }catch (e : java.lang.Exception){
            Logger.logError(logTag,  "openPdf -----> ${e.message}", e)
        }
    }

    /**
     * Builds the path from the external storage root plus the Downloads directory name and creates
     * any missing parent folders. The file itself is created later, when FileOutputStream opens
     * it.
     */
    fun createDownloadFile(fileName:String): File {
        //Download
        val path = Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DOWNLOADS
        val file = File(path,fileName)
        //若文件夹不存在，创建文件夹
        val parent = file.parentFile
        if(parent != null && !parent.exists()){
            parent.mkdirs()
        }

        return file
    }
}
