/*
 * Lists the user's currently valid coupons page by page and lets them redeem a promo code that is
 * typed in, scanned from a QR code, or passed in the launching intent. initData builds the list
 * and asks the view model for page 1. The view model's couponList, totalCount and moreCouponList
 * are copied by observers into the shared couponList that backs the adapter. Load-more raises
 * pageNum until pageNum * 10 reaches mTotalCount. Tapping a coupon routes by its type, deviceType
 * and two config flags to the host, wallet or pass screen, then finishes this activity.
 */
package com.ralredex.ebike.mvvm.ui.coupon.valid

import adapter.CouponAdapter
import analytics.EventTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.CaptureActivity
import com.ralredex.ebike.bean.data.CouponInfo
import com.ralredex.ebike.bean.data.parms.CouponParam
import app.clicks.AppFonts
import com.ralredex.ebike.customview.DebouncedClickListener
import com.ralredex.ebike.databinding.ActivityMyCouponsBinding
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity
import com.ralredex.ebike.mvp.wallet.MyWalletActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.coupon.history.CouponsActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import config.ConfigManager
import router.HomeRouter
import share.ShareUtils
import utils.DimenUtils
import utils.NetworkUtils
import utils.WindowUtils

class MyCouponsActivity :
    MVVMVbActivity<ValidVM, ActivityMyCouponsBinding>() {
    private var mAdapter: CouponAdapter? = null
    /**
     * Total number of coupons reported by the view model; it is read only to decide whether
     * load-more has pages left.
     */
    private var mTotalCount: Int = 0
    /**
     * Code taken from the launching intent; showRedeemCode puts it into the input field at
     * startup.
     */
    private var mRedeemCode: String? = null
    /**
     * Request code that onActivityResult matches to recognise the scanner's result.
     */
    private val mScanRequestCode: Int = 1001
    /**
     * The single list handed to the adapter: it is refilled on page 1, appended to on later pages,
     * and mutated in place by toggleExpand.
     */
    private var couponList = ArrayList<CouponInfo>()
    /**
     * Page most recently requested; setupList and reloadCoupons reset it to 1.
     */
    private var pageNum = 1

    override fun createBinding(inflater: LayoutInflater) = ActivityMyCouponsBinding.inflate(inflater)

    override fun createViewModel(): ValidVM {
        return ViewModelProvider(this)[ValidVM::class.java]
    }

    override fun initStatusBar() {
        WindowUtils.setStatusBar(baseActivity)
    }


    override fun initListener() {
        viewBinding?.btnConfirm?.setOnClickListener {
            submitCouponCode()
        }

        viewBinding?.etPromoCode?.transformationMethod = InputTransformation()

        viewBinding?.etPromoCode?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Keep the code on a single line
                if ((viewBinding?.etPromoCode?.lineCount ?: 0) > 1) {
                    deleteLastChar()
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Whitespace-only text still enables the button; submitCouponCode catches that
                // case after trimming.
                if (TextUtils.isEmpty(s)) {
                    setSubmitEnabled(false)
                } else {
                    setSubmitEnabled(true)
                }
            }

        })

        viewBinding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            if (!NetworkUtils.isNetworkAvailable(baseActivity)) {
                showToast(getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the loading footer now
                refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // Pages hold 10 coupons; stop once the total count is reached
            if (pageNum * 10 > mTotalCount || pageNum * 10 == mTotalCount) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                pageNum++

                val couponParam = CouponParam()
                couponParam.pageNum = pageNum
                couponParam.history = false
                couponParam.netValid = NetworkUtils.isNetworkAvailable(baseActivity)
                couponParam.loginToken = loginToken

                viewModel?.loadCoupons(couponParam)
                // Fallback that closes the loading footer after 30 seconds if loadMoreFlag never
                // reports true for this request.
                refreshLayout.layout.postDelayed({
                    viewBinding?.smartRefreshLayout?.finishLoadMore()
                }, 30000)
            }
        }

        viewBinding?.ivScan
            ?.setOnClickListener(object : DebouncedClickListener(2000) {
                override fun onDebouncedClick() {
                    val bundle = Bundle()
                    bundle.putInt("scan_qr_type", 7)
                    // The scanned text comes back through onActivityResult under mScanRequestCode.
                    baseActivity.openActivityForResult(CaptureActivity::class.java, bundle, mScanRequestCode)
                }
            })

        viewBinding?.llRule?.setOnClickListener(object : DebouncedClickListener(1000) {
            override fun onDebouncedClick() {
                openUrl(HomeRouter.Companion.getInstance().getCouponRuleUrl())
            }

        })



    }


    override fun initRefreshStyle() {
        viewBinding?.smartRefreshLayout?.setEnableRefresh(false)
        viewBinding?.smartRefreshLayout?.setEnableAutoLoadMore(true)

        viewBinding?.refreshFooter?.setTextSizeTitle(14f)
            ?.setProgressResource(R.drawable.loading_2)
            ?.setDrawableProgressSize(30f)
            ?.setDrawableMarginRight(10f)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Shows the empty state on true; a false value leaves the views as they are.
        viewModel?.conditionFailed?.observe(this) {
             if (it){
                 viewBinding?.smartRefreshLayout?.visibility = View.GONE
                 viewBinding?.llNoCoupons?.visibility = View.VISIBLE
             }
        }

        viewModel?.loadMoreFlag?.observe(this) {
                if (it){
                    viewBinding?.smartRefreshLayout?.finishLoadMore()
                }
            }

        viewModel?.totalCount?.observe(this) {
                mTotalCount = it
            }

        viewModel?.couponList?.observe(
            this
        ) {
                // The contents are replaced rather than the reference, so couponList stays the
                // same object that moreCouponList and toggleExpand later change.
                couponList.clear()
                couponList.addAll(it)

                if (couponList.isEmpty()) {
                    viewBinding?.smartRefreshLayout?.visibility = View.GONE
                    viewBinding?.llNoCoupons?.visibility = View.VISIBLE
                } else {
                    viewBinding?.smartRefreshLayout?.visibility = View.VISIBLE
                    viewBinding?.llNoCoupons?.visibility = View.GONE
                    mAdapter?.data = couponList
                }
            }


        // Pages are appended without checking for duplicates, so a page delivered twice would
        // appear twice.
        viewModel?.moreCouponList?.observe(this) {
            if (!it.isNullOrEmpty()) {
                couponList.addAll(it)
                mAdapter?.data = couponList
            }
        }

        // The confirm button's enabled state follows this value directly.
        viewModel?.submitting?.observe(this) { isEnable: Boolean ->
                setSubmitEnabled(isEnable)
            }

        // Each message is shown, the input is cleared, and the list reloads from page 1, which
        // also drops any pages added by load-more.
        viewModel?.errorMessage?.observe(this) {
            showToast(it)
            viewBinding?.etPromoCode?.setText("")
            reloadCoupons()
        }


        // Localised tip strings and pixel sizes read from resources are pushed into the view model
        // after the observers are registered.
        viewModel?.tipWithDuration?.setValue(getString(R.string.common_text_passcardtips))
        viewModel?.tipWithoutDuration?.setValue(getString(R.string.common_text_passcardtip))
        viewModel?.tipNotUsed?.setValue(getString(R.string.common_text_cpuponsinv))
        viewModel?.tipStatusUsed?.setValue(getString(R.string.common_text_cpuponsnotava))
        viewModel?.rangeTipTypeTwo?.setValue("[" + getString(R.string.common_text_escoobike) + "]")
        viewModel?.rangeTipDeviceOne?.setValue("[" + getString(R.string.common_text_onlyscooter) + "]")
        viewModel?.rangeTipDeviceTwo?.setValue("[" + getString(R.string.common_text_onlybike) + "]")
        viewModel?.rangeTipDeviceFour?.setValue("[" + getString(R.string.common_text_onlyebike) + "]")
        viewModel?.textSize?.setValue(resources.getDimension(R.dimen.sp_11))
        viewModel?.maxWidth?.setValue(
            resources.getDimension(R.dimen.dp_185).toInt()
        )
    }


    override fun initData() {

        ShareUtils.register(baseActivity)

        // This must run before showRedeemCode, which reads mRedeemCode.
        readRedeemCodeFromIntent()


        setSubmitEnabled(false)
        setupList()
        setupTitleBar()
        showRedeemCode()
    }


    /**
     * Drops the last character and moves the caret to the end of the text; empty text is left
     * alone.
     */
    private fun deleteLastChar() {
        val oldContent = viewBinding?.etPromoCode?.text?.toString() ?: ""
        if (TextUtils.isEmpty(oldContent)) return
        val newContent = oldContent.substring(0, oldContent.length - 1)
        viewBinding?.etPromoCode?.setText(newContent)
        val position = viewBinding?.etPromoCode?.text?.length ?: 0
        viewBinding?.etPromoCode?.setSelection(position)
    }

    private fun setupList() {
        mAdapter = CouponAdapter(baseActivity)
        viewBinding?.listView?.adapter = mAdapter
        mAdapter?.setmOnClickGoUseListener(object : CouponAdapter.OnGoUseListener {
            override fun onGoUse(position: Int) {
                handleCouponClick(position)
            }

            override fun onExpand(position: Int) {
                toggleExpand(position)
            }
        })

        // Both the list and the empty view stay hidden until the first response decides which one
        // to show.
        viewBinding?.smartRefreshLayout?.visibility = View.GONE
        viewBinding?.llNoCoupons?.visibility = View.GONE
        pageNum = 1
        // Clears any "no more data" state so load-more works again from page 1.
        viewBinding?.smartRefreshLayout?.setNoMoreData(false)

        val couponParam = CouponParam()
        couponParam.pageNum = pageNum
        couponParam.history = false
        couponParam.netValid = NetworkUtils.isNetworkAvailable(baseActivity)
        couponParam.loginToken = loginToken

        viewModel?.loadCoupons(couponParam)
    }

    /**
     * The position is bounds-checked against couponList because the adapter reports an index. Type
     * 1 goes to the host screen, type 2 is handled by handleSpCoupon, and any other type does
     * nothing.
     */
    fun handleCouponClick(position: Int) {
        if (couponList.isNullOrEmpty())
            return
        if (couponList.size <= position) return
        val c = couponList[position]
        when (c.type) {
            1 -> {
                EventTracker.getInstance()
                    .logEvent(
                        baseActivity,
                        "CLICK_COUPONS_RP_UAE",
                        null
                    )
                openActivity(HostActivity::class.java, null)
                finish()
            }

            2 -> handleSpCoupon(c)
        }


    }

    /**
     * When pass coupons are disabled it returns without logging or finishing. Otherwise it routes
     * by deviceType and always finishes, even if the chosen route opened nothing.
     */
    fun handleSpCoupon(c: CouponInfo) {
        if (!HomeRouter.Companion.getInstance().isPassCouponEnabled()) return
        EventTracker.getInstance()
            .logEvent(
                baseActivity,
                "CLICK_COUPONS_SP_UAE",
                null
            )
        when (c.deviceType) {
            0 ->
                openWalletOrPass(c)

            1 ->
                openHostOrScooterPass(c)

            2 ->
                openHostOrJustScoot(c)

            else -> openActivity(HostActivity::class.java, null)
        }
        finish()
    }

    /**
     * For deviceType 0: both flags set opens the wallet, and exactly one flag opens the matching
     * pass screen. With neither flag set nothing opens, but handleSpCoupon still finishes.
     */
    fun openWalletOrPass(c: CouponInfo) {
        val justScoot = ConfigManager.getInstance().isJustScootEnabled()
        val scooter = ConfigManager.getInstance().isScooterEnabled()
        if (justScoot && scooter) {
            openActivity(MyWalletActivity::class.java, null)
        } else {
            if (justScoot) {
                openJustScootPass(c)
            }
            if (scooter) {
                openJustScootPassFromScooter(c)
            }
        }
    }

    /**
     * For deviceType 1: if scooter is enabled the scooter pass opens; if only justScoot is enabled
     * the host screen opens.
     */
    fun openHostOrScooterPass(c: CouponInfo) {
        val justScoot = ConfigManager.getInstance().isJustScootEnabled()
        val scooter = ConfigManager.getInstance().isScooterEnabled()
        if (justScoot && scooter) {
            openJustScootPassFromScooter(c)
        } else {
            if (justScoot) {
                openActivity(HostActivity::class.java, null)
            }
            if (scooter) {
                openJustScootPassFromScooter(c)
            }
        }

    }

    /**
     * For deviceType 2: if justScoot is enabled its pass opens; if only scooter is enabled the
     * host screen opens.
     */
    fun openHostOrJustScoot(c: CouponInfo) {
        val justScoot = ConfigManager.getInstance().isJustScootEnabled()
        val scooter = ConfigManager.getInstance().isScooterEnabled()
        if (justScoot && scooter) {
            openJustScootPass(c)
        } else {
            if (justScoot) {
                openJustScootPass(c)
            }
            if (scooter) {
                openActivity(HostActivity::class.java, null)
            }
        }

    }


    /**
     * Only coupons marked expandable flip their expanded flag. Re-assigning data afterwards makes
     * the adapter redraw with the new state.
     */
    private fun toggleExpand(position: Int) {
        if (couponList.isNullOrEmpty()) return
        if (couponList.size <= position) return
        val c = couponList[position]
        if (!c.expandable) return
        c.expanded = !c.expanded
        mAdapter?.data = couponList
    }

    private fun readRedeemCodeFromIntent() {
        val bundle = intent?.getBundleExtra("action_bundle_data")
        if (bundle != null) {
            // A missing key yields "", which showRedeemCode treats as no code.
            val redeem = bundle.getString("coupons_redeem_code", "")
            mRedeemCode = redeem
        }
    }

    private fun setupTitleBar() {
        viewBinding?.couponsTitle?.setRightTextColor(R.color.col_373d67)
        // The sp_14 dimension is read in pixels and converted to sp before it is passed as the
        // text size.
        val size11 = DimenUtils.px2sp(this, resources.getDimension(R.dimen.sp_14))
        viewBinding?.couponsTitle?.setRightTextSize(size11)
        viewBinding?.couponsTitle?.setRightTextTypeface(AppFonts.getTypeface(this))
        // Opening CouponsActivity needs a network connection; when offline, only a toast is shown.
        viewBinding?.couponsTitle?.setRightOnClickListener {
            if (!NetworkUtils.isNetworkAvailable(baseActivity)) {
                showToast(getString(R.string.common_text_neterrortryagain))
                return@setRightOnClickListener
            }
            openActivity(CouponsActivity::class.java, null)
        }

        viewBinding?.couponsTitle?.setLeftOnClickListener {
            dismissLoading()
            finish()
        }
    }

    /**
     * The text is trimmed, so whitespace-only input shows a prompt and clears the field. Otherwise
     * the trimmed text is passed through formatCode and sent with the network state and login
     * token.
     */
    fun submitCouponCode() {
        val raw = viewBinding?.etPromoCode?.text?.toString() ?: ""
        val trimmed = raw.trim()
        if (TextUtils.isEmpty(trimmed)) {
            showToast(getString(R.string.common_text_plsentercoucode))
            viewBinding?.etPromoCode?.setText("")
            return
        }
        viewModel?.submitCode(
            NetworkUtils.formatCode(trimmed),
            NetworkUtils.isNetworkAvailable(baseActivity), loginToken
        )
    }

    /**
     * Sends the same page-1 request as setupList but does not hide the current views first.
     */
    fun reloadCoupons() {
        pageNum = 1
        viewBinding?.smartRefreshLayout?.setNoMoreData(false)
        val couponParam = CouponParam()
        couponParam.pageNum = pageNum
        couponParam.history = false
        couponParam.netValid = NetworkUtils.isNetworkAvailable(baseActivity)
        couponParam.loginToken = loginToken

        viewModel?.loadCoupons(couponParam)
    }


    /**
     * Differs from openJustScootPassFromScooter only in the from_scooter_pass flag. Both pass the
     * coupon's passDuration as select_duration.
     */
    fun openJustScootPass(c: CouponInfo) {
        val btBundle = Bundle()
        btBundle.putBoolean("from_scooter_pass", false)
        btBundle.putInt("select_duration", c.passDuration)
        openActivity(JustScootPassActivity::class.java, btBundle)
    }

    fun openJustScootPassFromScooter(c: CouponInfo) {
        val scooterBundle = Bundle()
        scooterBundle.putBoolean("from_scooter_pass", true)
        scooterBundle.putInt("select_duration", c.passDuration)
        openActivity(JustScootPassActivity::class.java, scooterBundle)
    }


    private fun showRedeemCode() {
        if (TextUtils.isEmpty(mRedeemCode)) return
        // The intent code goes through the same formatCode as typed and scanned codes before it is
        // shown.
        viewBinding?.etPromoCode?.setText(NetworkUtils.formatCode(mRedeemCode))
    }

    fun setSubmitEnabled(enabled: Boolean) {
        viewBinding?.btnConfirm?.isEnabled = enabled
    }

    /**
     * Reacts only to a successful scan. Missing data returns silently, while an empty or rejected
     * code shows a toast. A valid code is formatted into the field with the caret at the end, but
     * it is not submitted until the user confirms.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == mScanRequestCode && resultCode == Activity.RESULT_OK) {
            if (data == null) return

            val code = data.getStringExtra("scan_code_result")

            if (code.isNullOrEmpty()) {
                showToast(getString(R.string.common_text_unrecognizqrcode))
                return
            }

            if (!NetworkUtils.isValidCode(code)) {
                showToast(getString(R.string.common_text_invalidqrcode))
                return
            }

            viewBinding?.etPromoCode?.setText(NetworkUtils.formatCode(code))
            val position = viewBinding?.etPromoCode?.text?.length ?: 0
            viewBinding?.etPromoCode?.setSelection(position)
        }
    }

    override fun onStop() {
        super.onStop()
        // Closes any loading indicator that is still open when the screen stops.
        dismissLoading()
    }
}
