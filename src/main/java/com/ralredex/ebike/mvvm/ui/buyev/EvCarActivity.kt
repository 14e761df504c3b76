/*
 * Hosts three tab pages (buy, book and FAQ) in one container and swaps them as the radio group
 * reports a selected tag. The tag to open comes from the launching intent's bundle, then from the
 * saved state, and falls back to "buy". The booking tag is restored from the saved state into
 * EVCarShareVM so the booking page can read it. A shared ViewModel can also push the buy or book
 * tab forward from elsewhere in the app.
 */
package com.ralredex.ebike.mvvm.ui.buyev

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import app.config.AppConfigStore
import app.util.AppEvents
import app.util5.Logger
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.customview.SxRadioGroupEvCar
import com.ralredex.ebike.databinding.ActivityEvCarBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.buyev.book.BookCarFragment
import com.ralredex.ebike.mvvm.ui.buyev.buy.BuyCarFragment
import com.ralredex.ebike.mvvm.ui.buyev.evfaq.FAQCarFragment

class EvCarActivity : MVVMVbActivity<EmptyVM, ActivityEvCarBinding>(),
    SxRadioGroupEvCar.SelectListener {

    /**
     * The fragment shown last; switchFragment hides it before showing the next one.
     */
    var currentFragment: Fragment?=null
    val shareViewModel: EVCarShareVM by viewModels()

    /**
     * Last tag handled by onTagSelected, saved so the same tab comes back after recreation.
     */
    var currentTag: String = ""

    /**
     * Each page is built lazily on its first selection and then reused, so hidden pages keep their
     * state.
     */
    val buyFragment by lazy {
        BuyCarFragment.create()
    }
    val bookFragment by lazy {
        BookCarFragment.newInstance()
    }
    val faqFragment by lazy {
        FAQCarFragment.newInstance()
    }
    /**
     * Tag from the launching intent; when non-empty it overrides the saved tag.
     */
    var itemType = ""

    override fun createBinding(layoutInflater: LayoutInflater): ActivityEvCarBinding =
        ActivityEvCarBinding.inflate(layoutInflater)

    override fun createViewModel(): EmptyVM {

        return ViewModelProvider(this)[EmptyVM::class.java]

    }

    override fun initOptionalData() {
    }

    override fun initViews() {
    }

    override fun initObservers() {
        // Tab changes come back through onTagSelected and canSelect.
        binding?.sxRg?.mSelectListener = this
        binding?.titleEv?.setRightOnClickListener( object : ThrottledClickListener (){
            override fun onThrottledClick() {
                openCarCenter()
            }
        })
    }

    private fun observeShareModel() {
        val host = hostActivity ?: return
        val shareModel = AppViewModelManager.getProvider(host).get(
            ShareViewModel::class.java
        )

        // Switches to buy only on a true value; false is ignored.
        shareModel.showEleventhLiveData().observe(host) {

            if (it) {
                host.checkLifecycleTag()
                selectBuyTab()
            }

        }

        // Unlike the buy signal, any emitted value switches to the book tab.
        shareModel.showFifthLiveData().observe(host) {

            host.checkLifecycleTag()
            selectBookTab()
        }
    }

    fun selectBuyTab() {
        binding?.sxRg?.selectByTag("buy")
    }

    fun selectBookTab() {
        binding?.sxRg?.selectByTag("book")
    }

    fun restoreSelectedTag() {
        // For example, itemType "faq" opens faq whatever was saved; empty itemType with saved
        // "book" opens book; with neither, buy is chosen below.
        val defaultTag = if (TextUtils.isEmpty(itemType)) {
            savedBundle?.getString("currentNavPosition") ?: ""
        } else {
            itemType
        }

        Logger.logTagged("EV", "EvCarActivity defaultTag -------------------->$defaultTag")

        val bookDefaultTag =savedBundle?.getString("currentBookTag") ?: ""
        Logger.logTagged("EV", "EvCarActivity bookDefaultTag -------------------->$bookDefaultTag")
        shareViewModel.bookTag.value =bookDefaultTag
        if (TextUtils.isEmpty(defaultTag)) {
            binding?.sxRg?.selectByTag("buy")
        } else {
            binding?.sxRg?.selectByTag(defaultTag)
        }

    }

    fun openCarCenter(){
        openProtocolPage(AppConfigStore.getInstance().faqCarUrl)
    }

    /**
     * Unknown tags match no branch and leave the page unchanged.
     */
    override fun onTagSelected(tag: String) {
        Logger.logTagged("EV", "EvCarActivity onSelectChange -------------------->$tag")
        if ("buy" == tag) {
            switchFragment(buyFragment, "buy")
            currentTag = "buy"
            binding?.titleEv?.setTitle(getString(R.string.common_text_buyacar))
            binding?.titleEv?.setRightVisibility(View.VISIBLE)
            StatusBarHelper.applyStatusAndNavStyle(hostActivity,binding?.llBottomViewEv,R.color.tra,true)

        } else if ("book" == tag) {

            AppEvents.logEvent(hostActivity,"click_book")
            // The booking dialog is shown before the booking page is switched in.
            showBookDialog()
            switchFragment(bookFragment, "book")
            currentTag = "book"

            binding?.titleEv?.setTitle(getString(R.string.common_text_bookings))
            binding?.titleEv?.setRightVisibility(View.GONE)
            StatusBarHelper.applyStatusAndNavStyle(hostActivity,binding?.llBottomViewEv,R.color.col_fcfcfc,true)

        } else if ("faq" == tag) {

            AppEvents.logEvent(hostActivity,"click_car_faq")
            switchFragment(faqFragment, "faq")
            currentTag = "faq"

            binding?.titleEv?.setTitle("")
            binding?.titleEv?.setRightVisibility(View.GONE)
            StatusBarHelper.applyStatusAndNavStyle(hostActivity,binding?.llBottomViewEv,R.color.col_fcfcfc,true)
        }
    }

    /**
     * Hides the previous page and then shows the target, adding it under tagDes if it was never
     * added. Selecting the current page again hides and re-shows it in the same transaction.
     */
    fun switchFragment(target: Fragment, tagDes: String) {

        val transaction = supportFragmentManager.beginTransaction()
        if (currentFragment != null) {
            transaction.hide(currentFragment!!)
        }

        Logger.logTagged("EV", "EvCarActivity fragment show -------------------->" + target.javaClass.simpleName)
        Logger.logTagged("EV", "EvCarActivity fragment isAdded -------------------->" + target.isAdded)

        if(target.isAdded) {
            transaction.show(target)
        }else{
            transaction
                .add(R.id.fl_ev_car, target, tagDes)
                .show(target)
        }
        // Allows the commit even after the state has been saved, at the cost of losing it if the
        // activity is then restored.
        transaction.commitAllowingStateLoss()
        currentFragment = target

    }

    /**
     * The radio group accepts a selection only when checkAccountPresent returns true.
     */
    override fun canSelect(): Boolean {
        return checkAccountPresent()
    }

    override fun loadData() {
        // Must run first, because restoreSelectedTag reads itemType.
        readIntentTag()
        restoreSelectedTag()
    }

    private fun readIntentTag() {
        // Reset so a new intent without the extra does not keep an older tag.
        itemType = ""
        val intent = intent
        if (intent != null) {
            val bundle = intent.getBundleExtra("action_bundle_data")
            bundle?.let {
                itemType = it.getString("ev_car_item_type", "")
            }

        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so readIntentTag reads it rather than the first one.
        setIntent(intent)
        Logger.logTagged("request_evcar", "onNewIntent --------------->")
        readIntentTag()

        // With no tag in the new intent, the current tab stays as it is.
        if (!TextUtils.isEmpty(itemType)){
            binding?.sxRg?.selectByTag(itemType)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        observeShareModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Logger.logTagged("EV", "EvCarActivity onSaveInstanceState -------------------->")
        super.onSaveInstanceState(Bundle())
        // The current tab and the booking tag are saved under separate keys.
        outState.putString("currentNavPosition", currentTag)
        // Read back by restoreSelectedTag into bookTag.
        outState.putString("currentBookTag", shareViewModel.bookTag.value)
    }

    fun showBookDialog() {
        ShareEventHelper.showBookDialog(this, true)
    }

}
