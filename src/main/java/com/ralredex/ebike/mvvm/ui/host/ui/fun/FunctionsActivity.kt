/*
 * Shows a four-column grid of home function entries and hands SG config entries to
 * SgConfigControl. loadData registers that control as a lifecycle observer and requests home data.
 * The homeResult observer fills functionList and sgConfigList, which the grid's click handler and
 * showSgConfigIfNeeded then read. Tapping a buy-a-car entry before the EV ad has been shown
 * requests car tips instead of opening the link. The tipsResult observer then either launches
 * BuyEvAdActivity or falls back to closeActivity, which noDataFlag also triggers.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.`fun`

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import app.navigation.AppNavigator
import app.util5.AppHelper
import app.util5.JsonParser
import app.util5.Logger
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.HomeFunAdapter2
import com.ralredex.ebike.bean.data.car.EvCarAdBean
import com.ralredex.ebike.bean.data.car.EvCarHomeTipsBean
import com.ralredex.ebike.bean.data.host.HomeBean
import com.ralredex.ebike.bean.data.host.HomeFunBean
import com.ralredex.ebike.bean.data.host.HomeSgConfigBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.databinding.ActivityFunctionsBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeLinkListener
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.SgConfigControl
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainHelper
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter

class FunctionsActivity : MVVMVbActivity<FunctionsVM, ActivityFunctionsBinding>(),
    HomeLinkListener {

    /**
     * Holds the same items the adapter shows, so onItemClick can index it by adapter position;
     * only updateFunctionList replaces its contents.
     */
    private val functionList = ArrayList<HomeFunBean>()
    /**
     * Keeps the last non-empty sgConfig from home data; a null or empty update leaves the previous
     * entries in place.
     */
    private val sgConfigList = ArrayList<HomeSgConfigBean>()

    private var adapter: HomeFunAdapter2? = null
    private val sgConfigControl = SgConfigControl()



    override fun initOptionalData() {
        binding?.apply {
            StatusBarHelper.applyEdgeToEdgeStyle(
                this@FunctionsActivity, llRootTitleFunction, llRootTitleFunction, llRoot, false
            )
        }
    }


    override fun initObservers() {
        // The title's left button is given an empty handler, so the cancel view is the only plain
        // close control.
        binding?.titleFunction?.setLeftOnClickListener { }
        binding?.flCancelFunction?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                finish()
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The shared ViewModel comes from the host activity's provider and is observed with the
        // host as lifecycle owner, not this activity.
        hostActivity?.let {
            val shareViewModel =
                AppViewModelManager.getProvider(it).get(ShareViewModel::class.java)
            shareViewModel.showSgConfigData().observe(it) { isSgConfigTrue ->
                showSgConfigIfNeeded(isSgConfigTrue)
            }
        }
        viewModel?.homeResult?.observe(this) { bean ->
            handleHomeData(bean)
        }
        viewModel?.tipsResult?.observe(this) { evCarInfoBean ->
            openEvCarAd(evCarInfoBean)
        }

        // Any emission closes the screen; the emitted value is not checked.
        viewModel?.noDataFlag?.observe(this) {
            closeActivity()
        }
    }


    /**
     * This activity is passed as the listener to sgConfigControl.show, so link taps from the SG
     * config UI arrive here and also close this screen.
     */
    override fun onLinkClick(link: String, linkType: Int) {
        AnywheelLinkRouter.openLink(hostActivity, linkType, link)
        finish()
    }

    private fun consumeBackPresses() {
        // Back presses are consumed and do nothing on this screen
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
    }

    override fun initViews() {
        setupRecyclerView()
        consumeBackPresses()

    }

    /**
     * Fallback whenever no EV ad can be shown: opens the EV car purchase screen, then finishes
     * this one.
     */
    private fun closeActivity() {
        AppNavigator.openEvCarBuy(this)
        finish()
    }

    override fun loadData() {
        // Adds the control as an observer before requesting data, so sgConfigControl receives this
        // activity's lifecycle events.
        registerLifecycleObserver()
        fetchFunctionData()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityFunctionsBinding {
        return ActivityFunctionsBinding.inflate(inflater)
    }

    override fun createViewModel(): FunctionsVM {
        return ViewModelProvider(this).get(FunctionsVM::class.java)
    }


    private fun registerLifecycleObserver() {
        lifecycle.addObserver(sgConfigControl)
    }



    private fun requestEvCarInfo() {
        // Unlike fetchFunctionData, this request sets only the login token and network flag, not
        // authorization.
        val mBaseParam = BaseParam()
        mBaseParam.loginToken = getStoredToken()
        mBaseParam.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.loadCarTips(mBaseParam)
    }


    private fun hasShownEvAd(): Boolean {
        // Comparing with true treats a null value as not shown yet.
        return (AppViewModelManager.getProvider(this).get(ShareViewModel::class.java)
            .haveShowEvAdData().value == true)
    }

    private fun fetchFunctionData() {
        val baseParam = BaseParam().apply {
            authorization = getStoredAccount()
            loginToken = getStoredToken()
            netValid = AppHelper.isNetworkAvailable(hostActivity)
        }
        viewModel?.loadHome(baseParam)
    }

    private fun openEvCarAd(evCarInfoBean: EvCarHomeTipsBean?) {
        val buyCarWindow: EvCarAdBean? = evCarInfoBean?.carLoadingConfig
        val imgUrl = buyCarWindow?.img
        // A missing ad or empty image URL skips the ad and goes straight to the purchase fallback.
        if (buyCarWindow == null || TextUtils.isEmpty(imgUrl)) {
            closeActivity()
            return
        }

        // ⚠️ 检查汽车广告数据是否为空
        val json = JsonParser.JsonParsers().toEvCarAdJson(buyCarWindow)
        // If serialisation yields nothing, the same fallback is used.
        if (TextUtils.isEmpty(json)) {
            closeActivity()
            return
        }

        val bun = Bundle()
        // The ad travels to BuyEvAdActivity as a JSON string in the bundle; this screen finishes
        // right after launching it.
        bun.putString("buy_ev_trans_ad", json)
        startActivityIfExists(BuyEvAdActivity::class.java, bun)
        finish()

    }

    private fun handleHomeData(bean: HomeBean) {
        updateFunctionList(bean.function)
        updateSgConfigList(bean.sgConfig)
    }


    private fun showSgConfigIfNeeded(isSgConfigTrue: Boolean) {
        if (isSgConfigTrue) {
            hostActivity?.let {
                val shareViewModel =
                    AppViewModelManager.getProvider(it).get(ShareViewModel::class.java)
                // The shared flag is reset to false before showing, so another true is needed to
                // show again; the false this observer then receives is ignored by the if.
                shareViewModel.showSgConfigData().value = false
            }
            // Shows whatever sgConfigList holds at this moment, which may still be empty if home
            // data has not arrived.
            sgConfigControl.show(hostActivity, this, sgConfigList)
        }
    }


    private fun updateSgConfigList(sgConfig: List<HomeSgConfigBean>?) {
        if (!sgConfig.isNullOrEmpty()) {
            sgConfigList.clear()
            sgConfigList.addAll(sgConfig)
        }
    }


    private fun setupRecyclerView() {
        // Four items per row.
        val layoutManager = GridLayoutManager(this, 4)
        binding?.rvFun?.layoutManager = layoutManager
        adapter = HomeFunAdapter2(this)
        adapter?.setMListener(object : HomeFunAdapter2.OnItemClickListener {

            override fun onItemClick(position: Int) {
                hostActivity?.let {
                    // If the login check fails, the tap is dropped.
                    if (!it.checkLoginWithDialog()) {
                        return
                    }
                    // Ignores positions outside functionList, for example a click after the list
                    // shrank.
                    if (position < 0 || position >= functionList.size) {
                        return
                    }
                    val home = functionList[position]
                    val haveShowEvAd = hasShownEvAd()
                    Logger.logTagged(
                        "request_ev",
                        "haveShowEvAd ---------------> haveShowEvAd:$haveShowEvAd"
                    )
                    // The buy-a-car link first loads the EV ad if it has not been shown yet
                    if (!haveShowEvAd && AnywheelLinkRouter.matchesEvCarLink(home.link ?: "", "/pub/anywheel/buyacar", "buyacar")) {
                        // Marks the ad as pending before the request; the reply reaches
                        // openEvCarAd through tipsResult, which either opens the ad or closes via
                        // closeActivity.
                        ShareEventHelper.setEvAdPending(this@FunctionsActivity, true)
                        requestEvCarInfo()
                        return
                    }

                    AnywheelLinkRouter.openLink(
                        it, home.linkType, home.link, true
                    )

                    // Links matching sgride keep this screen open; every other opened link
                    // finishes it.
                    if (!AnywheelLinkRouter.matchesEvCarLink(home.link ?: "", "/pub/anywheel/sgride", "sgride")) {
                        finish()
                    }
                }
            }

        })
        binding?.rvFun?.adapter = adapter
    }


    private fun updateFunctionList(tempFunctions: List<HomeFunBean>?) {
        // Filtering runs first; if it leaves nothing, the grid is hidden but functionList and the
        // adapter keep their old items.
        val functions = HostMainHelper.filterHomeFunctions(tempFunctions)
        if (functions.isNullOrEmpty()) {
            binding?.rvFun?.visibility = View.GONE
            return
        }
        binding?.rvFun?.visibility = View.VISIBLE
        functionList.clear()
        functionList.addAll(functions)
        adapter?.setItems(functionList)
    }
}
