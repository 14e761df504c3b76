/*
 * Screen where the user types or scans a redeem code, submits it through RedeemCodeVM, and browses
 * their coupons filtered either by a label chip or by categories picked in a filter dialog. At
 * start, loadData reads the intent extras, builds the label chips from couponCategory and requests
 * page 1 for the checked label. Label taps, filter confirm or cancel, and new intents all clear
 * couponList and go through loadCouponsByLabels, which resets paging before loading. Results come
 * back as LiveData in observeViewModel: couponList replaces the list, moreCouponList appends a
 * page, and redeem outcomes are shown as a dialog or toast, with known keys mapped through
 * redeemInfoStrings.
 */
package com.ralredex.ebike.mvvm.ui.invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.CaptureActivity
import com.ralredex.ebike.adapter.CouponValideLabelAdapter
import com.ralredex.ebike.adapter.MergeCouponValidAdapter
import com.ralredex.ebike.bean.CouponLabelBean
import com.ralredex.ebike.bean.data.RedeemUsualBean
import com.ralredex.ebike.bean.data.UserCouponBean
import com.ralredex.ebike.bean.data.parms.CouponParam
import com.ralredex.ebike.bean.data.parms.RedeemCodeParam
import com.ralredex.ebike.databinding.ActivityRedeemCodeBinding
import com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons.CoffeeCouponDetailActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.coupon.AnyValidCouponFragment
import com.ralredex.ebike.mvvm.ui.coupon.CouponLabelUtil
import com.ralredex.ebike.mvvm.ui.coupon.CouponsHisActivity
import com.ralredex.ebike.mvvm.ui.coupon.PartnerValidCouponFragment
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter
import analytics.AnalyticsManager
import app.callback2.PermissionResultListener
import app.clicks.ThrottledClickListener
import app.config.AppConfigStore
import app.dialog.CouponCategoryDialog
import app.dialog.CouponUseTipDialog
import app.dialog.RedeemCodeDialog
import app.util5.AppHelper
import app.util5.Logger
import app.util5.StatusBarUtils

class RedeemCodeActivity : MVVMVbActivity<RedeemCodeVM, ActivityRedeemCodeBinding>() {

    private var labelAdapter: CouponValideLabelAdapter? = null
    private var filterDialog: CouponCategoryDialog? = null
    private var tipDialog: RedeemCodeDialog? = null

    private var totalCount = 0
    /**
     * Size of the most recently received page, first or later; load-more treats a page smaller
     * than 10 as the last one.
     */
    private var listSize = 0
    private var couponAdapter: MergeCouponValidAdapter? = null
    private var tipPopup: CouponUseTipDialog? = null

    /**
     * Taken from the intent extra "coupon_item_category" (default 0) and used to choose which
     * label starts checked.
     */
    private var couponCategory = 0
    /**
     * Matched in onActivityResult so that only results from the scanner are handled.
     */
    private val scanRequestCode = 0x03EB
    /**
     * Link target from the last successful redeem, opened when the tip dialog is confirmed;
     * cleared to empty on failure.
     */
    private var viewPage: String = ""
    private val partnerFragment by lazy { PartnerValidCouponFragment.create() }
    private val anyFragment by lazy { AnyValidCouponFragment.newInstance() }
    private var navPosition: String? = ""
    /**
     * Maps redeem info keys to string resources; resolveRedeemInfo shows any key not found here as
     * received.
     */
    private val redeemInfoStrings = LinkedHashMap<String, Int>()
    var couponItemType: String? = ""
    /**
     * 1-based page index: incremented on load-more, decremented when a page comes back empty, and
     * reset to 1 by resetPaging.
     */
    var pageNum = 1
    /**
     * Backing list handed to the adapter through setCoupons; the positions in the item click
     * callbacks index into it.
     */
    val couponList = ArrayList<UserCouponBean>()
    val categoryIds = ArrayList<Int>()
    /**
     * Label chips shown in rvCouponLabel; usually one is checked, but confirming a category filter
     * leaves all of them unchecked.
     */
    private val labelList = ArrayList<CouponLabelBean>()

    override fun createBinding(inflater: LayoutInflater): ActivityRedeemCodeBinding =
        ActivityRedeemCodeBinding.inflate(inflater)

    override fun createViewModel(): RedeemCodeVM {
        return ViewModelProvider(this)[RedeemCodeVM::class.java]
    }

    override fun initViews() {
        initLabelList()
        initRefreshFooter()
        initCouponList()
    }

    override fun initObservers() {
        binding?.titleRedeem?.setLeftOnClickListener {
            hideSoftInput()
            finish()
        }

        binding?.btnConfirm?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                submitRedeemCode()
            }
        })

        // A TransformationMethod changes only how the text is displayed, so submitRedeemCode reads
        // the raw input and uppercases it itself.
        binding?.etRedeemCode?.transformationMethod = RedeemCodeTransformationMethod()
        binding?.etRedeemCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Keeps the code on one line: once the text wraps, the last character is dropped,
                // and the setText inside trimLastChar fires this watcher again.
                val lineCount = binding?.etRedeemCode?.lineCount ?: 0
                if (lineCount > 1) {
                    trimLastChar()
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Whitespace-only input still enables the button; submitRedeemCode trims it and
                // rejects it with a toast.
                if (TextUtils.isEmpty(s)) {
                    setSubmitEnabled(false)
                } else {
                    setSubmitEnabled(true)
                }
            }
        })


        // Passes 2000 as its throttle interval instead of the default used by the other buttons.
        binding?.flScan?.setOnClickListener(object : ThrottledClickListener(2000) {
            override fun onThrottledClick() {
                requestCameraPermission()
            }
        })

        binding?.llCouponHis?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(CouponsHisActivity::class.java, null)
            }
        })


        binding?.slFilterCoupon?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                showFilterDialog()
            }
        })

        binding?.smartRefreshLayout?.setOnLoadMoreListener {
            // Offline, the footer is closed at once and pageNum stays unchanged, so the same page
            // is requested on the next attempt.
            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                showToast(getString(R.string.common_text_neterrortryagain))
                it.finishLoadMore()
            } else {
                // Pages are assumed to hold 10 items, so a shorter page ends paging: pages of 10
                // and then 4 give 4 < 10, and the footer shows no more data.
                if (listSize < 10) {
                    it.finishLoadMoreWithNoMoreData()
                } else {
                    //下一页
                    pageNum++
                    loadCoupons()
                    // Fallback that closes the footer after 30 seconds if loadMoreFinished never
                    // reports completion.
                    it.layout.postDelayed({
                        binding?.smartRefreshLayout?.finishLoadMore()
                    }, 30000L)
                }
            }
        }
    }

    private fun initCouponList() {
        couponList.clear()
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding?.recycleView?.layoutManager = layoutManager

        couponAdapter = MergeCouponValidAdapter(this)
        // Both callbacks pass adapter positions that index couponList, which is why the handlers
        // check bounds against it.
        couponAdapter?.mListener = object : MergeCouponValidAdapter.ValidCouponClickListener {
            override fun onItemClick(pos: Int) {
                onCouponClick(pos)
            }

            override fun onActionClick(pos: Int) {
                onTipClicked(pos)
            }

        }
        binding?.recycleView?.adapter = couponAdapter
    }


    /**
     * Routes by category: 1 opens the coffee coupon detail with the coupon id; 2 logs an event,
     * opens HostActivity and closes this screen; 3 logs an event and opens the pass page for
     * passType 0, 9, 2 or 3 (HostActivity otherwise), then closes. Any other category does
     * nothing.
     */
    private fun onCouponClick(pos: Int) {
        if(couponList.isNullOrEmpty()){
            return
        }
        // Ignores stale positions, for example a click that arrives after the list was cleared for
        // a reload.
        if(pos < 0 || pos >= couponList.size){
           return
        }
        val item = couponList[pos]
        when(item.category){
            1->{
                val bundle = Bundle()
                bundle.putInt("coffee_coupon_id",item.id)
                startActivityIfExists(CoffeeCouponDetailActivity::class.java, bundle)
            }
            2->{
                //打开主页
                AnalyticsManager.getInstance().logEvent(this, "CLICK_COUPONS_RP_UAE", null)
                startActivityIfExists(HostActivity::class.java, null)
                finish()
            }
            3->{
                AnalyticsManager.getInstance().logEvent(this,"CLICK_COUPONS_SP_UAE", null)

                when(item.passType){
                    0-> PassPageUtils.helper.openPassPageWithDuration(this,item.passDuration,0)
                    9-> PassPageUtils.helper.openPassPageWithDuration(this,item.passDuration,9)
                    2-> PassPageUtils.helper.openPassPageWithDuration(this,item.passDuration,2)
                    3-> PassPageUtils.helper.openPassPageWithDuration(this,item.passDuration,3)
                    else->startActivityIfExists(HostActivity::class.java, null)
                }
                finish()
            }
        }
    }

    private fun initRefreshFooter() {
        // Pull-to-refresh is off and only paging is used; with auto load-more, scrolling to the
        // end triggers the load-more listener.
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.setTextSizeTitle(14f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30f)
        binding?.refreshFoot?.setDrawableMarginRight(10f)
    }

    /**
     * Order matters: readIntentData sets couponCategory before loadLabels uses it, and
     * initErrorMessages fills the key map before any redeem result can arrive.
     */
    override fun loadData() {
        setSubmitEnabled(false)
        readIntentData()
        loadLabels()
        refreshLabelAdapter()
        initErrorMessages()
        initRightIcon()
        val checkedLabel = CouponLabelUtil.helper.getCheckedLabel(labelList)
        if (checkedLabel != null) {
            loadCouponsByLabels(listOf(checkedLabel.labelType))
        }
    }

    private fun initRightIcon() {
        // The right title icon appears only when a coupons URL is configured; the URL is captured
        // once here and not re-read on click.
        val url = AppConfigStore.getInstance().couponsUrl ?: ""
        if (!TextUtils.isEmpty(url)) {
            binding?.titleRedeem?.setRightIconShowOrHide(true)
            binding?.titleRedeem?.setRightIcon(R.drawable.walk_title_right_icon)
            binding?.titleRedeem?.setRightOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    openProtocolPage(url)
                }
            })
        }
    }

    /**
     * If the intent has no "action_bundle_data" bundle, couponCategory and couponItemType keep
     * their earlier values and any text already in the field stays; a bundle with a missing key
     * resets that field to "" or 0.
     */
    private fun readIntentData() {
        val intent = intent
        var couponId = ""
        if (intent != null) {
            val bundle = intent.getBundleExtra("action_bundle_data")
            if (bundle != null) {
                couponId = bundle.getString("var_redeem_code", "")
                couponItemType = bundle.getString("coupon_item_type", "")
                couponCategory = bundle.getInt("coupon_item_category",0)
                if (!TextUtils.isEmpty(couponId)) {
                    // A prefilled code is uppercased the same way as typed and scanned codes.
                    binding?.etRedeemCode?.setText(AppHelper.toUpperSafe(couponId))
                }
            }
        }
    }

    fun initLabelList() {
        labelList.clear()
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding?.rvCouponLabel?.layoutManager = layoutManager
        labelAdapter = CouponValideLabelAdapter(this)
        labelAdapter?.mListener = object : CouponValideLabelAdapter.LabelClickListener {
            override fun onItemClick(pos: Int) {
                onLabelSelected(pos)
            }
        }
        binding?.rvCouponLabel?.adapter = labelAdapter
    }

    fun loadLabels() {
        labelList.clear()
        // Depends on couponCategory, so readIntentData must run first.
        labelList.addAll(CouponLabelUtil.helper.buildLabelList(this,couponCategory))
    }

    fun initErrorMessages() {
        redeemInfoStrings["common_text_bikepassac"] = R.string.common_text_bikepassac
        redeemInfoStrings["common_text_creditsadded"] = R.string.common_text_creditsadded
        redeemInfoStrings["common_text_couponadded"] = R.string.common_text_couponadded
    }

    private fun requestCameraPermission() {
        requestCameraPermissions(object : PermissionResultListener {
            override fun onPermissionResult(
                allGranted: Boolean,
                grantedList: List<String>?,
                deniedList: List<String>?
            ) {
                // Opens the scanner only when every permission is granted; a partial or full
                // denial does nothing.
                if (allGranted) {
                    openScanner()
                }
            }
        })
    }

    fun openScanner() {
        val bundle = Bundle()
        bundle.putInt("scan_qr_type", 10)
        // The scanned text comes back in onActivityResult under scanRequestCode, as the extra
        // "scan_code_result".
        hostActivity.startActivityForResultIfExists(CaptureActivity::class.java, bundle, scanRequestCode)
    }

    fun refreshLabelAdapter() {
        labelAdapter?.refresh(labelList)
    }

    fun showFilterDialog() {
        // The dialog is built once and reused, so its selection survives between openings until
        // onLabelSelected resets it; cancelling also resets the label filter.
        if (filterDialog == null) {
            filterDialog = CouponCategoryDialog().build(this, object : CouponCategoryDialog.CategoryListener {
                override fun onConfirm(categories: List<Int>) {
                    onCategoriesChanged(categories)
                }

                override fun onCancel() {
                    resetFilter()
                }
            }).setCancelable(false)
        }
        filterDialog?.show()
    }

    private fun showTipDialog(message: String) {
        // Built once; the confirm callback reads viewPage at click time, so it opens the target
        // from the latest successful redeem.
        if (tipDialog == null) {
            tipDialog = RedeemCodeDialog().setup(this, object : RedeemCodeDialog.RedeemCodeListener {
                override fun onConfirm() {
                    AnywheelLinkRouter.openLink(hostActivity, 0, viewPage)
                }

                override fun onCancel() {}
            }).setCancelable(false)
        }
        tipDialog?.setTip(message)?.show()
    }

    fun setSubmitEnabled(enabled: Boolean) {
        binding?.btnConfirm?.setEnabled(enabled)
    }

    /**
     * Only called when the field has wrapped to a second line, which means the text is not empty;
     * the cursor is then moved to the end.
     */
    private fun trimLastChar() {
        val text = binding?.etRedeemCode?.text?.toString() ?: ""
        val trimmed = text.substring(0, text.length - 1)
        binding?.etRedeemCode?.setText(trimmed)
        binding?.etRedeemCode?.setSelection(binding?.etRedeemCode?.text?.length ?: 0)
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(this);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and results without data are ignored; a missing extra becomes "" and
        // gets the unrecognized-code toast.
        if (requestCode == scanRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            val result = data.getStringExtra("scan_code_result")
            handleScanResult(result ?: "")
        }
    }

    /**
     * Dismisses both reusable dialogs so they do not outlive the activity window, and drops the
     * references.
     */
    override fun onDestroy() {
        super.onDestroy()
        tipDialog?.dismiss()
        tipDialog = null
        tipPopup?.dismissDialog()
        tipPopup = null
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent must come first so readIntentData sees the new extras rather than those that
        // started the screen.
        setIntent(intent)
        Logger.logTagged("request_coupon","onNewIntent --------------->")
        reloadOnNewIntent()
    }

    /**
     * The label list is not rebuilt; the existing chips are only re-selected for the new
     * couponCategory before page 1 is reloaded.
     */
    fun reloadOnNewIntent() {
        readIntentData()
        val helper = CouponLabelUtil.helper
        helper.selectDefaultCategory(labelList,couponCategory)
        labelAdapter?.refresh(labelList)
        couponList.clear()
        couponAdapter?.setCoupons(couponList)
        val checkedLabel = helper.getCheckedLabel(labelList)
        if (checkedLabel != null) {
            loadCouponsByLabels(listOf(checkedLabel.labelType))
        }
    }

    fun handleScanResult(resultCode: String) {
        var code: String = resultCode
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.common_text_unrecognizqrcode))
            return
        }
        // A link containing "coupon?code=" that matches the coupon path is reduced to its code;
        // any other text is treated as the code itself.
        if (code.contains("coupon?code=") &&
            AnywheelLinkRouter.matchesEvCarLink(code, "/pub/anywheel/coupon", "coupon")) {
            code = AnywheelLinkRouter.extractCode(code)
        }

        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.common_text_unrecognizqrcode))
            return
        }
        // Extracted or raw codes must pass the alphanumeric check before they are uppercased into
        // the field, with the cursor placed at the end.
        if (!AppHelper.isValidAlphanumeric(code)) {
            showToast(getString(R.string.common_text_invalidqrcode))
            return
        }
        binding?.etRedeemCode?.setText(AppHelper.toUpperSafe(code))
        binding?.etRedeemCode?.setSelection(binding?.etRedeemCode?.text?.toString()?.length ?: 0)
    }


    fun onLabelSelected(pos: Int) {
        if(labelList.isNullOrEmpty()){
            return
        }
        if(pos < 0 || pos >= labelList.size){
            return
        }
        val checked = labelList[pos].checked
        // Tapping the label that is already checked does nothing, which avoids a needless reload.
        if (checked) {
            return
        }
        // Labels and the category filter are mutually exclusive, so picking a label restores the
        // grey filter icon and clears the dialog's selection.
        binding?.ivFilterCouponIcon?.setImageResource(R.drawable.coupons_filter_icon)
        binding?.tvFilterCouponMsg?.setTextColor(ContextCompat.getColor(this,R.color.col_30355A))

        filterDialog?.resetSelection()
        for (label in labelList) {
            label.checked = false
        }
        labelList[pos].checked = true
        labelAdapter?.refresh(labelList)
        couponList.clear()
        couponAdapter?.setCoupons(couponList)
        loadCouponsByLabels(listOf(labelList[pos].labelType))
    }

    /**
     * A null or empty selection counts as cancelling the filter and falls back to resetFilter.
     */
    fun onCategoriesChanged(categoryIds: List<Int>?) {
        if(categoryIds != null && categoryIds.isNotEmpty()){
            binding?.ivFilterCouponIcon?.setImageResource(R.drawable.coupons_filter_green_icon)
            binding?.tvFilterCouponMsg?.setTextColor(ContextCompat.getColor(this,R.color.col_20D169))
            //情况label的checked  刷新数据
            for (label in labelList){
                label.checked = false
            }
            labelAdapter?.refresh(labelList)
            couponList.clear()
            couponAdapter?.setCoupons(couponList)
            //刷新数据
            loadCouponsByLabels(categoryIds)
        }else{
            resetFilter()
        }
    }

    fun resetFilter() {
        binding?.ivFilterCouponIcon?.setImageResource(R.drawable.coupons_filter_icon)
        binding?.tvFilterCouponMsg?.setTextColor(ContextCompat.getColor(this,R.color.col_30355A))

        val helper = CouponLabelUtil.helper
        // Resets to the default label for category 0, not for the couponCategory received in the
        // intent.
        helper.selectDefaultCategory(labelList,0)
        labelAdapter?.refresh(labelList)
        couponList.clear()
        couponAdapter?.setCoupons(couponList)
        val checkedLabel = helper.getCheckedLabel(labelList)
        if (checkedLabel != null) {
            loadCouponsByLabels(listOf(checkedLabel.labelType))
        }
    }

    /**
     * resetPaging clears categoryIds before the new ids are added, so each request carries only
     * the current selection, starting at page 1.
     */
    fun loadCouponsByLabels(labelLit: List<Int>) {
        resetPaging()
        categoryIds.addAll(labelLit)
        loadCoupons()
    }

    /**
     * Shows the usage tip only for coupons that have a non-empty tips text; the dialog is created
     * once and its message replaced on each tap.
     */
    fun onTipClicked(pos: Int) {
        if(couponList.isNullOrEmpty()){
            return
        }
        if(pos < 0 || pos >= couponList.size){
            return
        }
        val item = couponList[pos]
        val tips = item.tips?:""
        if(!TextUtils.isEmpty(tips)){
            if(tipPopup == null){
                tipPopup = CouponUseTipDialog().build(this@RedeemCodeActivity,null).setCancelable(false)
            }
            tipPopup?.setMessage(tips)?.show()
        }

    }

    fun submitRedeemCode() {
        var code = binding?.etRedeemCode?.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.common_text_entercode))
            return
        }
        code = AppHelper.toUpperSafe(code)
        val param = RedeemCodeParam()
        param.redeemCode = code
        param.loginToken = userToken
        // The network state goes to the view model instead of blocking the request here.
        param.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.redeemCode(param)
    }

    fun loadCoupons() {
        val param = CouponParam()
        // Sends the current categoryIds and pageNum; the page that comes back is routed to
        // couponList or moreCouponList.
        param.categoryList = categoryIds
        param.status = 1
        param.pageNum = pageNum
        param.loginToken = userToken
        param.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.requestCouponList(param)
    }

    private fun resetPaging() {
        // Clears the no-more-data state left by finishLoadMoreWithNoMoreData so paging works again
        // for the new filter.
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        totalCount = 0
        listSize = 0
        categoryIds.clear()
    }

    fun showRedeemSuccess(data: RedeemUsualBean) {
        // Clearing the field already disables submit through the text watcher; the explicit call
        // keeps it disabled regardless.
        binding?.etRedeemCode?.setText("")
        setSubmitEnabled(false)
        viewPage = data.viewPage ?: ""
        showTipDialog(resolveRedeemInfo(data.redeemInfo ?: ""))
    }

    fun showRedeemFailure(message: String?) {
        binding?.etRedeemCode?.setText("")
        setSubmitEnabled(false)
        viewPage = ""
        // Known keys are shown as localized strings; any other message is shown as the server sent
        // it.
        showToast(resolveRedeemInfo(message ?: ""))
    }

     /**
      * Example: "common_text_couponadded" returns that string resource, "Code expired" is returned
      * unchanged, and null or "" returns "". A failing resource lookup also returns "".
      */
     fun resolveRedeemInfo(info: String?): String {
        if (info == null || info.isEmpty()) {
            return ""
        }
        val resId = redeemInfoStrings[info] ?: 0
        return if (resId > 0) {
            try {
                getString(resId)
            } catch (e: Exception) {
                ""
            }
        } else {
            info
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The emitted boolean becomes the submit button's enabled state.
        viewModel?.redeemFailed?.observe(this) {
            setSubmitEnabled(it)
        }
        // A message on this stream is toasted and then closes the screen.
        viewModel?.redeemMessage?.observe(this) {
            showToast(it)
            finish()
        }

        viewModel?.infoMessage?.observe(this) {
            showRedeemFailure(it)
        }

        viewModel?.redeemUsualData?.observe(this) {
            showRedeemSuccess(it)
        }

        viewModel?.couponListEmpty?.observe(this) {
            if(it){
                // Undoes the increment made by load-more so the same page can be requested again;
                // for example, pageNum 3 returns to 2.
                if (pageNum > 1) {
                    pageNum -= 1
                }
                // The empty view is shown only when nothing has been loaded at all; an empty later
                // page keeps the loaded coupons visible.
                if(couponList.isNullOrEmpty()){
                    binding?.smartRefreshLayout?.setVisibility(View.GONE)
                    binding?.llEmpty?.setVisibility(View.VISIBLE)
                }
            }
        }
        viewModel?.couponTotal?.observe(this) {
            totalCount = it
        }
        viewModel?.loadMoreFinished?.observe(this) {
            if (it) {
                binding?.smartRefreshLayout?.finishLoadMore()
            }
        }
        viewModel?.couponList?.observe(this) {
            // A first-page result replaces whatever is in couponList rather than appending to it.
            listSize = it.size
            couponList.clear()
            couponList.addAll(it)
            if (!couponList.isNullOrEmpty()) {
                binding?.smartRefreshLayout?.visibility = View.VISIBLE
                binding?.llEmpty?.visibility = View.GONE
                couponAdapter?.setCoupons(couponList)
            } else {
                binding?.smartRefreshLayout?.visibility = View.GONE
                binding?.llEmpty?.visibility = View.VISIBLE
            }
        }
        viewModel?.moreCouponList?.observe(this) {
            // listSize is updated even for an empty page, so 0 < 10 makes the next load-more stop
            // paging.
            listSize = it.size
            if (!it.isNullOrEmpty()) {
                couponList.addAll(it)
                couponAdapter?.setCoupons(couponList)
            }
        }

    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard and the redeem tip dialog whenever the screen loses focus, for
        // example when the scanner opens.
        hideSoftInput()
        tipDialog?.dismiss()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores navPosition in the saved state under "couponsCurrentNavPosition".
        outState.putString("couponsCurrentNavPosition", navPosition)
    }
}
