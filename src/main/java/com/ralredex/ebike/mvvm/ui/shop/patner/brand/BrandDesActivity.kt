/*
 * Shows one brand's name, description and image list. loadData reads brand_id and brand_name from
 * the Intent bundle, shows that name at once, then asks DesVM for details. When brandDetail emits,
 * applyBrandBean replaces the name, fills the description with "-" as a fallback, and hands the
 * image list to the adapter built in setupRecycler.
 */
package com.ralredex.ebike.mvvm.ui.shop.patner.brand

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralredex.ebike.adapter.BrandIconAdapter
import com.ralredex.ebike.bean.data.BrandDesBean
import com.ralredex.ebike.databinding.ActivityBrandDesBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import utils.NetworkUtils
import utils.WindowUtils

class BrandDesActivity : MVVMVbActivity<DesVM, ActivityBrandDesBinding>() {
    /**
     * Stays 0 when the bundle or key is missing, and that 0 is still sent in the detail request.
     */
    private var brandId : Int = 0
    private var iconAdapter : BrandIconAdapter? = null
    /**
     * Starts as the "-" placeholder so the title has text before the bundle or the response
     * supplies a name.
     */
    private var brandName : String = "-"

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun createViewModel(): DesVM {
        return ViewModelProvider(this).get(DesVM::class.java)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityBrandDesBinding {
        return ActivityBrandDesBinding.inflate(inflater)
    }

    override fun observeBrandData() {
        super.observeBrandData()
        // The !! throws if brandDetail ever emits null.
        viewModel?.brandDetail?.observe(this) { bean -> applyBrandBean(bean!!) }
    }
    override fun injectDependencies() {
        WindowUtils.adjustStatusBar(this)
    }

    override fun initObservers() {
        binding?.flFinish?.setOnClickListener { finish() }
    }

    override fun initViews() {
        setupRecycler()
    }

    override fun loadData() {
        readIntentExtras()
        refreshBrandName()
        requestBrandDetail()
    }

    /** 从 Intent Bundle 中读取 brand_id / brand_name 参数 */
    private fun readIntentExtras() {
        // An empty brand_name passes through here unchanged and is turned into "-" later by
        // refreshBrandName.
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            brandId = bundle.getInt("brand_id", 0)
            brandName = bundle.getString("brand_name", "-")
        }
    }

    /** 发起品牌详情请求 */
    fun requestBrandDetail() {
        // The login token is read again on each call rather than cached in a field.
        viewModel?.requestBrandDetail(
            brandId = brandId,
            loginToken = NetworkUtils.getLoginToken(mActivity),
            appMap = pageParams,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    /** 将品牌详情数据展示到界面 */
    private fun applyBrandBean(bean: BrandDesBean) {
        // The name from the server overrides the one passed in the Intent.
        brandName = bean.brandName
        refreshBrandName()
        val remark = bean.remark
        if (TextUtils.isEmpty(remark)) {
            binding?.tvDes?.text = "-"
        }
        else{
            binding?.tvDes?.text = remark
        }
        val imgList = bean.imgList
        // A null image list leaves the adapter untouched.
        imgList?.let {
            // If setupRecycler has not run yet, iconAdapter is null and the images are silently
            // dropped.
            iconAdapter?.setBrandUrls(it)
        }
    }

    /** 配置品牌图标 RecyclerView：线性布局 + IconAdapter */
    private fun setupRecycler() {
        val linearLayoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        binding?.recycleView?.layoutManager = linearLayoutManager
        iconAdapter = BrandIconAdapter(mActivity)
        binding?.recycleView?.adapter = iconAdapter
    }

    /**
     * 刷新品牌名称展示。
     * 若品牌名为空则回退显示 "-"。
     */
    fun refreshBrandName() {
        // TextUtils.isEmpty is true for both null and "", so bean.brandName = "" ends up showing
        // "-".
        if(TextUtils.isEmpty(brandName)){
            brandName = "-"
        }
        binding?.tvBrandName?.text = brandName
    }
}
