/*
 * Fills caller-owned lists with the default share-screen setup: background choices, the share
 * content types to include, and the toggleable share options. Each method clears its list first,
 * so repeated calls replace the contents rather than append to them. The shareWalk flag selects
 * step count for walking, or calories and carbon otherwise. fillShareContents and fillShareOptions
 * apply the flag in the same way, so the two lists stay matched; the option list leaves out
 * BASIC_INFO, which has no toggle.
 */
package app.reward

import com.ralredex.ebike.R
import com.ralredex.ebike.bean.ShareBgBean
import com.ralredex.ebike.bean.ShareTypeBean

import app.device.ShareContentType

import java.util.ArrayList

/**
 * Defaults for the share backgrounds, contents and options.
 */
class ShareDefaults {
    companion object {

        @JvmStatic
        fun fillDefaultBackgrounds(defaultBgList: ArrayList<ShareBgBean>) {
            // After this call the list holds nine entries in a fixed order: index 0 is the camera
            // entry, index 1 is the preselected default, and the built-in backgrounds 2 to 8
            // follow in sequence.
            defaultBgList.clear()
            // The camera entry shares bigIconRes with the first built-in background and is the
            // only entry with camera set to true.
            val shareBgBeanCam = ShareBgBean()
            shareBgBeanCam.smallIconRes = R.drawable.share_bg_camera_icon
            shareBgBeanCam.bigIconRes = R.drawable.share_big_bg_icon_1
            shareBgBeanCam.slected = false
            shareBgBeanCam.camera = true
            defaultBgList.add(shareBgBeanCam)

            val shareBgBean1 = ShareBgBean()
            shareBgBean1.smallIconRes = R.drawable.share_small_bg_icon_1
            shareBgBean1.bigIconRes = R.drawable.share_big_bg_icon_1
            // Only this entry starts with slected true, so the first built-in background is the
            // default choice when the list is first shown.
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

        @JvmStatic
        fun fillShareContents(selectShareContentList: ArrayList<Int>, shareWalk: Boolean) {
            // Content types are stored as ShareContentType ints. Walking yields four entries
            // (BASIC_INFO, DISTANCE, TIME, STEP_COUNT); otherwise there are five, with CALORIES
            // and CARBON in place of STEP_COUNT.
            selectShareContentList.clear()
            selectShareContentList.add(ShareContentType.BASIC_INFO)
            selectShareContentList.add(ShareContentType.DISTANCE)
            selectShareContentList.add(ShareContentType.TIME)
            if (shareWalk) {
                selectShareContentList.add(ShareContentType.STEP_COUNT)
            } else {
                selectShareContentList.add(ShareContentType.CALORIES)
                selectShareContentList.add(ShareContentType.CARBON)
            }
        }

        @JvmStatic
        fun fillShareOptions(shareOptionsList: ArrayList<ShareTypeBean>, shareWalk: Boolean) {
            // Every option starts with isSelect true, so all listed contents are on by default.
            // Walking yields three options and the other case yields four. Their order matches
            // fillShareContents after its BASIC_INFO entry, and each option pairs a content type
            // with its own icon.
            shareOptionsList.clear()

            val typeDistance = ShareTypeBean()
            typeDistance.isSelect = true
            typeDistance.shareContentType = ShareContentType.DISTANCE
            typeDistance.typeIcon = R.drawable.share_trip_distance_icon
            shareOptionsList.add(typeDistance)

            val typeTime = ShareTypeBean()
            typeTime.isSelect = true
            typeTime.shareContentType = ShareContentType.TIME
            typeTime.typeIcon = R.drawable.share_trip_time_icon
            shareOptionsList.add(typeTime)

            if (shareWalk) {
                val typeStep = ShareTypeBean()
                typeStep.isSelect = true
                typeStep.shareContentType = ShareContentType.STEP_COUNT
                typeStep.typeIcon  = R.drawable.share_walk_step_num_icon
                shareOptionsList.add(typeStep)
            } else {
                val typeCalories = ShareTypeBean()
                typeCalories.isSelect = true
                typeCalories.shareContentType = ShareContentType.CALORIES
                typeCalories.typeIcon = R.drawable.share_trip_calories_icon
                shareOptionsList.add(typeCalories)

                val typeCarbon = ShareTypeBean()
                typeCarbon.isSelect = true
                typeCarbon.shareContentType = ShareContentType.CARBON
                typeCarbon.typeIcon = R.drawable.share_trip_carbon_icon
                shareOptionsList.add(typeCarbon)
            }
        }
    }
}
