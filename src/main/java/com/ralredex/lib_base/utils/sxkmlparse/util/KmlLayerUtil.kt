/*
 * Fetches a KML document with HTTP GET and passes the polygons built from it to a callback.
 * showPolygonsFromNet starts a coroutine in the activity's lifecycle scope. loadLayer moves the
 * blocking download onto the IO dispatcher, and downloadLayer opens the connection and feeds its
 * stream to SxKmlLayer.parseKmlData. Any exception reaches the callback as a null list, while an
 * empty URL causes no callback at all.
 */
package com.ralredex.lib_base.utils.sxkmlparse.util

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.ralredex.lib_base.utils.sxkmlparse.parse.SxKmlLayer
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

class KmlLayerUtil {

    companion object{

        private suspend fun loadLayer(urlKml:String):SxKmlLayer? = withContext(Dispatchers.IO){
            downloadLayer(urlKml)
        }

        /**
         * Returns null for an empty URL and rethrows when connecting, reading or parsing throws.
         * The connection is disconnected on every path.
         */
        private fun downloadLayer(urlPath:String):SxKmlLayer? {
            if (TextUtils.isEmpty(urlPath)){
                return null
            }
            // Declared outside try so that finally can reach the connection.
            var conn:HttpURLConnection? = null
            try {
                val url = URL(urlPath)
                // The cast throws ClassCastException for non-HTTP schemes such as file:, and that
                // exception is rethrown like any other failure.
                conn = url.openConnection() as HttpURLConnection
                conn.requestMethod = "GET"
                // Bounds the connect phase and each read, at 20 000 ms each.
                conn.connectTimeout = 20 * 1000
                conn.readTimeout = 20 * 1000
                // For HTTP error statuses, getInputStream throws IOException, so those responses
                // go to the catch block.
                val input = conn.inputStream
                return SxKmlLayer().parseKmlData(input)
            }catch (e:Exception){
                val str = "地址"
                val buffer = StringBuilder()
                buffer.append(str)
                buffer.append(urlPath)
                buffer.append("\n 获取输入流失败：")
                buffer.append(e.message)
                throw e
            }finally {
                try {
                    conn?.disconnect()
                }catch (ignore:Exception){

                }
            }
            return null
        }



        @JvmStatic
        fun showPolygonsFromNet(activity: FragmentActivity?,urlKml:String,callback: SxKmlParseCallback?){
            // A null activity launches nothing. Work in lifecycleScope is cancelled when the
            // activity is destroyed, and it resumes on the main dispatcher, so the callback runs
            // on the main thread.
            activity?.lifecycleScope?.launch {
                try {
                    val kmlLayer = loadLayer(urlKml)
                    // A null layer, from an empty URL, ends the call without invoking the
                    // callback.
                    kmlLayer?.let {
                        callback?.parsePolygonResult(it.polygonList)
                    }
                }catch (e:Exception){
                    StringBuilder().append("IOException ---->").append(e)
                    // Any failure during download or parsing is reported to the callback as a null
                    // list.
                    callback?.parsePolygonResult(null)
                }

            }
        }

    }
}
