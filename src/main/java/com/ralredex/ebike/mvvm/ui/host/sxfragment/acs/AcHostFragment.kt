/*
 * Hosts five child tabs (walk, ride, power bank, invoice, reward) inside HostActivity and switches
 * between them through an SxRadioGroupNoPic. When a tag is picked, onTagSelected sets host refresh
 * flags, showChildFragment hides the current child and adds or shows the target in R.id.fl_ac, and
 * the tag is written back to hostShareVM.acChildTag. The first tab comes from saved state, then
 * acChildTag, then "trip". ShareViewModel tag changes re-select a radio item, and tips from
 * hostShareVM update the radio badges.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.common.HostStateActions
import app.util5.DensityUtils
import app.util5.Logger
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.redesign.AcTipsBean
import com.ralredex.ebike.customview.SxRadioGroupNoPic
import com.ralredex.ebike.databinding.AcHostLayoutFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.invoice.AcInvoiceFragment
import com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.pbank.AcPBankFragment
import com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.reward.AcRewardFragment
import com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.ride.AcRideFragment
import com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child.walk.AcWalkFragment
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostMainNavigator
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostShareVM

/**
 * The radio group reaches this fragment through SelectListener only after initView assigns it as
 * mSelectListener.
 */
class AcHostFragment : MVVMMvFragment<HostActivity, AcHostVM, AcHostLayoutFragmentBinding>(), SxRadioGroupNoPic.SelectListener {

    companion object {
        fun newInstance(): AcHostFragment {
            return AcHostFragment()
        }
    }


    /**
     * Activity-scoped, so acChildTag, activeFlag and tipsBean are shared with the activity's other
     * fragments and outlive this fragment's view.
     */
    private val hostShareVM: HostShareVM by activityViewModels()

    private fun initPlaceholder2() {

    }

    private fun observeShareViewModel() {
        // With no attached activity, neither ShareViewModel observer is registered.
        val host = attachedActivity
        if (host != null) {
            val viewModelProvider = AppViewModelManager.getProvider(host)
            val shareViewModel = viewModelProvider[ShareViewModel::class.java]

            // 处理Flag变化
            shareViewModel.shareFlag().observe(viewLifecycleOwner) { flag ->
                host.checkLifecycleTag()
                // Each flag change is passed on together with the tab last written to acChildTag.
                HostMainNavigator.handleUserTag(
                    host.hostActivity,
                    hostShareVM.acChildTag.value,
                    flag
                )
            }

            // 处理Tag变化
            shareViewModel.shareTag().observe(viewLifecycleOwner) { tag ->
                host.checkLifecycleTag()
                // checkRadioItem ignores null or empty tags.
                checkRadioItem(tag)
            }
        }
    }

    /**
     * 观察共享ViewModel
     */
    private fun observeHostShareVM() {
        // Both observers only hide the loading state, and the tips observer also refreshes the
        // badge counts.
        hostShareVM.activeFlag.observe(viewLifecycleOwner) {
            onAppConfigChanged(it)
        }

        hostShareVM.tipsBean.observe(viewLifecycleOwner) {
            onTipsChanged(it)
        }
    }

    private fun onAppConfigChanged(activeFlag: Boolean?) {
        Logger.logTagged("host", "AcHostFragment appConfig -------------------->$activeFlag")
        hideLoading()
    }

    private fun onTipsChanged(tipsBean: AcTipsBean?) {
        hideLoading()
        updateTips(tipsBean)
    }

    /**
     * 判断默认选中的tag
     */
    private fun selectDefaultTag() {
        // Priority is saved state, then the shared acChildTag, then "trip". For example, restored
        // "invoice" selects invoice; no saved value and acChildTag "walk" selects walk; both empty
        // selects trip.
        var defaultTag = savedState?.getString("currentAcPosition") ?: ""
        Logger.logTagged("host", "AcHostFragment defaultTag -------------------->$defaultTag")
        if (TextUtils.isEmpty(defaultTag)) {
            val tempTag = hostShareVM.acChildTag.value ?: ""
            Logger.logTagged("host", "AcHostFragment hostShareVM.acChildTag -------------------->$tempTag")
            defaultTag = tempTag
        }

        if (TextUtils.isEmpty(defaultTag)) {
            mBinding?.sxRg?.selectByTag("trip")
        } else {
            mBinding?.sxRg?.selectByTag(defaultTag)
        }
    }

    /**
     * 检查并选择或添加Fragment
     */
    private fun showChildFragment(
        fragment: Fragment,
        tagDes: String
    ) {
        // One transaction hides the previous child and shows the target, so only one child is
        // visible at a time.
        val transaction = childFragmentManager.beginTransaction()

        val existingFragment = childFragmentManager.findFragmentByTag(tagDes)
        existingFragment?.let {
            Logger.logTagged("host", "AcHostFragment findFragmentByTag show -------------------->${existingFragment::class.java.simpleName}")
            Logger.logTagged("host", "AcHostFragment findFragmentByTag isAdded -------------------->${existingFragment.isAdded}")
        }

        Logger.logTagged("host", "AcHostFragment findFragmentByTag  -------------------->${existingFragment?.javaClass?.simpleName}")

        // hide当前显示的fragment
        mCurrentFragment?.let { current ->
            Logger.logTagged("host", "AcHostFragment mCurrentFragment hide -------------------->${current::class.java.simpleName}")
            // On the first switch mCurrentFragment is null, so nothing is hidden.
            transaction.hide(current)
        }

        // 添加或显示目标fragment
        Logger.logTagged("host", "AcHostFragment fragment show -------------------->${fragment::class.java.simpleName}")
        Logger.logTagged("host", "AcHostFragment fragment isAdded -------------------->${fragment.isAdded}")
        // The isAdded check keeps the same lazy instance from being added twice; later switches
        // only show it.
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            // tagDes becomes the fragment tag, matching the radio tag used in onTagSelected.
            transaction.add(R.id.fl_ac, fragment, tagDes)
            transaction.show(fragment)
        }

        // The switch still goes through after state has been saved, but such a transaction may not
        // survive a restore.
        transaction.commitAllowingStateLoss()

        // 更新当前select的fragment
        mCurrentFragment = fragment
    }

    /**
     * The child to hide on the next switch, updated only after the commit is requested.
     */
    private var mCurrentFragment: Fragment? = null

    // 保存当前选中的tag
    private var currentTag: String = ""

    /**
     * Each child is built on first use and reused for every later switch while this AcHostFragment
     * lives.
     */
    private val mWalkFragment: AcWalkFragment by lazy { createWalkFragment() }

    private fun createWalkFragment() = AcWalkFragment.newInstance()

    fun getWalkFragment(): AcWalkFragment {
        return mWalkFragment
    }

    private val mRideFragment: AcRideFragment by lazy { createRideFragment() }

    private fun createRideFragment() = AcRideFragment.newInstance()

    fun getRideFragment(): AcRideFragment {
        return mRideFragment
    }

    private val mPBankFragment: AcPBankFragment by lazy { createPBankFragment() }

    private fun createPBankFragment() = AcPBankFragment.newInstance()

    fun getPBankFragment(): AcPBankFragment {
        return mPBankFragment
    }

    private val mInvoiceFragment: AcInvoiceFragment by lazy { createInvoiceFragment() }

    private fun createInvoiceFragment() = AcInvoiceFragment.newInstance()

    fun getInvoiceFragment(): AcInvoiceFragment {
        return mInvoiceFragment
    }

    private val mRewardFragment: AcRewardFragment by lazy { createRewardFragment() }

    private fun createRewardFragment() = AcRewardFragment.create()

    fun getRewardFragment(): AcRewardFragment {
        return mRewardFragment
    }

    /**
     * 更新提示信息
     */
    fun updateTips(acTipsBean: AcTipsBean?) {
        // A null bean is passed through to the radio group unchanged.
        mBinding?.sxRg?.updateTipCounts(acTipsBean)
    }

    override fun initData2() {
        Logger.logTagged("host", "AcHostFragment loadNoAuthData -------------------->${hostShareVM.activeFlag.value}")
        // The default tab is chosen during data init, after initView has registered the listener.
        selectDefaultTag()
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): AcHostLayoutFragmentBinding {
        return AcHostLayoutFragmentBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): AcHostVM {
        return ViewModelProvider(this)[AcHostVM::class.java]
    }

    fun checkRadioItem(itemType: String?) {
        // 根据类型选择对应的Radio
        if (!TextUtils.isEmpty(itemType)) {
            mBinding?.sxRg?.selectByTag(itemType ?: "")
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        initPlaceholder2()
        observeHostShareVM()
        observeShareViewModel()
    }

    override fun initArgs() {
        // Does nothing if the binding has not been created yet.
        val binding = mBinding ?: return@initArgs

        val activity = attachedActivity

        // 空占位 takes the status bar's height above the title (llTitleHostAc)
        StatusBarUtils.applyViewFitBar(activity, binding.topViewSpace)
    }

    /**
     * Every call sets the general refresh value. Each known tag also sets its own refresh flag,
     * shows its child and updates currentTag. An unknown tag changes no child, and the old
     * currentTag is written back.
     */
    override fun onTagSelected(rbTag: String) {

        HostStateActions.setRefreshValue(attachedActivity, true)

        Logger.logTagged("ac", "AcHostFragment onSelectChange ---------------------->$rbTag")
        if (rbTag == "reward") {
            HostStateActions.setRefreshState(attachedActivity, true)
            showChildFragment(getRewardFragment(), "reward")
            currentTag = "reward"
        } else if (rbTag == "invoice") {
            HostStateActions.setRefreshFourteenth(attachedActivity, true)
            showChildFragment(getInvoiceFragment(), "invoice")
            currentTag = "invoice"
        } else if (rbTag == "powerbank") {
            HostStateActions.setRefreshTwelfth(attachedActivity, true)
            showChildFragment(getPBankFragment(), "powerbank")
            currentTag = "powerbank"
        } else if (rbTag == "trip") {
            HostStateActions.setRefreshMark(attachedActivity, true)
            showChildFragment(getRideFragment(), "trip")
            currentTag = "trip"
        } else if (rbTag == "walk") {
            HostStateActions.setRefreshAfter(attachedActivity, true)
            showChildFragment(getWalkFragment(), "walk")
            currentTag = "walk"
        }

        // Stored so that selectDefaultTag can restore this tab when the view is rebuilt, and so
        // that handleUserTag receives it.
        hostShareVM.acChildTag.value = currentTag
    }

    override fun initView() {
        mBinding?.sxRg?.mSelectListener = this
    }

    override fun initListeners() {
        attachedActivity?.let {
            // The title size comes from the sp_20 dimension passed through DensityUtils.toPx with
            // the activity.
            mBinding?.achTitle?.setTitleTextSize(
                DensityUtils.toPx(
                    it,
                    resources.getDimension(R.dimen.sp_20)
                )
            )
            
        }

        // 改变各个RadioButton的显示和隐藏效果
        mBinding?.sxRg?.updateVisibility()
    }

    override fun lazyLoad() {

    }

    /**
     * 由宿主Activity判断是否允许切换
     */
    override fun canSelect(): Boolean {
        // Without an attached activity the switch is refused.
        return attachedActivity?.checkLoginWithDialog() ?: false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Logger.logTagged(
            "host",
            "AcHostFragment onSaveInstanceState -------------------->"
        )
        // 父类状态写入一个不会保存的临时Bundle
        super.onSaveInstanceState(Bundle())

        // Only the current tag goes into outState. An empty tag (nothing selected yet) makes
        // selectDefaultTag fall back to acChildTag or "trip".
        outState.putString("currentAcPosition", currentTag)
    }
}
