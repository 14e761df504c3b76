/*
 * Builds the list of device parts a user can pick from when reporting a problem, choosing one of
 * three fixed catalogues from the device's group and type. fillPartsForDevice is the entry point:
 * it picks a branch and hands the caller's list to one of the add functions, which append
 * ready-made DeviceReportBean entries and return nothing. Each entry pairs a drawable, a label
 * read from string resources through the given activity, and a fixed partType key. No state is
 * kept between calls. The only shared object is the list the caller passes in, which is appended
 * to and never cleared.
 */
package com.ralredex.ebike.mvvm.ui.feedback

import app.device.DeviceTypeChecks
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.DeviceReportBean

/**
 * Has no instance members; all behaviour lives in the companion object, so callers use
 * DeviceReportParts.fillPartsForDevice(...) without creating an instance.
 */
class DeviceReportParts {

    companion object{

        // Appends the reportable parts for the given device kind and returns the same list
        fun fillPartsForDevice(activity: BaseActivity, group: Int, deviceType:Int,list : MutableList<DeviceReportBean>)
        : MutableList<DeviceReportBean>{
            // Branches are tested from top to bottom, so group 4 always takes the OK scooter
            // catalogue even if isGroup2Prop2 would also accept that group and type. For example,
            // group 4 with any deviceType appends 13 entries.
            when{
                group == 4 ->{
                    addOkScooterParts(activity,list)
                }
                // This branch is only reached when group is not 4, and deviceType is only read
                // here. DeviceTypeChecks.isGroup2Prop2 decides, together with group, whether the
                // 12-entry moped catalogue is used.
                DeviceTypeChecks.isGroup2Prop2(group, deviceType) -> {
                    addMopedParts(activity,list)
                }
                else ->{
                    addScooterParts(activity,list)
                }

            }
            // The same instance that came in is returned, now longer by 10, 12 or 13 entries.
            // Calling twice on one list duplicates every entry, because nothing is cleared or
            // deduplicated.
            return list
        }

        /**
         * Appends the ten scooter parts in a fixed order, and the list order matches the order of
         * these blocks. Labels are resolved at call time from the activity's resources, so they
         * follow that activity's current locale configuration.
         */
        fun addScooterParts(activity: BaseActivity, deviceParts : MutableList<DeviceReportBean>){
            deviceParts.apply {
                // Each block creates a fresh bean, sets its three fields and adds it only after
                // that, so every bean is added with all fields set. Inside the inner apply, this
                // is the new bean.
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_scooter_icon_1
                    partDes = activity.getString(R.string.common_text_reportissuey)
                    // partType is a plain string key that is independent of the displayed label.
                    // Changing a translation leaves it untouched, while editing this literal
                    // changes the key the entry carries.
                    partType = "accelerator"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_scooter_icon_2
                    partDes = activity.getString(R.string.common_text_reportissued)
                    partType = "light"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_scooter_icon_3
                    partDes = activity.getString(R.string.common_text_reportissueqr)
                    // qr_code, bell, brakes, wheels and others use the same keys and the same
                    // label resources in all three catalogues, so these entries read identically
                    // across device kinds.
                    partType = "qr_code"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_scooter_icon_4
                    partDes = activity.getString(R.string.common_text_reportissuel)
                    partType = "bell"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_scooter_icon_5
                    partDes = activity.getString(R.string.common_text_reportissues)
                    partType = "brakes"
                    add(this)
                }

                DeviceReportBean().apply {
                    partIcon = R.drawable.report_scooter_icon_6
                    partDes = activity.getString(R.string.common_text_reportissueb)
                    partType = "handle_grip"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_scooter_icon_7
                    partDes = activity.getString(R.string.common_text_reportissuej)
                    partType = "floorboard"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_scooter_icon_8
                    partDes = activity.getString(R.string.common_text_reportissuejc)
                    partType = "scooter_stand"
                    add(this)
                }

                DeviceReportBean().apply {
                    partIcon = R.drawable.report_scooter_icon_9
                    partDes = activity.getString(R.string.common_text_reportissuecl)
                    partType = "wheels"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_scooter_icon_10
                    partDes = activity.getString(R.string.common_text_reportissueother)
                    // others is added last in every catalogue, so it is always the final entry
                    // whichever branch ran.
                    partType = "others"
                    add(this)
                }
            }
        }

        /**
         * Appends twelve moped parts. Unlike the scooter list, it has no accelerator, light,
         * handle_grip, floorboard or scooter_stand entries; instead it adds headlight, seat,
         * helmet, basket, stand, pedal and taillight.
         */
        fun addMopedParts(activity: BaseActivity, deviceParts : MutableList<DeviceReportBean>){
            deviceParts.apply {
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_moped_scooter_icon_1
                    partDes = activity.getString(R.string.common_text_headlight)
                    partType = "headlight"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_moped_scooter_icon_2
                    partDes = activity.getString(R.string.common_text_reportissueqr)
                    partType = "qr_code"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_moped_scooter_icon_3
                    partDes = activity.getString(R.string.common_text_reportissuel)
                    partType = "bell"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_moped_scooter_icon_4
                    partDes = activity.getString(R.string.common_text_reportissues)
                    partType = "brakes"
                    add(this)
                }
                // The seat key and its common_text_okaiseat label are shared with the OK scooter
                // catalogue.
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_moped_scooter_icon_5
                    partDes = activity.getString(R.string.common_text_okaiseat)
                    partType = "seat"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_moped_scooter_icon_6
                    partDes = activity.getString(R.string.common_text_helmet)
                    partType = "helmet"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_moped_scooter_icon_7
                    partDes = activity.getString(R.string.common_text_basket)
                    partType = "basket"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_moped_scooter_icon_8
                    partDes = activity.getString(R.string.common_text_stand)
                    // stand is also the key used in the OK scooter catalogue, but there it is
                    // labelled with common_text_ebikestand instead of common_text_stand, so the
                    // same key can show different text.
                    partType = "stand"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_moped_scooter_icon_9
                    partDes = activity.getString(R.string.common_text_footboard)
                    // The key is pedal while the label comes from common_text_footboard. The OK
                    // scooter catalogue uses the same pairing, whereas the scooter catalogue uses
                    // the separate key floorboard.
                    partType = "pedal"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_moped_scooter_icon_10
                    partDes = activity.getString(R.string.common_text_taillight)
                    partType = "taillight"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_moped_scooter_icon_11
                    partDes = activity.getString(R.string.common_text_reportissuecl)
                    partType = "wheels"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_moped_scooter_icon_12
                    partDes = activity.getString(R.string.common_text_reportissueother)
                    partType = "others"
                    add(this)
                }
            }
        }

        /**
         * Appends the thirteen parts used when group is 4: the moped set without helmet, plus
         * dashboard and seatpost_clamp.
         */
        fun addOkScooterParts(activity: BaseActivity, deviceParts : MutableList<DeviceReportBean>){
            deviceParts.apply {
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_ok_scooter_icon_2
                    partDes = activity.getString(R.string.common_text_headlight)
                    partType = "headlight"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_ok_scooter_icon_3
                    partDes = activity.getString(R.string.common_text_dashboard)
                    // dashboard appears only in this catalogue, so no other device kind offers it.
                    partType = "dashboard"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_ok_scooter_icon_4
                    partDes = activity.getString(R.string.common_text_reportissueqr)
                    partType = "qr_code"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_ok_scooter_icon_5
                    partDes = activity.getString(R.string.common_text_reportissuel)
                    partType = "bell"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_ok_scooter_icon_6
                    partDes = activity.getString(R.string.common_text_reportissues)
                    partType = "brakes"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_ok_scooter_icon_7
                    partDes = activity.getString(R.string.common_text_okaiseat)
                    partType = "seat"
                    add(this)
                }
                DeviceReportBean().apply {
                    // seatpost_clamp appears only in this catalogue, with its own
                    // common_text_seatpost label.
                    partIcon = R.drawable.report_ok_scooter_icon_8
                    partDes = activity.getString(R.string.common_text_seatpost)
                    partType = "seatpost_clamp"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_ok_scooter_icon_9
                    partDes = activity.getString(R.string.common_text_basket)
                    partType = "basket"
                    add(this)
                }
                DeviceReportBean().apply {
                    // Same stand key as the moped catalogue, but with the common_text_ebikestand
                    // label.
                    partIcon = R.drawable.report_ok_scooter_icon_10
                    partDes = activity.getString(R.string.common_text_ebikestand)
                    partType = "stand"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_ok_scooter_icon_11
                    partDes = activity.getString(R.string.common_text_footboard)
                    partType = "pedal"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_ok_scooter_icon_12
                    partDes = activity.getString(R.string.common_text_taillight)
                    partType = "taillight"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_ok_scooter_icon_13
                    partDes = activity.getString(R.string.common_text_reportissuecl)
                    partType = "wheels"
                    add(this)
                }
                DeviceReportBean().apply {
                    partIcon = R.drawable.report_ok_scooter_icon_14
                    partDes = activity.getString(R.string.common_text_reportissueother)
                    partType = "others"
                    add(this)
                }
            }
        }
    }
}
