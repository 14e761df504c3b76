/*
 * Base activity that gathers image file paths from gallery picks and camera captures. openAlbum
 * and openCamera start outside activities with request codes 1 and 2, and onActivityResult routes
 * each result. A picked image is copied on an IO thread into getImageDir and its path appended on
 * the main thread. A captured image is already written to a file that openCamera prepared, so its
 * path is appended directly and it may also be saved to the album. Every append calls
 * onImagesChanged. openCamera records photoPath, photoUri and photoFileName, and the capture
 * result depends on them.
 */
package com.ralredex.ebike.mvvm.base

import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.viewbinding.ViewBinding
import app.net.AutoDisposeHelper
import app.util5.AppHelper
import com.ralredex.ebike.utils.CommonUtil
import app.util5.Logger
import io.reactivex.Observable
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

abstract class MVVMPhotoActivity<VM : BaseViewModel,VB:ViewBinding> : MVVMVbActivity<VM,VB>(){

    protected var photoPath: String? = null
    protected var photoUri:Uri?=null
    protected val pickRequestCode = 1 // 从相册获取
    protected val captureRequestCode = 2 // 拍照
    /**
     * Only addImagePath adds to this list; this class never removes entries.
     */
    var imagePaths = ArrayList<String>()
    var photoFileName: String = ""

    protected abstract fun onImagesChanged()

    abstract fun getImageDir(): File?

    abstract fun shouldSaveToAlbum(): Boolean

    abstract fun getFileName(): String

    // 从相册选取图片
    open fun openAlbum() {
        try {
            val sysAlbumIntent = Intent(Intent.ACTION_PICK, null)
            sysAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            startActivityForResult(sysAlbumIntent, pickRequestCode)
        } catch (ex: Exception) {
            Logger.logTagged("request_album", "openImgChoose exp  ---------->" + ex.message)
        }
    }

    private fun addImagePath(path: String?) {
        Logger.logTagged("request_album", "4 ----------> 相册绝对路径:$path")
        // A null or empty path is ignored and onImagesChanged is not called.
        if (TextUtils.isEmpty(path)) {
            return
        }
        imagePaths.add(path!!)
        onImagesChanged()
    }

    // 拍照取图
    open fun openCamera() {
        val imagesDir = getImageDir()
        // Without an image directory the camera is not started at all.
        if (imagesDir != null) {
            if (!imagesDir.exists()) {
                imagesDir.mkdirs()
            }
            // Kept in a field so that the album save after capture uses the same name as the file.
            photoFileName = getFileName()
            val imageFile = File(imagesDir, photoFileName)
            // A stale file with the same name is removed before the camera writes to this path.
            if (imageFile.exists()) {
                imageFile.delete()
            }
            photoPath = imageFile.absolutePath

            // The authority has to match a FileProvider declared in the manifest, or getUriForFile
            // throws.
            photoUri = FileProvider.getUriForFile(this@MVVMPhotoActivity, "com.ralredex.ebike.anywheel.provider", imageFile)
            try {
                // 启动相机程序
                val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                // With EXTRA_OUTPUT the camera writes the full image to the prepared file rather
                // than returning a thumbnail.
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                startActivityForResult(captureIntent, captureRequestCode)
            } catch (e: Exception) {
                Logger.logTagged("request_album", "take image exp  ---------->")
            }
        }
    }

    fun copyImageFromAlbum(uri: Uri, destFileName: String) {
        // 实现图片拷贝逻辑
        Observable.zip(
            Observable.just(uri),  // 第一个发射源
            Observable.just(destFileName),  // 第二个发射源
            BiFunction<Uri, String, String> { u, f ->  // 合并逻辑
                Logger.logTagged("request_album", "2 -----------------> 拷贝图片")

                // 拷贝图片
                CommonUtil.copyUriToExternalFilesDir(u, f, hostActivity, getImageDir())
            }
        )
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())  // 在 IO 线程执行(执行合并逻辑)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())  // 在主线程接收结果
            .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(hostActivity))
            .subscribe { result ->
                showImage(result)
            }
    }

    private fun showImage(imagePath:String){
        Logger.logTagged("request_album", "3 -----------------> 显示图片")
        addImagePath(imagePath)
    }

    // 保存图片数据到相册
    private fun saveBitmapToFile(uri: Uri, fileName: String, mimeType: String) {
        val inputUri = Observable.just(uri)
        val name = Observable.just(fileName)
        val mediaType = Observable.just(mimeType)
        Observable.zip(
            inputUri,
            name,
            mediaType,
            Function3<Uri, String, String, Boolean> { iu, fn, mt ->
                val bitmap = contentResolver.openInputStream(iu)?.use { BitmapFactory.decodeStream(it) }
                AppHelper.saveBitmapToAlbum(bitmap, fn, mt, hostActivity)
            })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(hostActivity))
            .subscribe({
            }, { Logger.logTagged("request_album", "compress exp  ---------->" + it.message) })
    }

    open fun createTimeStamp(): String {
        // Gives 18 characters: year, month and day, an underscore, then hours, minutes, seconds
        // and milliseconds.
        val sdf = SimpleDateFormat("yyyyMMdd_HHmmssSSS")
        return sdf.format(Date())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                Logger.logTagged("request_album", "1 -----------------> 从相册获取到图片")
                val uri = data.data
                if (uri != null) {
                    // Each pick gets a fresh name from getFileName.
                    copyImageFromAlbum(uri, getFileName())
                }
            }
        } else if (requestCode == captureRequestCode) {
            // photoPath exists only in a field set by openCamera, so the result is ignored when it
            // is empty.
            if (resultCode == RESULT_OK && !TextUtils.isEmpty(photoPath)) {
                addImagePath(photoPath)
                if (shouldSaveToAlbum()) {
                    if (photoUri != null && !TextUtils.isEmpty(photoFileName)) {
                        // Saved as JPEG under the same name as the captured file, read back
                        // through the FileProvider URI.
                        saveBitmapToFile(photoUri!!, photoFileName, "image/jpeg")
                    }
                }
            }
        }
    }

}
