package com.ralredex.ebike.mvvm.ui.pay.viet

import android.graphics.Bitmap
import app.glide.ImageLoadCallback2
import com.bumptech.glide.load.engine.GlideException

/**
 * Viet QR图片加载回调
 * 实现ImageLoadCallback2接口，用于接收Glide图片加载的成功和失败回调
 */
class BitmapLoadCallback : ImageLoadCallback2 {

    /**
     * 图片加载成功回调
     * @param resource 加载成功的Bitmap资源
     */
    override fun onResourceReady(resource: Bitmap?) {
    }

    /**
     * 图片加载失败回调
     * @param e Glide加载异常信息
     */
    override fun onLoadFailed(e: GlideException?) {
    }
}
