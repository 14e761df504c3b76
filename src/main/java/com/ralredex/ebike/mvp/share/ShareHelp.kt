/*
 * Fills caller-owned lists with the default share-screen data: background choices, the preselected
 * content types, and the share option entries. Each method clears its list first and then appends
 * fixed entries, so calling it again resets the list instead of adding duplicates. The shareWalk
 * flag switches both content methods between a walk set (step count) and a ride set (calories and
 * carbon), with distance and time in both. Nothing is returned, so callers read the result from
 * the list they passed in.
 */
package com.ralredex.ebike.mvp.share

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.ShareBgBean
import com.ralredex.ebike.bean.ShareTypeBean
import com.ralredex.lib_base.constant.ShareTypeConstants

import java.util.ArrayList

class ShareHelp {
    companion object {
        /**
         * Produces nine backgrounds: a camera entry at index 0, then eight preset images at
         * indices 1 to 8. Only index 1 is marked selected.
         */
        @JvmStatic
        fun initDefaultBgList(defaultBgList: ArrayList<ShareBgBean>) {
            // Clearing first keeps the list at exactly nine entries, even if it already held
            // backgrounds from an earlier call.
            defaultBgList.clear()

            // The camera entry uses the same big image as preset 1. Its camera flag is the only
            // field that sets it apart from the presets.
            val shareBgCameraBean = ShareBgBean()
            shareBgCameraBean.smallIconRes =R.drawable.share_bg_camera_icon
            shareBgCameraBean.bigIconRes = R.drawable.share_big_bg_icon_1
            shareBgCameraBean.slected = false
            shareBgCameraBean.camera = true
            defaultBgList.add(shareBgCameraBean)

            val shareBgBean1 = ShareBgBean()
            shareBgBean1.smallIconRes = R.drawable.share_small_bg_icon_1
            shareBgBean1.bigIconRes = R.drawable.share_big_bg_icon_1
            // Preset 1 is the default selection, so the camera entry and all other presets start
            // unselected.
            shareBgBean1.slected = true
            shareBgBean1.camera = false
            defaultBgList.add(shareBgBean1)

            val shareBgBean2 = ShareBgBean()
            shareBgBean2.smallIconRes = R.drawable.share_small_bg_icon_2
            shareBgBean2.bigIconRes = R.drawable.share_big_bg_icon_2
            shareBgBean2.slected = false
            shareBgBean2.camera = false
            defaultBgList.add(shareBgBean2)

            val shareBgBean3 = ShareBgBean()
            shareBgBean3.smallIconRes = R.drawable.share_small_bg_icon_3
            shareBgBean3.bigIconRes = R.drawable.share_big_bg_icon_3
            shareBgBean3.slected = false
            shareBgBean3.camera = false
            defaultBgList.add(shareBgBean3)

            val shareBgBean4 = ShareBgBean()
            shareBgBean4.smallIconRes = R.drawable.share_small_bg_icon_4
            shareBgBean4.bigIconRes = R.drawable.share_big_bg_icon_4
            shareBgBean4.slected = false
            shareBgBean4.camera = false
            defaultBgList.add(shareBgBean4)

            val shareBgBean5 = ShareBgBean()
            shareBgBean5.smallIconRes = R.drawable.share_small_bg_icon_5
            shareBgBean5.bigIconRes = R.drawable.share_big_bg_icon_5
            shareBgBean5.slected = false
            shareBgBean5.camera = false
            defaultBgList.add(shareBgBean5)

            val shareBgBean6 = ShareBgBean()
            shareBgBean6.smallIconRes = R.drawable.share_small_bg_icon_6
            shareBgBean6.bigIconRes = R.drawable.share_big_bg_icon_6
            shareBgBean6.slected = false
            shareBgBean6.camera = false
            defaultBgList.add(shareBgBean6)

            val shareBgBean7 = ShareBgBean()
            shareBgBean7.smallIconRes = R.drawable.share_small_bg_icon_7
            shareBgBean7.bigIconRes = R.drawable.share_big_bg_icon_7
            shareBgBean7.slected = false
            shareBgBean7.camera = false
            defaultBgList.add(shareBgBean7)

            val shareBgBean8 = ShareBgBean()
            shareBgBean8.smallIconRes = R.drawable.share_small_bg_icon_8
            shareBgBean8.bigIconRes = R.drawable.share_big_bg_icon_8
            shareBgBean8.slected = false
            shareBgBean8.camera = false
            defaultBgList.add(shareBgBean8)
        }

        /**
         * Default content order is route, distance, time, then either walk step (four entries in
         * total) or calories and carbon (five entries in total).
         */
        @JvmStatic
        fun initDefaultSelectShareContent(selectShareContentList: ArrayList<Int>, shareWalk: Boolean) {
            selectShareContentList.clear()
            selectShareContentList.add(ShareTypeConstants.SHARE_TYPE_ROUTE)
            selectShareContentList.add(ShareTypeConstants.SHARE_TYPE_DISTANCE)
            selectShareContentList.add(ShareTypeConstants.SHARE_TYPE_TIME)
            // Walk shares swap the two ride metrics for a single step count.
            if (shareWalk) {
                selectShareContentList.add(ShareTypeConstants.SHARE_TYPE_WALK_STEP)
            } else {
                selectShareContentList.add(ShareTypeConstants.SHARE_TYPE_CALORIES)
                selectShareContentList.add(ShareTypeConstants.SHARE_TYPE_CARBON)
            }
        }

        /**
         * Builds option entries that all start selected: distance and time, then walk step when
         * shareWalk is true, else calories and carbon. This gives three or four entries. Route is
         * not offered here, although it is in the default content list.
         */
        @JvmStatic
        fun initShareOptions(shareOptionsList: ArrayList<ShareTypeBean>, shareWalk: Boolean) {
            // Clearing first makes repeated calls rebuild the options instead of appending a
            // second set.
            shareOptionsList.clear()

            val distanceBean = ShareTypeBean()
            distanceBean.isSelect = true
            distanceBean.shareContentType = ShareTypeConstants.SHARE_TYPE_DISTANCE
            distanceBean.typeIcon = R.drawable.share_trip_distance_icon
            shareOptionsList.add(distanceBean)
            val timeBean = ShareTypeBean()
            timeBean.isSelect = true
            timeBean.shareContentType = ShareTypeConstants.SHARE_TYPE_TIME
            timeBean.typeIcon = R.drawable.share_trip_time_icon
            shareOptionsList.add(timeBean)
            // This branch mirrors the one in initDefaultSelectShareContent, so the option icons
            // match the preselected content types.
            if (shareWalk) {
                val shareWalkStepNumBean = ShareTypeBean()
                shareWalkStepNumBean.isSelect = true
                shareWalkStepNumBean.shareContentType = ShareTypeConstants.SHARE_TYPE_WALK_STEP
                shareWalkStepNumBean.typeIcon = R.drawable.share_walk_step_num_icon
                shareOptionsList.add(shareWalkStepNumBean)
            } else {
                val caloriesBean = ShareTypeBean()
                caloriesBean.isSelect = true
                caloriesBean.shareContentType = ShareTypeConstants.SHARE_TYPE_CALORIES
                caloriesBean.typeIcon = R.drawable.share_trip_calories_icon
                shareOptionsList.add(caloriesBean)
                val carbonBean = ShareTypeBean()
                carbonBean.isSelect = true
                carbonBean.shareContentType = ShareTypeConstants.SHARE_TYPE_CARBON
                carbonBean.typeIcon = R.drawable.share_trip_carbon_icon
                shareOptionsList.add(carbonBean)
            }
        }
    }
}
