/*
 * Hosts two child fragments in one container and switches between them from the radio group: a
 * CardFragment tagged "braze" and NotifyNewsFragment tagged "news". The radio group calls back
 * through SelectListener. canSelect gates a switch on login, and onTagSelected shows the matching
 * child and records the tag in currentTag and HostShareVM.notifyTag. initData2 chooses the
 * starting tag, and later switches can arrive from ShareViewModel.switchNotifyItem. Badges follow
 * HostShareVM.tipsBean.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.news

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.util5.Logger
import com.moengage.cards.ui.CardFragment
import com.ralredex.ebike.customview.SxRadioGroupNotify
import com.ralredex.ebike.databinding.NotifyHostLayoutFragmentBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMMvFragment
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostShareVM

/**
 * 消息页面 (inbox tab of HostActivity): the campaign cards ("braze") and the app's own messages
 * ("news", [NotifyNewsFragment]), one child shown at a time.
 */
class NotifyHostFragment : MVVMMvFragment<HostActivity, EmptyVM, NotifyHostLayoutFragmentBinding>(),
    SxRadioGroupNotify.SelectListener {

    companion object {
        fun newInstance(): NotifyHostFragment {
            return NotifyHostFragment()
        }
    }

    /**
     * Activity-scoped, so notifyTag and tipsBean are the same instances that HostActivity and its
     * other fragments use.
     */
    private val hostShareVM by activityViewModels<HostShareVM>()

    /**
     * Created on first use, so a child the user never opens is never built.
     */
    private val newsFragment: NotifyNewsFragment by lazy { NotifyNewsFragment.newInstance() }

    private val cardFragment: CardFragment by lazy { CardFragment.create() }

    /**
     * The child on screen, hidden before the next one is shown.
     */
    private var currentFragment: Fragment? = null

    /**
     * Saved in onSaveInstanceState and read back in initData2 after recreation. It stays empty
     * until a tag is selected.
     */
    private var currentTag = ""

    override fun observeViewModel() {
        super.observeViewModel()
        hostShareVM.tipsBean.observe(viewLifecycleOwner) {
            binding?.radioGroup?.updateBadges(it, 0)
        }
        // HostActivity posts the item a push or link asks for (ShareEventPoster.postNotifyItemType).
        mActivity?.let {
            AppViewModelManager.getProvider(it).get(ShareViewModel::class.java)
                .switchNotifyItem.observe(viewLifecycleOwner) { tag ->
                    if (!TextUtils.isEmpty(tag)) binding?.radioGroup?.selectByTag(tag)
                }
        }
    }

    override fun initView() {
        binding?.radioGroup?.mSelectListener = this
    }

    override fun initListeners() {
    }

    /**
     * The tag saved before recreation comes first, then the one HostActivity stored, then "news".
     */
    override fun initData2() {
        // An empty saved tag falls through to notifyTag, just as a missing one does.
        var tag = savedState?.getString("currentNotifyPosition") ?: ""
        if (TextUtils.isEmpty(tag)) {
            tag = hostShareVM.notifyTag.value ?: ""
        }
        Logger.logTagged("host", "NotifyHostFragment defaultTag -------------------->$tag")
        // Example: with nothing saved and notifyTag null, tag stays "" and "news" is selected.
        binding?.radioGroup?.selectByTag(if (TextUtils.isEmpty(tag)) "news" else tag)
    }

    override fun lazyLoad() {
    }

    override fun canSelect(): Boolean {
        // With no attached activity, the switch is refused.
        return mActivity?.checkLoginWithDialog() ?: false
    }

    override fun onTagSelected(rbTag: String) {
        // An unknown tag returns before currentTag and notifyTag change, so both keep naming the
        // last shown child.
        when (rbTag) {
            "braze" -> showChildFragment(cardFragment, rbTag)
            "news" -> showChildFragment(newsFragment, rbTag)
            else -> return
        }
        currentTag = rbTag
        // Stored on the shared view model, so a later initData2 can restore this child.
        hostShareVM.notifyTag.value = rbTag
    }

    /**
     * Each child is added once under its tag and afterwards only shown or hidden.
     */
    private fun showChildFragment(fragment: Fragment, tagDes: String) {
        val transaction = childFragmentManager.beginTransaction()
        // Hiding the current child first means only one child is visible, even once both have been
        // added.
        currentFragment?.let { transaction.hide(it) }
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            // With no binding, the function returns before commit: nothing changes and
            // currentFragment keeps its old value.
            val containerId = binding?.notifyContainer?.id ?: return
            transaction.add(containerId, fragment, tagDes)
            transaction.show(fragment)
        }
        // commitAllowingStateLoss lets a switch made after the state is saved still go through,
        // although that switch can be lost on recreation.
        transaction.commitAllowingStateLoss()
        currentFragment = fragment
    }

    override fun createViewModel(): EmptyVM {
        return ViewModelProvider(this)[EmptyVM::class.java]
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NotifyHostLayoutFragmentBinding {
        return NotifyHostLayoutFragmentBinding.inflate(inflater, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("currentNotifyPosition", currentTag)
    }
}
