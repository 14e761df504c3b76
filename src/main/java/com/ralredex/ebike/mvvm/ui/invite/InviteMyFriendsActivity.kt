/*
 * Shows the user's invite code, reward texts built from the configured invite coupon amount, and a
 * paged list of invited friends split across two radio tabs. loadData fills the texts, resets the
 * tab styling, clears the paging state, requests page one of the list and requests the invite
 * summary. The view model's events then call back into setFriendList, appendFriendList,
 * handleLoadFailure and showInviteResult. currentPage, totalCount, friendList and selectedTabId
 * are shared by the refresh footer, the tab switch and those callbacks, so a tab change resets all
 * of them before asking for a new page.
 */
package com.ralredex.ebike.mvvm.ui.invite

import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.PagerData
import com.ralredex.ebike.bean.data.InviteFriendBean
import com.ralredex.ebike.bean.data.InviteFriendCompleteBean
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.databinding.ActivityInviteMyFriendsBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.config.AppConfigStore
import app.util.AppEvents
import app.util5.AppHelper
import app.util5.PriceFormatter
import app.util5.ShareUtils
import app.util5.StatusBarHelper
import config2.UserInfoCache

class InviteMyFriendsActivity : MVVMVbActivity<InviteShareVM, ActivityInviteMyFriendsBinding>() {

    /**
     * Holds the view id of the checked radio button, not a tab index. It is 0 until initPagerTabs
     * runs, and it drives both the firstRide request flag and the empty hint.
     */
    private var selectedTabId = 0
    private var friendsAdapter: InviteFriendsAdapter? = null
    /**
     * Filled from totalPageCountEvent and compared with currentPage * 10, so the load-more check
     * reads it as a count of items in pages of ten.
     */
    private var totalCount = 0
    /**
     * Keyed by radio button id so that onTabChanged can match the checked id against each entry's
     * button.
     */
    private val pagerDataMap = HashMap<Int, PagerData>()
    /**
     * The one list handed to the adapter. A first page replaces its contents and later pages are
     * appended to it.
     */
    private val friendList = ArrayList<InviteFriendBean>()
    /**
     * One-based page number of the last page requested.
     */
    private var currentPage = 1

    override fun initViews() {
        initRefreshFooter()
        initRecyclerView()
    }

    override fun loadData() {
        bindTexts()
        initPagerTabs()
        resetAndReload()
        requestInviteInfo()
    }

    /**
     * Load-more is enabled again and the no-more-data flag is cleared because the previous tab may
     * have reached its end. The page and count go back to 1 and 0 so the footer check starts
     * fresh.
     */
    private fun resetAndReload() {
        binding?.let { b ->
            b.smartRefreshLayout?.apply {
                setEnableLoadMore(true)
                setNoMoreData(false)
            }
        }
        currentPage = 1
        totalCount = 0
        friendList.clear()
        // Pushing the now-empty list removes the old tab's rows while the new first page is
        // loading.
        friendsAdapter?.setFriends(friendList)
        requestFriendList()
    }

    private fun initRecyclerView() {
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding?.let { b ->
            b.listViewHistory?.layoutManager = mLayoutManager
        }
        friendList.clear()
        friendsAdapter = InviteFriendsAdapter(this, null)
        binding?.listViewHistory?.adapter = friendsAdapter
    }

    private fun initRefreshFooter() {
        binding?.let { b ->
            b.smartRefreshLayout.setEnableAutoLoadMore(false)
            b.smartRefreshLayout.setEnableRefresh(true)
            b.refreshFoot.also { footer ->
                footer?.setTextSizeTitle(14f)
                footer?.setProgressResource(R.drawable.loading_2)
                footer?.setDrawableSize(30f)
                footer?.setDrawableMarginRight(10f)
            }
        }
    }

    /**
     * Every tab is first set to unchecked with regular type, then the invite tab is styled as
     * selected.
     */
    private fun initPagerTabs() {
        pagerDataMap.clear()
        pagerDataMap[R.id.rb_invite_friend] = PagerData(
            binding?.rbInviteFriend,
            binding?.indicatorInviteFriend, 0
        )
        pagerDataMap[R.id.rb_ride_friend] = PagerData(
            binding?.rbRideFriend,
            binding?.indicatorRideFriend, 1
        )
        pagerDataMap.values.forEach { data ->
            data.rb.let {
                it?.isChecked = false
            }
            data.rb?.typeface = AppFonts.sfProTextRegular(mContext)
            data.line?.setIndicatorSelected(false)
        }
        // selectedTabId is set before the button is checked. If the group's listener is already
        // attached, onTabChanged then sees the same id and returns without reloading.
        selectedTabId = R.id.rb_invite_friend
        pagerDataMap[selectedTabId]?.let {
            it.rb?.isChecked = true
            it.rb?.typeface = AppFonts.sfProTextSemibold(mContext)
            it.line?.setIndicatorSelected(true)
        }
    }

    /**
     * The title bar and root layout are passed along with a light background colour for the status
     * and navigation bar styling.
     */
    override fun initOptionalData() {
        binding?.let {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(
                this,
                it.llTitleInvite, it.rootLayout, R.color.col_fcfcfc, true
            )
        }
    }

    override fun createViewModel(): InviteShareVM {
        return ViewModelProvider(this)[InviteShareVM::class.java]
    }

    override fun createBinding(inflater: LayoutInflater): ActivityInviteMyFriendsBinding {
        return ActivityInviteMyFriendsBinding.inflate(inflater)
    }

    /**
     * Registers the click, tab-change and load-more listeners, all through the binding.
     */
    override fun initObservers() {
        binding?.let { b ->
            b.rlShare?.setOnClickListener {
                viewModel?.fetchShareInfo(AppHelper.isNetworkAvailable(mContext), getUserToken())
            }
            b.ivCopy?.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    copyInviteCode()
                }
            })

            b.tvInviteCode?.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    copyInviteCode()
                }
            })
            b.rgFriend?.setOnCheckedChangeListener { radioGroup, checkedId ->
                onTabChanged(radioGroup, checkedId)
            }
            // With no network nothing is sent, so the footer has to be finished here or it would
            // keep spinning.
            b.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
                if (!AppHelper.isNetworkAvailable(mContext)) {
                    this.showToast(this.getString(R.string.common_text_neterrortryagain))
                    // no request is sent, so stop the loading footer now
                    refreshLayout.finishLoadMore()
                    return@setOnLoadMoreListener
                }
                // For example, currentPage 2 with totalCount 20 gives 20 >= 20, so the footer
                // shows no more data. With totalCount 25 the check fails and page 3 is requested.
                if (currentPage * 10 >= totalCount) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    return@setOnLoadMoreListener
                }
                currentPage += 1
                requestFriendList()
                // This is a fallback that finishes the footer after 30 seconds in case no
                // loadMoreEnd event arrives. It is posted on the layout's view and is not
                // cancelled when a response does come.
                refreshLayout.layout.postDelayed({
                    binding?.smartRefreshLayout?.finishLoadMore()
                }, 30000)
            }
            b.tvCouponTerm?.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    val protocolUrl =
                        AppConfigStore.instance.couponsUrl
                    // A missing coupons URL is passed on as an empty string.
                    openProtocolPage(protocolUrl ?: "")
                }
            })
        }
    }

    /**
     * With no cached code an empty string is copied, and the success toast is still shown.
     */
    fun copyInviteCode() {
        val inviteCode = UserInfoCache.getInstance().getInviteCode() ?: ""
        AppHelper.copyToClipboard(inviteCode, this)
        showToast(this.getString(R.string.common_text_copysuccess))
    }

    fun requestFriendList() {
        val pageListParam = PageListParam()
        // The ride tab asks for friends who have taken a first ride; any other selected id asks
        // for all invited friends.
        pageListParam.firstRide = (selectedTabId == R.id.rb_ride_friend)
        pageListParam.pageNum = currentPage
        pageListParam.loginToken = userToken
        pageListParam.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.loadInviteFriends(pageListParam)
    }

    fun requestInviteInfo() {
        val baseParam = BaseParam()
        baseParam.loginToken = userToken
        baseParam.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.fetchInviteComplete(baseParam)
    }

    /**
     * This replaces the whole list with the first page. An empty result hides the refresh layout
     * and shows the empty view with the hint for the current tab.
     */
    fun setFriendList(friends: List<InviteFriendBean>) {
        friendList.clear()
        friendList.addAll(friends)
        if (friendList.isNotEmpty()) {
            binding?.smartRefreshLayout?.visibility = View.VISIBLE
            friendsAdapter?.setFriends(friendList)
            binding?.llEmpty?.visibility = View.GONE
        } else {
            binding?.smartRefreshLayout?.visibility = View.GONE
            binding?.llEmpty?.visibility = View.VISIBLE
            showEmptyHint()
        }
    }

    /**
     * Each view model stream is routed here: the summary opens the result screen, share info
     * starts a text share, an empty event counts as a failed load, and the first and later pages
     * go to replace and append respectively.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.inviteCompleteEvent?.observe(this) { bean ->
            showInviteResult(bean)
        }
        viewModel?.shareInfoEvent?.observe(this) {
            it?.let {
                ShareUtils.shareText(mContext, it.text)
            }
        }
        viewModel?.emptyEvent?.observe(this) {
            handleLoadFailure()
        }
        viewModel?.totalPageCountEvent?.observe(this) { total ->
            totalCount = total
        }
        viewModel?.loadMoreEndEvent?.observe(this) { end ->
            if (end) {
                binding?.smartRefreshLayout?.finishLoadMore()
            }
        }
        viewModel?.firstPageItems?.observe(this) { friends ->
            setFriendList(friends)
        }
        viewModel?.moreItems?.observe(this) { friends ->
            this.appendFriendList(friends)
        }
    }

    /**
     * The increment from the load-more listener is rolled back so that the next pull retries the
     * same page. For example, a failed page 3 sets currentPage back to 2, while a failed page 1
     * leaves it at 1.
     */
    fun handleLoadFailure() {
        if (currentPage > 1) {
            currentPage -= 1
        }
        // If earlier rows are still present they stay visible; only an empty list switches to the
        // empty view.
        if (friendList.isNullOrEmpty()) {
            binding?.smartRefreshLayout?.visibility = View.GONE
            binding?.llEmpty?.visibility = View.VISIBLE
            showEmptyHint()
        } else {
            binding?.smartRefreshLayout?.visibility = View.VISIBLE
            binding?.llEmpty?.visibility = View.GONE
        }
    }

    /**
     * An empty later page changes nothing. Visibility is left as setFriendList set it.
     */
    fun appendFriendList(friends: List<InviteFriendBean>) {
        if (friends.isNotEmpty()) {
            friendList.addAll(friends)
            friendsAdapter?.setFriends(friendList)
        }
    }

    fun onTabChanged(
        view: RadioGroup,
        checkedId: Int
    ) {
        // Reselecting the current tab, or a change that arrives before initPagerTabs has filled
        // the map, does nothing.
        if (checkedId == selectedTabId || pagerDataMap.isNullOrEmpty()) {
            return
        }
        pagerDataMap.values.forEach { pager ->
            if (pager.rb != null) {
                if (pager.rb!!.id == checkedId) {
                    pager.line?.setIndicatorSelected(true)
                    pager.rb!!.typeface = AppFonts.sfProTextSemibold(mContext)
                } else {
                    pager.rb!!.typeface = AppFonts.sfProTextRegular(mContext)
                    pager.line?.setIndicatorSelected(false);
                }
            }
        }
        // The new id must be stored before resetAndReload so that requestFriendList sends the
        // matching firstRide flag.
        selectedTabId = checkedId
        resetAndReload()
    }

    /**
     * The empty message depends on which tab is selected.
     */
    fun showEmptyHint() {
        if (selectedTabId == R.id.rb_ride_friend) {
            binding?.tvEmptyTip?.text = getString(R.string.common_text_friendride)
        } else {
            binding?.tvEmptyTip?.text = getString(R.string.common_text_noinvite)
        }
    }

    fun bindTexts() {
        val inviteCode = UserInfoCache.getInstance().getInviteCode()
        binding?.let { b ->
            if (TextUtils.isEmpty(inviteCode)) {
                b.tvInviteCode.text = ""
            } else {
                b.tvInviteCode.text = inviteCode
            }
            // The coupon amount is formatted once and reused. The first reward string takes it
            // twice and each of the others takes it once.
            val reward = PriceFormatter.formatMoney(
                AppConfigStore.instance.inviteCoupon
            )
            b.tvReward?.text =
                String.format(this.getString(R.string.common_text_inviteone), reward, reward)

            b.tvFriendGet?.text = String.format(this.getString(R.string.common_text_friendget), reward)
            b.tvFriendGetX?.text = String.format(this.getString(R.string.common_text_friendget), reward)
            b.tvFriendGetXx?.text = String.format(this.getString(R.string.common_text_signsup), reward)
            b.tvYouGet?.text = String.format(this.getString(R.string.common_text_youget), reward)
            b.tvYouGetX?.text = String.format(this.getString(R.string.common_text_youget), reward)
            b.tvYouGetXx?.text =
                String.format(this.getString(R.string.common_text_startstrip), reward)
            // Assigning flags replaces every existing paint flag with underline alone, so
            // anti-aliasing is switched back on in the next line.
            b.tvCouponTerm?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
            b.tvCouponTerm?.paint?.isAntiAlias = true
        }
    }

    /**
     * The cached invite code, or an empty string, is passed on with the summary's invite and
     * completed-ride counts.
     */
    fun showInviteResult(bean: InviteFriendCompleteBean) {
        val inviteCode = UserInfoCache.getInstance().getInviteCode() ?: ""
        AppEvents.openInviteResult(this, inviteCode, bean.inviteNum, bean.completeRideNum)
    }
}
