/*
 * A bottom bar of five buttons in which home, activity, notify and profile act as mutually
 * exclusive tabs. Every click goes through a ThrottledClickListener and then through the
 * listener's canSelect, which counts as false when no listener is set. Each tab select method
 * marks exactly one of those four buttons, clears the rest, and reports a tag string to onSelect.
 * Scan never changes selection and only reports "scan". Separate methods push icons from
 * AppBottomButtonBean, set red dots from AcTipsBean counts, and refresh icons, all without
 * touching selection.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.bean.data.host.AppBottomButtonBean
import com.ralredex.ebike.bean.data.redesign.AcTipsBean
import com.ralredex.ebike.databinding.SxRgViewLayoutBinding

class SxRadioGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0 // 默认的样式属性
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * It is nullable, but the init block sets it before anything else runs, so the ?. checks never
     * skip after construction.
     */
    private var binding: SxRgViewLayoutBinding? = null

    /**
     * Until this is set, user clicks are ignored, because canSelect returns false; the public
     * select methods still work when called directly.
     */
    var mSelectListener:GroupSelectListener? = null

    init {
        // 绑定 ViewBinding
        binding = SxRgViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

        setupClickListeners()
    }

    /**
     * The listeners only gate the clicks; the select methods do the state changes, so calling them
     * from code skips the canSelect check.
     */
    private fun setupClickListeners() {

        binding?.rbHome?.setOnClickListener(object:ThrottledClickListener(){
            override fun onThrottledClick() {
                if(canSelect()){
                    selectHome()
                }
            }

        })

        binding?.rbAc?.setOnClickListener(object:ThrottledClickListener(){
            override fun onThrottledClick() {
                if(canSelect()){
                    selectActivity()
                }
            }

        })

        // Scan passes 2000 to ThrottledClickListener instead of using its default throttle, unlike
        // the other four buttons.
        binding?.rbScan?.setOnClickListener(object:ThrottledClickListener(2000){
            override fun onThrottledClick() {
                if(canSelect()){
                    selectScan()
                }
            }

        })

        binding?.rbNoti?.setOnClickListener(object:ThrottledClickListener(){
            override fun onThrottledClick() {
                if(canSelect()){
                    selectNotify()
                }
            }

        })

        binding?.rbProfile?.setOnClickListener(object:ThrottledClickListener(){
            override fun onThrottledClick() {
                if(canSelect()){
                    selectProfile()
                }
            }

        })
    }

    /**
     * Returns false when there is no listener, which disables all user clicks until one is
     * attached.
     */
    private fun canSelect():Boolean{
        if(mSelectListener != null){
            return mSelectListener!!.canSelect()
        }
        return false
    }

    /**
     * Returns early when home is already selected, so re-selecting it neither resets the buttons
     * nor calls onSelect again.
     */
    fun selectHome(){
        binding?.let {
            if(it.rbHome.getRbSelectStatus()){
                return
            }
            it.rbHome.setRbSelectStatus(true)
            it.rbAc.setRbSelectStatus(false)
            it.rbScan.setRbSelectStatus(false)
            it.rbNoti.setRbSelectStatus(false)
            it.rbProfile.setRbSelectStatus(false)

            mSelectListener?.onSelect("home")
        }
    }

    fun selectActivity(){
        binding?.let {
            if(it.rbAc.getRbSelectStatus()){
                return
            }
            it.rbHome.setRbSelectStatus(false)
            it.rbAc.setRbSelectStatus(true)
            it.rbScan.setRbSelectStatus(false)
            it.rbNoti.setRbSelectStatus(false)
            it.rbProfile.setRbSelectStatus(false)

            mSelectListener?.onSelect("activity")
        }
    }

    /**
     * Does not read or change any button's selection, so the tab that was selected stays selected;
     * it only reports "scan" on every call.
     */
    fun selectScan(){
        binding?.let {
            mSelectListener?.onSelect("scan")
        }
    }

    fun selectNotify(){
        binding?.let {
            if(it.rbNoti.getRbSelectStatus()){
                return
            }
            it.rbHome.setRbSelectStatus(false)
            it.rbAc.setRbSelectStatus(false)
            it.rbScan.setRbSelectStatus(false)
            it.rbNoti.setRbSelectStatus(true)
            it.rbProfile.setRbSelectStatus(false)

            mSelectListener?.onSelect("notify")
        }
    }

    fun selectProfile(){
        binding?.let {
            if(it.rbProfile.getRbSelectStatus()){
                return
            }
            it.rbHome.setRbSelectStatus(false)
            it.rbAc.setRbSelectStatus(false)
            it.rbScan.setRbSelectStatus(false)
            it.rbNoti.setRbSelectStatus(false)
            it.rbProfile.setRbSelectStatus(true)

            mSelectListener?.onSelect("profile")
        }
    }


    /**
     * 设置底部按钮
     */
    fun setButtons(bean: AppBottomButtonBean?){
        // A null bean leaves every icon as it was.
        if(bean != null){
            binding?.rbHome?.setIcons(bean.btn1,bean.btn1Click)
            binding?.rbAc?.setIcons(bean.btn2,bean.btn2Click)
            binding?.rbScan?.setIcons(bean.btn3,bean.btn3Click)
            binding?.rbNoti?.setIcons(bean.btn4,bean.btn4Click)
            binding?.rbProfile?.setIcons(bean.btn5,bean.btn5Click)
        }

    }

    /**
     *更新消息
     */
    fun updateBadges(bean: AcTipsBean? , brazeMsgCount:Int = 0){
        // The activity dot comes from the sum of the five tip counts. For example, walk 1, riding
        // 0, cdb 2 and the rest 0 give 3, so the dot shows; with no bean the sum stays 0 and the
        // dot hides.
        var redCount = 0
        bean?.apply {
            redCount = walkTipsCount+ridingTipsCount+cdbTipsCount+invoiceTipsCount+rewardTipsCount
        }
        binding?.rbAc?.setShowRedDot(redCount > 0)

        var msgCount = 0

        // The notify dot combines the given count with unreadMsg. For example, brazeMsgCount 2 and
        // unreadMsg 0 give 2, so the dot shows; with a null bean only brazeMsgCount counts.
        msgCount = brazeMsgCount

        bean?.apply {
            msgCount = msgCount + unreadMsg
        }
        binding?.rbNoti?.setShowRedDot(msgCount > 0)
    }

    /**
     * 重置状态
     */
    fun resetButtonStates(){
        // Calls refreshIcon on all five buttons, and the selected flags are not changed here.
        binding?.rbHome?.refreshIcon()
        binding?.rbAc?.refreshIcon()
        binding?.rbScan?.refreshIcon()
        binding?.rbNoti?.refreshIcon()
        binding?.rbProfile?.refreshIcon()
    }

    /**
     * 根据tag值标记选中项
     */
    fun selectByTag(tagDes:String){
        // There is no "scan" branch, so that tag and any unknown tag are ignored; the other tags
        // go through the same early-return selection path as clicks.
        when(tagDes){
            "home" -> selectHome()
            "activity" -> selectActivity()
            "notify" -> selectNotify()
            "profile" -> selectProfile()
        }
    }

    interface GroupSelectListener{
        fun onSelect(rbTag:String)

        fun canSelect():Boolean
    }
}
