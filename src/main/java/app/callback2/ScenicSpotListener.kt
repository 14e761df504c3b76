/*
 * Callback for a scenic spot click or detail request, with nullable data.
 */
package app.callback2

import com.ralredex.lib_base.bean.data.ScenicSpotBean

interface ScenicSpotListener {
    fun onScenicSpotClick(data: ScenicSpotBean?)
    fun onScenicSpotDetail(data: ScenicSpotBean?)
}
