/*
 * Hosts two record tabs, the My and Total record fragments, in one container and swaps between
 * cached fragment instances as the radio group changes. onPageReady runs three steps in order: it
 * reads the requested tab from the launching intent, builds the fragments, then fills pagerDataMap
 * and shows the chosen page. onCheckedChanged needs that map and checkedTabId to restyle the tabs
 * and swap pages. A date-range dialog is created once and reused; it feeds applyDateFilter, which
 * recolors the filter control, reloads the visible tab and only stores the range on the hidden
 * one. checkedTabId is the shared state that decides which fragment gets the reload.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.record

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.callback2.PermissionResultListener
import app.clicks.AppFonts
import app.dialog.RecorderFilterDialog
import app.mvp.base.CheckoutWebviewView
import app.mvp.base.DefaultPresenter
import app.util5.Logger
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.PagerData
import com.ralredex.ebike.databinding.ActivityCoffeeShopRecordsBinding
import com.ralredex.ebike.fragment.CoffeeRecordsBaseFragment
import com.ralredex.ebike.mvp.MvpVbActivity
import com.ralredex.ebike.mvp.cooperation.underwrite.record.my.MyRecorderFragment
import com.ralredex.ebike.mvp.cooperation.underwrite.record.search.RecordSearchHistoryActivity
import com.ralredex.ebike.mvp.cooperation.underwrite.record.total.TotalRecorderFragment
import java.util.concurrent.atomic.AtomicBoolean

class CoffeeShopRecordsActivity : MvpVbActivity<DefaultPresenter, ActivityCoffeeShopRecordsBinding>(), CheckoutWebviewView,RadioGroup.OnCheckedChangeListener{
    override fun createPresenter(): DefaultPresenter {
        return DefaultPresenter(this)
    }

    override fun createViewBinding(inflater: LayoutInflater): ActivityCoffeeShopRecordsBinding {
        return ActivityCoffeeShopRecordsBinding.inflate(inflater);
    }

    /** Store page ID and corresponding data */
    private val pagerDataMap = HashMap<Int, PagerData>()
    /** Store checked RadioButton ID*/
    private var checkedTabId = 0
    /** Store child pages */
    private val fragments = ArrayList<CoffeeRecordsBaseFragment<*, *>>()
    /**
     * Null until the first filter tap; after that the same dialog instance is shown again on every
     * tap and dismissed in onPause.
     */
    private var dateRangePicker: RecorderFilterDialog? = null
    /** Guards against navigating away more than once */
    private val navigating = AtomicBoolean(false)
    /**
     * Both page fields stay null until their getter first runs, so applyDateFilter skips any page
     * that was never created.
     */
    private var myRecorderFragment: MyRecorderFragment? = null
    private var totalRecorderFragment: TotalRecorderFragment? = null

    /** The record tabs ask for storage before an export; the base class's download-file request does it. */
    fun requestStoragePermission(callback: PermissionResultListener?) = requestDownFile(callback)

    /**
     * The callback is attached only when the dialog is built, so every later selection still goes
     * through applyDateFilter.
     */
    fun showDateRangeFilter() {
        if (dateRangePicker == null) {
            dateRangePicker = RecorderFilterDialog()
                .setupAndShow(hostActivity) { startTimeSeconds, endTimeSeconds ->
                    applyDateFilter(startTimeSeconds, endTimeSeconds)
                }
                .setCancelableOnTouch(false)
        }
        dateRangePicker?.showDialog()
    }
    override fun initOptionalView() {
        StatusBarUtils.applyColorStatusBar(hostActivity,R.color.col_f5f5f5,true)
    }

    override fun initData() {
        binding.ibtLeft.setOnClickListener{
            finish()
        }
        binding.tvSearch.setOnClickListener{
            startActivityIfExists(RecordSearchHistoryActivity::class.java,null)
        }
        binding.llFilter.setOnClickListener {
            showDateRangeFilter()
        }
        binding.rgRecorder.setOnCheckedChangeListener(this)
    }

    override fun initView() {
    }



    /**
     * readIntentTab must run before setupPagerTabs, because setupPagerTabs uses checkedTabId to
     * pick the page to show.
     */
    override fun onPageReady() {
        readIntentTab()
        // init child fragments
        initFragments()
        // init tabs and show the selected page
        setupPagerTabs()
    }

    private fun initFragments() {
        fragments.clear()
        fragments.add(getMyRecorderFragment())
        fragments.add(getTotalRecorderFragment())
    }

    /**
     * Rebuilds the map on each call, resets both tabs to the unselected look, then highlights only
     * the checked tab. Tab order is my = position 0 and total = position 1, matching the order in
     * initFragments.
     */
    private fun setupPagerTabs() {
        pagerDataMap.clear()
        pagerDataMap[R.id.rb_my_recorder] =
            PagerData(rb = binding.rbMyRecorder, line = binding.indicatorLine1Clg, pagerPosition = 0)
        pagerDataMap[R.id.rb_total_recorder] =
            PagerData(rb = binding.rbTotalRecorder, line = binding.indicatorLine2Clg, pagerPosition = 1)

        pagerDataMap.values.forEach { data ->
            data.rb?.isChecked = false
            data.rb?.typeface = AppFonts.sfProTextRegular(hostActivity)
            data.line?.setIndicatorSelected(false)
        }

        // If the intent carried no bundle, checkedTabId is still 0 here, so the My tab is shown by
        // default.
        if (checkedTabId == 0){
            checkedTabId = R.id.rb_my_recorder
        }

        val data = pagerDataMap[checkedTabId]
        data?.rb?.isChecked = true
        data?.rb?.typeface = AppFonts.sfProTextSemibold(hostActivity)
        data?.line?.setIndicatorSelected(true)
        if (checkedTabId == R.id.rb_my_recorder) {
            switchFragment(getMyRecorderFragment())
        } else {
            switchFragment(getTotalRecorderFragment())
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The map is empty until setupPagerTabs fills it, so checks reported before then are
        // ignored. If checking a button in setupPagerTabs reaches this listener, checkedTabId
        // already matches the id and the method returns without swapping the page again.
        if (checkedId == checkedTabId || pagerDataMap.isEmpty()) {
            return
        }
        pagerDataMap.values.forEach { data ->
            if (data.rb?.id == checkedId) {
                data.line?.setIndicatorSelected(true)
                data.rb?.typeface = AppFonts.sfProTextSemibold(hostActivity)
            } else {
                data.rb?.typeface = AppFonts.sfProTextRegular(hostActivity)
                data.line?.setIndicatorSelected(false)
            }
        }
        // An id that matches neither tab restyles the tabs but swaps no page, and checkedTabId
        // still takes that id.
        if (checkedId == R.id.rb_my_recorder) {
            switchFragment(getMyRecorderFragment())
        } else if (checkedId == R.id.rb_total_recorder){
            switchFragment(getTotalRecorderFragment())
        }
        checkedTabId = checkedId
    }

    override fun onDestroy() {
        super.onDestroy()
        myRecorderFragment?.retryPresenterLoad()
        totalRecorderFragment?.requestData()
    }

    override fun onPause() {
        super.onPause()
        if (dateRangePicker != null){
            dateRangePicker?.dismissDialog()
        }
    }

    /**
     * switch Fragment
     */
    fun switchFragment(fragment: Fragment) {
        // replace removes whatever fragment is in the container; because the getters return cached
        // instances, switching back reattaches the same fragment object.
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_pager_clg, fragment)
        transaction.commit()
    }

    /**
     * Lazily creates the fragment and keeps it, so later calls return the same instance.
     */
    fun getMyRecorderFragment(): MyRecorderFragment{
        if (null == myRecorderFragment) {
            myRecorderFragment = MyRecorderFragment()
        }
        return myRecorderFragment!!
    }

    fun getTotalRecorderFragment(): TotalRecorderFragment{
        if (null == totalRecorderFragment) {
            totalRecorderFragment = TotalRecorderFragment()
        }
        return totalRecorderFragment!!
    }

    /**
     * compareAndSet lets only the first call start the target and finish this screen; the flag is
     * never reset, so later calls on this instance do nothing.
     */
    fun navigateOnce(targetClass: Class<*>, data: Bundle?) {
        if (navigating.compareAndSet(false, true)) {
            hostActivity.startActivityIfExists(targetClass, data)
            finish()
        }
    }

    /**
     * Both bounds must be positive for the filter to count as active; for example, (0, 0) restores
     * the grey icon and text. Only the visible tab queries with the range, while the other only
     * stores it for later use, and a page that is still null receives nothing.
     */
    fun applyDateFilter(startSeconds: Long, endSeconds: Long) {
        //Update Filter status
        if (startSeconds > 0 && endSeconds > 0) {
            binding.ivFilter.setImageResource(R.drawable.coffee_shop_record_filter_green_icon)
            binding.tvFilter.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_20D169))
        } else {
            binding.ivFilter.setImageResource(R.drawable.coffee_shop_record_filter_icon)
            binding.tvFilter.setTextColor(ContextCompat.getColor(hostActivity, R.color.col_666666))
        }

        //Judge current type
        if (checkedTabId == R.id.rb_my_recorder) {
            //Query History Data
            myRecorderFragment?.reloadWithTimeRange(startSeconds, endSeconds)
            //Pass the range on to the total records page
            totalRecorderFragment?.setTimeRange(startSeconds, endSeconds)
        } else if (checkedTabId == R.id.rb_total_recorder) {
            //Save range
            myRecorderFragment?.setTimeRange(startSeconds,endSeconds)
            //Inquiry within range
            totalRecorderFragment?.loadByTimeRange(startSeconds, endSeconds)
        }
    }

    /**
     * Maps the bundle value to a tab: 1 selects Total, and 0, a missing key or any other number
     * selects My. Without an intent bundle, checkedTabId is left unchanged.
     */
    fun readIntentTab(){
        val intent = getIntent()
        if (intent != null){
            val bundleData = intent.getBundleExtra("action_bundle_data")
            if (bundleData != null){
                val selectRange = bundleData.getInt("coffee_recorder_select",0)
                Logger.logTagged("request_range","range ------------------------------>"+selectRange)
                if (selectRange != 0){
                  if (selectRange ==1){
                      checkedTabId = R.id.rb_total_recorder
                  } else {
                      checkedTabId = R.id.rb_my_recorder
                  }
                }else {
                    checkedTabId = R.id.rb_my_recorder
                }
            }
        }
    }
}
