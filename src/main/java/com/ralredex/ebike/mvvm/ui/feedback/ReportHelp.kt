/*
 * Builds the selectable part list for a report screen by appending DeviceReportBean entries. Each
 * entry has a drawable icon, a label taken from the activity's string resources, and a fixed key
 * in partType. initReportDataByGroup chooses between two hard-coded catalogs: group 4 gets the
 * 13-item set from addScooterPartItems, and any other group gets the 10-item set from
 * addScooterIssueItems. Entries go into the caller's own list, so the caller owns it, and calling
 * twice without clearing it adds the catalog twice.
 */
package com.ralredex.ebike.mvvm.ui.feedback

import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.DeviceReportBean

/**
 * Holds no state; every member sits in the companion object, so Kotlin callers use
 * ReportHelp.initReportDataByGroup without creating an instance.
 */
class ReportHelp {

    companion object {

        /**
         * Returns the same list object it was given, after appending the catalog behind any
         * entries already in it. group defaults to 1, and 1, like every value except 4, selects
         * the issue catalog. For example, group 4 yields 13 entries from headlight to others,
         * while group 1 or 2 yields 10 entries from accelerator to others.
         */
        fun initReportDataByGroup(
            activity: BaseActivity,
            group: Int = 1,
            list: MutableList<DeviceReportBean>
        ): List<DeviceReportBean> {
            if (group == 4) {
                addScooterPartItems(activity,list)
            }else{
                addScooterIssueItems(activity,list)
            }
            return list
        }

        /**
         * Appends 13 entries in display order, using icons report_ok_scooter_icon_2 through _14.
         * partType is a fixed ASCII key that does not depend on locale, whereas partDes is
         * resolved through the activity and follows its current language.
         */
        fun addScooterPartItems(activity: BaseActivity,list: MutableList<DeviceReportBean>){
            // Inside apply, this is the new bean, so list.add(this) appends it only after its
            // icon, label and key are set.
            DeviceReportBean().apply {
                partIcon = R.drawable.report_ok_scooter_icon_2
                partDes = activity.getString(R.string.common_text_headlight)
                partType = "headlight"
                list.add(this)
            }

            DeviceReportBean().apply {
                partIcon = R.drawable.report_ok_scooter_icon_3
                partDes = activity.getString(R.string.common_text_dashboard)
                partType = "dashboard"
                list.add(this)
            }

            DeviceReportBean().apply {
                partIcon = R.drawable.report_ok_scooter_icon_4
                // qr_code, bell, brakes, wheels and others use the same label resources and keys
                // as the issue catalog; only their icons differ between the two groups.
                partDes = activity.getString(R.string.common_text_reportissueqr)
                partType = "qr_code"
                list.add(this)
            }

            DeviceReportBean().apply {
                partIcon = R.drawable.report_ok_scooter_icon_5
                partDes = activity.getString(R.string.common_text_reportissuel)
                partType = "bell"
                list.add(this)
            }

            DeviceReportBean().apply {
                partIcon = R.drawable.report_ok_scooter_icon_6
                partDes = activity.getString(R.string.common_text_reportissues)
                partType = "brakes"
                list.add(this)
            }

            DeviceReportBean().apply {
                partIcon = R.drawable.report_ok_scooter_icon_7
                partDes = activity.getString(R.string.common_text_okaiseat)
                partType = "seat"
                list.add(this)
            }

            DeviceReportBean().apply {
                partIcon = R.drawable.report_ok_scooter_icon_8
                partDes = activity.getString(R.string.common_text_seatpost)
                partType = "seatpost_clamp"
                list.add(this)
            }

            DeviceReportBean().apply {
                partIcon = R.drawable.report_ok_scooter_icon_9
                partDes = activity.getString(R.string.common_text_basket)
                partType = "basket"
                list.add(this)
            }

            DeviceReportBean().apply {
                partIcon = R.drawable.report_ok_scooter_icon_10
                partDes = activity.getString(R.string.common_text_ebikestand)
                partType = "stand"
                list.add(this)
            }

            DeviceReportBean().apply {
                partIcon = R.drawable.report_ok_scooter_icon_11
                partDes = activity.getString(R.string.common_text_footboard)
                partType = "pedal"
                list.add(this)
            }

            DeviceReportBean().apply {
                partIcon = R.drawable.report_ok_scooter_icon_12
                partDes = activity.getString(R.string.common_text_taillight)
                partType = "taillight"
                list.add(this)
            }

            DeviceReportBean().apply {
                partIcon = R.drawable.report_ok_scooter_icon_13
                partDes = activity.getString(R.string.common_text_reportissuecl)
                partType = "wheels"
                list.add(this)
            }

            DeviceReportBean().apply {
                partIcon = R.drawable.report_ok_scooter_icon_14
                partDes = activity.getString(R.string.common_text_reportissueother)
                partType = "others"
                list.add(this)
            }
        }

        /**
         * Appends the 10-entry catalog used for every group other than 4, with icons
         * report_scooter_icon_1 through _10, starting at accelerator.
         */
        fun addScooterIssueItems(activity: BaseActivity,list: MutableList<DeviceReportBean>){
            DeviceReportBean().apply {
                partIcon = R.drawable.report_scooter_icon_1
                partDes = activity.getString(R.string.common_text_reportissuey)
                partType = "accelerator"
                list.add(this)
            }

            DeviceReportBean().apply {
                partIcon = R.drawable.report_scooter_icon_2
                partDes = activity.getString(R.string.common_text_reportissued)
                partType = "light"
                list.add(this)
            }
            DeviceReportBean().apply {
                partIcon = R.drawable.report_scooter_icon_3
                partDes = activity.getString(R.string.common_text_reportissueqr)
                partType = "qr_code"
                list.add(this)
            }
            DeviceReportBean().apply {
                partIcon = R.drawable.report_scooter_icon_4
                partDes = activity.getString(R.string.common_text_reportissuel)
                partType = "bell"
                list.add(this)
            }
            DeviceReportBean().apply {
                partIcon = R.drawable.report_scooter_icon_5
                partDes = activity.getString(R.string.common_text_reportissues)
                partType = "brakes"
                list.add(this)
            }
            DeviceReportBean().apply {
                partIcon = R.drawable.report_scooter_icon_6
                partDes = activity.getString(R.string.common_text_reportissueb)
                partType = "handle_grip"
                list.add(this)
            }
            DeviceReportBean().apply {
                partIcon = R.drawable.report_scooter_icon_7
                partDes = activity.getString(R.string.common_text_reportissuej)
                partType = "floorboard"
                list.add(this)
            }
            DeviceReportBean().apply {
                partIcon = R.drawable.report_scooter_icon_8
                partDes = activity.getString(R.string.common_text_reportissuejc)
                partType = "scooter_stand"
                list.add(this)
            }
            DeviceReportBean().apply {
                partIcon = R.drawable.report_scooter_icon_9
                partDes = activity.getString(R.string.common_text_reportissuecl)
                partType = "wheels"
                list.add(this)
            }
            // others is appended last in both catalogs, so the catch-all entry always ends the
            // list.
            DeviceReportBean().apply {
                partIcon = R.drawable.report_scooter_icon_10
                partDes = activity.getString(R.string.common_text_reportissueother)
                partType = "others"
                list.add(this)
            }
        }
    }

}
