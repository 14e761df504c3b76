/*
 * Main coupon-redemption screen. It shows a paged list of redeemed coupons, personal and total
 * redemption counts, and the shop logo and number. It also links to scanning, manual input, record
 * lists and the shop profile. onPageReady sets up the adapter and asks the presenter for the
 * counts, the first page and the shop info. Results come back through the UnderWriteView
 * callbacks: showUnderWriteList replaces the list, appendUnderWriteList extends it, and
 * setTotalCount sets the paging limit. Scanning and manual input both start with
 * redeemRequestCode. A successful result in onActivityResult resets paging to page 1 and reloads
 * the list and counts.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.businesses

import app.callback2.PermissionResultListener
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.UnderWriteAdapter
import com.ralredex.ebike.bean.data.CoffeeShopInfoBean
import com.ralredex.ebike.bean.data.UnderWriteInfoBean
import com.ralredex.ebike.bean.data.UnderWriteRecordBean
import com.ralredex.ebike.databinding.ActivityUnderWriteBinding
import com.ralredex.ebike.mvp.MvpVbActivity
import com.ralredex.ebike.mvp.cooperation.shopinfo.CoffeeShopActivity
import com.ralredex.ebike.mvp.cooperation.underwrite.detail.UnderWriteDetailActivity
import com.ralredex.ebike.mvp.cooperation.underwrite.input.InputWriteOfActivity
import com.ralredex.ebike.mvp.cooperation.underwrite.input.ScanWriteOffActivity
import com.ralredex.ebike.mvp.cooperation.underwrite.record.CoffeeShopRecordsActivity
import underwrite2.UnderWritePresenter
import underwrite2.UnderWriteView
import app.util5.AppHelper
import app.util5.Logger
import app.util5.PermissionHelper
import app.util5.StatusBarUtils

internal class UnderWriteActivity : MvpVbActivity<UnderWritePresenter, ActivityUnderWriteBinding>(),
    UnderWriteView {

    /**
     * This list is handed to the adapter when it is created and passed again through setItems
     * after each change; null entries from the presenter never get in.
     */
    private val coupons = ArrayList<UnderWriteInfoBean>()
    /**
     * One-based number of the last page requested; reset to 1 after a successful redemption.
     */
    private var pageIndex = 1
    /**
     * Stays 0 until setTotalCount runs, and with 0 the first load-more attempt already reports no
     * more data.
     */
    private var totalCount: Int = 0
    /**
     * The scan and manual-input screens both start with this code, and onActivityResult only
     * reacts to it.
     */
    private val redeemRequestCode = 100
    private var adapter: UnderWriteAdapter? = null


    /**
     * Builds "part1 part2" and styles only part1 (semibold italic, colored, no underline); the
     * span's onClick is empty, so tapping it does nothing.
     */
    private fun initRedeemTips() {
        val part1 = getString(R.string.common_text_ti)
        val part2 = getString(R.string.common_text_redemtips)
        val fullText = "$part1 $part2"

        val spannable = SpannableStringBuilder(fullText)
        val boldClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {}
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.typeface = AppFonts.sfProTextSemiboldItalic(hostActivity)
                ds.color = ContextCompat.getColor(hostActivity, R.color.col_FF5842)
                ds.isUnderlineText = false
            }
        }

        spannable.setSpan(
            boldClickableSpan,
            0,
            part1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // A transparent highlight hides the pressed background that LinkMovementMethod would
        // otherwise draw over the span when touched.
        binding?.tvTip?.highlightColor = Color.TRANSPARENT
        binding?.tvTip?.text = spannable
        binding?.tvTip?.movementMethod = LinkMovementMethod.getInstance()
    }



    private fun initRecyclerView() {
        val manager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        binding.recycleView.layoutManager = manager
        // The adapter and its click listener are created only once; the RecyclerView is given the
        // same adapter on every call.
        if (adapter==null) {
            adapter = UnderWriteAdapter(hostActivity, coupons)
            adapter?.setOnclickRedeemItemListener(object : UnderWriteAdapter.OnRedeemClickListener {
                override fun onRedeemClick(position: Int) {
                    openRecordDetail(position)
                }
            })
        }
        binding.recycleView.adapter = adapter
        // The three requests are independent, and each fills different views through its own
        // callback.
        presenter.loadUnderWriteRecord()
        presenter.loadUnderWriteList(pageIndex)
        presenter.loadCoffeeShopInfo()
    }

    override fun createPresenter(): UnderWritePresenter {
        return UnderWritePresenter(this)
    }

    fun initRefreshLayout() {
        // Only loading more by pulling up is enabled; pull-down refresh is off.
        binding.smartRefreshLayout.setEnableRefresh(false)
        binding.smartRefreshLayout.setEnableAutoLoadMore(true)
        binding.refreshFoot.setTextSizeTitle(14f)
        binding.refreshFoot.setProgressResource(R.drawable.loading_2)
        binding.refreshFoot.setDrawableProgressSize(30f)
        binding.refreshFoot.setDrawableMarginRight(10f)
    }


    override fun createViewBinding(inflater: LayoutInflater): ActivityUnderWriteBinding {
        return ActivityUnderWriteBinding.inflate(inflater)
    }

    override fun hideProgress2() {
    }

    /**
     * A null list changes nothing; otherwise the list is replaced, and an empty result shows the
     * empty view and hides the total-count text.
     */
    override fun showUnderWriteList(items: MutableList<UnderWriteInfoBean?>?) {
        if (items != null) {
            coupons.clear()
            coupons.addAll(items.filterNotNull())
            if (coupons.isNotEmpty()) {
                binding.smartRefreshLayout.visibility = View.VISIBLE
                binding.llNoContent.visibility = View.GONE
                adapter?.setItems(coupons)
                binding.tvRecordCountToday.visibility = View.VISIBLE
            } else {
                binding.smartRefreshLayout.visibility = View.GONE
                binding.llNoContent.visibility = View.VISIBLE
                binding.tvRecordCountToday.visibility = View.GONE
            }

        }
    }

    /**
     * A null bean leaves the title logo and store number unchanged.
     */
    override fun showCoffeeShopInfo(coffeeShopInfoBean: CoffeeShopInfoBean?) {
        if (coffeeShopInfoBean != null) {
            binding.title.loadLogo(hostActivity, coffeeShopInfoBean.storeLogo)
            binding?.storeNo?.text = coffeeShopInfoBean.storeNo
        }
    }

    override fun initOptionalView() {
        StatusBarUtils.applyColorStatusBar(hostActivity, R.color.col_424860, false)
    }

    override fun initData() {
        binding.title.setRightOnClickListener {
            startActivityIfExists(CoffeeShopActivity::class.java, null)
        }
        binding.flScan.setOnClickListener(object : ThrottledClickListener(2000L) {
            override fun onThrottledClick() {
                openScanOrRequestCamera()
            }
        })

        binding.llInput.setOnClickListener {
            startActivityForResultIfExists(
                InputWriteOfActivity::class.java,
                null,
                redeemRequestCode
            )
        }

        binding.llMyRecord.setOnClickListener {
            val bundle = Bundle()
            // The personal-record entry passes 0 under "coffee_recorder_select"; the total-record
            // entry below passes 1.
            bundle.putInt("coffee_recorder_select",0)
            startActivityIfExists(CoffeeShopRecordsActivity::class.java, bundle)
        }

        binding.llTotalRecord.setOnClickListener {
            val bundle = Bundle()
            bundle.putInt("coffee_recorder_select",1)
            startActivityIfExists(CoffeeShopRecordsActivity::class.java, bundle)
        }


        binding.smartRefreshLayout.setOnLoadMoreListener {
            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                showToast2(getString(R.string.common_text_neterrortryagain))
                // No request is made while offline, so the footer is stopped at once.
                it.finishLoadMore()
            } else {
                // Pages hold 10 items; stop once all of totalCount has been requested
                if (pageIndex * 10 > totalCount || pageIndex*10==totalCount) {
                    // With totalCount 25, pages 2 and 3 are requested, then 30 > 25 ends paging;
                    // with totalCount 20 it ends after page 2, since 20 == 20.
                    it.finishLoadMoreWithNoMoreData()
                } else {
                    // The page number is raised before the request, so the presenter receives the
                    // new page.
                    pageIndex++
                    presenter.loadUnderWriteList(pageIndex)
                    // The footer is stopped after 30 seconds at the latest; clearUnderWriteList
                    // can stop it sooner.
                    it.layout.postDelayed({
                        binding.smartRefreshLayout.finishLoadMore()
                    },30000)
                }
            }
        }
    }

    override fun initView() {
        initRefreshLayout()
    }

    override fun onPageReady() {
        initRecyclerView()
        initRedeemTips()
    }

    /**
     * Only stops the load-more footer; the list itself is left untouched.
     */
    override fun clearUnderWriteList() {
        binding.smartRefreshLayout.finishLoadMore()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three must hold, so a cancelled result or one without data is ignored.
        if (requestCode == redeemRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val isSuccess = data.getBooleanExtra("write_off_coupon_success", false)
            Logger.logTagged("reqeust", "核销结果" + isSuccess)
            if (isSuccess) {
                Logger.logTagged(
                    "reqeust",
                    "核销类型" + data.getIntExtra("write_off_coupon_type", -1)
                )
                pageIndex = 1
                // Re-enables load-more after an earlier finishLoadMoreWithNoMoreData, because
                // paging starts over.
                binding.smartRefreshLayout.setNoMoreData(false)
                presenter.loadUnderWriteList(pageIndex)
                presenter.loadUnderWriteRecord()
            }
        }
    }

    /**
     * The count also sets the load-more limit; the text comes from a format resource with the
     * count passed as a string.
     */
    override fun setTotalCount(count: Int) {
        totalCount = count
        val unFormat = getString(R.string.common_text_totalarti)
        val format = String.format(unFormat, totalCount.toString())
        binding.tvRecordCountToday.text = format
    }

    /**
     * New items are added at the end, nulls dropped, and the whole list is passed to the adapter
     * again.
     */
    override fun appendUnderWriteList(items: MutableList<UnderWriteInfoBean?>?) {
        if (items != null) {
            coupons.addAll(items.filterNotNull())
            adapter?.setItems(coupons)
        }
    }

    /**
     * Acts only when the list is empty, switching to the empty view; otherwise nothing changes.
     */
    override fun hideRefreshing() {
        if (coupons.isEmpty()) {
            binding.smartRefreshLayout.visibility = View.GONE
            binding.llNoContent.visibility = View.VISIBLE
            binding.tvRecordCountToday.visibility = View.GONE
        }
    }

    fun openScanOrRequestCamera() {
        // Here we will check for camera permission
        if (PermissionHelper.hasCameraPermission(this)) {
            startActivityForResultIfExists(
                ScanWriteOffActivity::class.java,
                null,
                redeemRequestCode
            )
        } else {
            // The listener ignores the outcome, so granting permission does not open the scanner;
            // the next tap does.
            requestCameraPermissions(object : PermissionResultListener {
                override fun onPermissionResult(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {}
            })
        }
    }

    override fun showUnderWriteRecord(record: UnderWriteRecordBean?) {
        if (record != null) {
            // Counts of zero or less are shown as "0".
            if (record.records <= 0) {
                binding.tvMyRecord.text = "0"
            } else {
                binding.tvMyRecord.text = record.records.toString()
            }
            if (record.totalRecords <= 0) {
                binding.tvTotalRecord.text = "0"
            } else {
                binding.tvTotalRecord.text = record.totalRecords.toString()
            }
        }
    }

    fun openRecordDetail(position: Int) {
        // A position at or past the end of the list returns without opening anything; otherwise
        // the coupon's id is passed under "under_write_id".
        if (coupons.isEmpty() || position >= coupons.size) return
        val info = coupons[position] ?: return
        val bundle = Bundle()
        bundle.putInt("under_write_id", info.id)
        startActivityIfExists(UnderWriteDetailActivity::class.java, bundle)
    }

}
