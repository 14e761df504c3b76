/*
 * Supplies the fixed option lists for the appeal screens, tracks which single option is selected,
 * and logs analytics for some options. Each list builder creates new AppealBean objects, each with
 * a type code, a localized description and selected set to false. refreshList then changes that
 * same list in place to mark one row and returns the row's type. That type can be compared with
 * targetTypeSelected and passed to appealBuriedEvent. Type codes have no fixed meaning: the
 * builders give the same number different descriptions, so a type only means something together
 * with the list it came from.
 */
package com.ralredex.ebike.mvp.appeal

import android.content.Context
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.AppealBean
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager

object AppealHelp {
    /**
     * Zero means nothing is chosen: refreshList returns it when it cannot select a row, and
     * appealBuriedEvent ignores zero and anything below it.
     */
    const val appTypeUnknown = 0
    /**
     * Codes 1 to 12 are plain numbers, and each list builder below sets the text that goes with
     * each one.
     */
    const val appTypeOne = 1
    const val appTypeTwo = 2
    const val appTypeThree = 3
    const val appTypeFour = 4
    const val appTypeFive = 5
    const val appTypeSix = 6
    const val appTypeSeven = 7
    const val appTypeEight = 8
    const val appTypeNine = 9
    const val appTypeTen = 10
    const val appTypeEleven = 11
    const val appTypeTwelve = 12


    /**
     * Sends an analytics event through DataAnalysisServiceManager only for types 1, 2 and 3. Types
     * 4 to 12 pass both guards but match no branch, so nothing is logged, and a null context also
     * logs nothing. The match looks only at the number, so a 3 from getHistoryAppealList logs the
     * same event as a 3 from the other lists.
     */
    fun appealBuriedEvent(context: Context?, type: Int) {
        if (type <= appTypeUnknown) {
            return
        }
        if (context != null) {
            when (type) {
                appTypeOne -> {
                    DataAnalysisServiceManager.getInstance().logEvent(
                        context,
                        "PARKING_REPORT_ISSUE_REASON_DAMAGED",null
                    )
                }

                appTypeTwo -> {
                    DataAnalysisServiceManager.getInstance().logEvent(
                        context,
                        "PARKING_REPOST_ISSUE_REASON_UNFIND",null
                    )
                }

                appTypeThree -> {
                    DataAnalysisServiceManager.getInstance().logEvent(
                        context,
                        "PARKING_REPOST_ISSUE_REASON_OTHERS",null
                    )
                }
            }
        }
    }

    /**
     * Three options in display order 4, 5, 3, with the 'other' text last. Each call builds a new
     * list, so no selection carries over between calls.
     */
    fun getTempParkingAppealList(context: Context):ArrayList<AppealBean>{
        val appealList = ArrayList<AppealBean>()

        val appealBean4 = AppealBean()
        appealBean4.type = appTypeFour
        appealBean4.selected = false
        appealBean4.des = context.getString(R.string.common_text_reasonnofoundbicycle)
        appealList.add(appealBean4)

        val appealBean5 = AppealBean()
        appealBean5.type = appTypeFive
        appealBean5.selected = false
        appealBean5.des = context.getString(R.string.common_text_unlockfail)
        appealList.add(appealBean5)

        val appealBean = AppealBean()
        appealBean.type = appTypeThree
        appealBean.selected = false
        appealBean.des = context.getString(R.string.common_text_reportissueother)
        appealList.add(appealBean)

        return appealList
    }

    /**
     * Ten options in display order 7, 1, 2, 8, 6, 9, 10, 11, 12, 3. In this list 6 has the
     * flat-battery text and 3 has the 'other' text, which stays last.
     */
    fun getParkingAppealList(context: Context):ArrayList<AppealBean>{
        val appealList = ArrayList<AppealBean>()

        val appealBean7 = AppealBean()
        appealBean7.type = appTypeSeven
        appealBean7.selected = false
        appealBean7.des = context.getString(R.string.common_text_outofradius)
        appealList.add(appealBean7)

        val appealBean1 = AppealBean()
        appealBean1.type = appTypeOne
        appealBean1.selected = false
        appealBean1.des = context.getString(R.string.common_text_qrdame)
        appealList.add(appealBean1)

        val appealBean2 = AppealBean()
        appealBean2.type = appTypeTwo
        appealBean2.selected = false
        appealBean2.des = context.getString(R.string.common_text_qrmiss)
        appealList.add(appealBean2)

        val appealBean8 = AppealBean()
        appealBean8.type = appTypeEight
        appealBean8.selected = false
        appealBean8.des = context.getString(R.string.common_text_personallock)
        appealList.add(appealBean8)

        val appealBean6 = AppealBean()
        appealBean6.type = appTypeSix
        appealBean6.selected = false
        appealBean6.des = context.getString(R.string.common_text_flatbattery)
        appealList.add(appealBean6)

        val appealBean9 = AppealBean()
        appealBean9.type = appTypeNine
        appealBean9.selected = false
        appealBean9.des = context.getString(R.string.common_text_nointernet)
        appealList.add(appealBean9)

        val appealBean10 = AppealBean()
        appealBean10.type = appTypeTen
        appealBean10.selected = false
        appealBean10.des = context.getString(R.string.common_text_construction)
        appealList.add(appealBean10)

        val appealBean11 = AppealBean()
        appealBean11.type = appTypeEleven
        appealBean11.selected = false
        appealBean11.des = context.getString(R.string.common_text_emergencysituat)
        appealList.add(appealBean11)

        val appealBean12 = AppealBean()
        appealBean12.type = appTypeTwelve
        appealBean12.selected = false
        appealBean12.des = context.getString(R.string.common_text_faultydevice)
        appealList.add(appealBean12)

        val appealBean = AppealBean()
        appealBean.type = appTypeThree
        appealBean.selected = false
        appealBean.des = context.getString(R.string.common_text_reportissueother)
        appealList.add(appealBean)

        return appealList
    }

    /**
     * Eleven options in display order 4, 1, 2, 7, 8, 3, 9, 10, 5, 11, 6. Several numbers have
     * different text here than in the other builders: 3 is the flat-battery entry, 6 is the
     * 'other' entry, and 4, 5, 7 and 11 each have their own descriptions.
     */
    fun getHistoryAppealList(context: Context):ArrayList<AppealBean>{
        val appealList = ArrayList<AppealBean>()

        val appealBean4 = AppealBean()
        appealBean4.type = appTypeFour
        appealBean4.selected = false
        appealBean4.des = context.getString(R.string.common_text_forgottenswipe)
        appealList.add(appealBean4)

        val appealBean1 = AppealBean()
        appealBean1.type = appTypeOne
        appealBean1.selected = false
        appealBean1.des = context.getString(R.string.common_text_qrdame)
        appealList.add(appealBean1)

        val appealBean2 = AppealBean()
        appealBean2.type = appTypeTwo
        appealBean2.selected = false
        appealBean2.des = context.getString(R.string.common_text_qrmiss)
        appealList.add(appealBean2)

        val appealBean7 = AppealBean()
        appealBean7.type = appTypeSeven
        appealBean7.selected = false
        appealBean7.des = context.getString(R.string.common_text_alreadyscannedscanned)
        appealList.add(appealBean7)

        val appealBean8 = AppealBean()
        appealBean8.type = appTypeEight
        appealBean8.selected = false
        appealBean8.des = context.getString(R.string.common_text_personallock)
        appealList.add(appealBean8)

        val appealBean3 = AppealBean()
        appealBean3.type = appTypeThree
        appealBean3.selected = false
        appealBean3.des = context.getString(R.string.common_text_flatbattery)
        appealList.add(appealBean3)

        val appealBean9 = AppealBean()
        appealBean9.type = appTypeNine
        appealBean9.selected = false
        appealBean9.des = context.getString(R.string.common_text_nointernet)
        appealList.add(appealBean9)

        val appealBean10 = AppealBean()
        appealBean10.type = appTypeTen
        appealBean10.selected = false
        appealBean10.des = context.getString(R.string.common_text_construction)
        appealList.add(appealBean10)

        val appealBean5 = AppealBean()
        appealBean5.type = appTypeFive
        appealBean5.selected = false
        appealBean5.des = context.getString(R.string.common_text_emergencysituat)
        appealList.add(appealBean5)

        val appealBean11 = AppealBean()
        appealBean11.type = appTypeEleven
        appealBean11.selected = false
        appealBean11.des = context.getString(R.string.common_text_faultydevice)
        appealList.add(appealBean11)

        // In this list the last, 'other' entry has type 6, not 3 as in the other two builders.
        val appealBean = AppealBean()
        appealBean.type = appTypeSix
        appealBean.selected = false
        appealBean.des = context.getString(R.string.common_text_reportissueother)
        appealList.add(appealBean)
        return appealList
    }

    /**
     * 刷新申诉列表
     */
    fun refreshList(appealDamageList: ArrayList<AppealBean>?, position: Int): Int {
        // A null or empty list returns 0 and changes nothing.
        if (appealDamageList == null || appealDamageList.isEmpty()) {
            return 0
        }
        // An out-of-range index also returns 0 and leaves the existing flags alone, so a bad
        // position does not clear an earlier choice.
        if (position < 0 || position >= appealDamageList.size) {
            return 0
        }
        // Clearing every flag first keeps at most one row selected. For example, on the ten-row
        // list from getParkingAppealList, position 1 marks only the second row and returns 1,
        // while position 10 returns 0.
        for (i in appealDamageList.indices) {
            appealDamageList[i].selected = false
        }
        val bean = appealDamageList[position]
        bean.selected = true
        return bean.type
    }

    /**
     * 通过type标记判断是否选中存在的type
     */
    fun targetTypeSelected(targetType: Int, selectType: Int):Boolean {
        // This is plain equality, so a 0 from refreshList matches only a target of 0.
        return targetType == selectType
    }

}
