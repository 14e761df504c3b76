/*
 * Shows routes from ScenicCheckInVM in a two-column list, one page at a time, with load-more
 * paging and a popup menu on the title's right button. loadData resets paging and asks for page 1.
 * The view model's LiveData values (firstPage, nextPage, total, hasMore, showEmpty) go to
 * companion handlers, which replace or extend the routes list and push it to the adapter, or show
 * the empty layout instead. pageNum and totalCount are shared state: onLoadMore compares them to
 * decide whether to fetch again, and onLoadError rolls pageNum back after a failure.
 */
package com.ralredex.ebike.mvvm.ui.scenicspot.checking

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.clicks.ThrottledClickListener
import app.config.AppConfigStore
import app.util.AppEvents
import app.util5.AppHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.RouteExploreAdapter
import com.ralredex.ebike.bean.data.ScenicSpotCheckInBean
import com.ralredex.ebike.bean.data.parms.ScenicSpotParam
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.scenicspot.checkinhis.ScenicSpotCheckInHisActivity
import com.ralredex.ebike.mvvm.ui.scenicspot.routeinfo.RouteDetailActivity
import com.ralredex.ebike.databinding.ActivityRoutesExploreBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout

class RoutesExploreActivity : MVVMVbActivity<ScenicCheckInVM, ActivityRoutesExploreBinding>() {

    /**
     * The one list behind the adapter, so adapter positions are indexes into it; openRouteDetail
     * reads from it by position.
     */
    private val routes = ArrayList<ScenicSpotCheckInBean>()
    private var adapter: RouteExploreAdapter? = null
    /**
     * 1-based number of the last page requested; onLoadMore raises it before each request and
     * onLoadError lowers it after a failure.
     */
    private var pageNum = 1
    /**
     * Stays 0 until a total arrives, so with pageNum 1 the check 1 * 10 >= 0 makes load-more
     * report no more data.
     */
    private var totalCount = 0
    /**
     * A new window is stored here each time the popup opens; the companion handlers reach it
     * through getPopupWindow to dismiss it.
     */
    private var popupWindow: PopupWindow? = null
    override fun createBinding(inflater: android.view.LayoutInflater): ActivityRoutesExploreBinding {
        // Inflates with the activity's own layoutInflater, not the inflater passed in.
        return ActivityRoutesExploreBinding.inflate(
            layoutInflater
        )
    }

    override fun createViewModel(): ScenicCheckInVM {
        return ViewModelProvider(this).get(ScenicCheckInVM::class.java)
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    override fun initViews() {
        initRefreshLayout()
        initRecyclerView()
    }

    override fun loadData() {
        AppEvents.onPageLoad(this)
        resetPaging()
    }

    override fun initObservers() {
        // Pull-to-refresh is disabled, so load-more is the only way to fetch pages after the
        // first.
        binding?.smartRefreshLayout?.setOnLoadMoreListener { onLoadMore(this, it) }
        binding?.title?.setRightOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onRightViewClick(this@RoutesExploreActivity)
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.showEmpty?.observe(this, Observer { onLoadError(this,it) })

        // A null total becomes 0, which stops further load-more requests.
        viewModel?.total?.observe(this, Observer { onTotalCountChanged(this, it ?: 0) })

        // Only true ends the footer animation here; otherwise the 30-second fallback in onLoadMore
        // ends it.
        viewModel?.hasMore?.observe(this, Observer { onRefreshFinished(this,it) })

        viewModel?.firstPage?.observe(this, Observer { onRoutesLoaded(this,it) })

        viewModel?.nextPage?.observe(this, Observer { onMoreRoutesLoaded(this,it) })
    }


    private fun resetPaging() {
        // finishLoadMoreWithNoMoreData sets the no-more-data state, so it must be cleared here
        // before paging starts again.
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        totalCount = 0
        // routes is not cleared here; onRoutesLoaded replaces its contents when the first page
        // arrives.
        requestRoutes(1)
    }

    private fun initRefreshLayout() {

        binding?.smartRefreshLayout?.setEnableRefresh(false)


        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)


        binding?.refreshFoot?.setTextSizeTitle(14f)
        binding?.refreshFoot?.setProgressResource(R.drawable.loading_2)
        binding?.refreshFoot?.setDrawableProgressSize(30f)
        binding?.refreshFoot?.setDrawableMarginRight(10f)
    }

    private fun initRecyclerView() {
        // Two columns, scrolling vertically.
        binding?.recycleView?.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        adapter = RouteExploreAdapter(this)
        binding?.recycleView?.adapter = adapter
        adapter?.mListener = object : RouteExploreAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                onItemClick(this@RoutesExploreActivity, position)
            }
        }
    }

    fun requestRoutes(pageNumber: Int) {
        val request = ScenicSpotParam().apply {
            this.pageNum = pageNumber
            // Network availability is checked at the moment of each request and sent along with
            // it.
            netValid = AppHelper.isNetworkAvailable(this@RoutesExploreActivity)
            loginToken = userToken
        }
        viewModel?.loadCheckIns(request)
    }

    private fun openRouteDetail(position: Int) {
        // Ignores positions outside the current list.
        if (position < 0 || position >= routes.size) return
        val bean = routes[position]
        Bundle().apply {
            putInt("route_id", bean.id)
            startActivityIfExists(RouteDetailActivity::class.java, this)
        }
    }


    fun showPopupMenu() {
        val rightView = binding?.title?.rightView ?: return
        val mView = layoutInflater.inflate(R.layout.explore_pw_view_layout, null)
        val exploreRuleInfo = mView.findViewById<LinearLayout>(R.id.ll_explore_rule_pws)
        val exploreHisInfo = mView.findViewById<LinearLayout>(R.id.ll_explore_his_pws)
        // A fresh popup on every call replaces the earlier reference.
        popupWindow = PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow?.contentView = mView
        // Focusable and outside-touchable lets a tap outside dismiss the popup, and dismissal
        // fires the listener that undoes the dimming.
        popupWindow?.isFocusable = true
        popupWindow?.isTouchable = true
        popupWindow?.isOutsideTouchable = true
        popupWindow?.showAsDropDown(rightView, 0, 0, Gravity.BOTTOM)
        // Dims the activity window while the popup is shown; restoreWindowAlpha sets it back to 1.
        setWindowAlpha(0.8F)

        popupWindow?.setOnDismissListener { restoreWindowAlpha(this@RoutesExploreActivity) }
        // Each popup item is throttled to 500 ms and dismisses the popup first, so the window
        // alpha is back to normal before navigating.
        exploreRuleInfo.setOnClickListener(object : ThrottledClickListener(500L) {
            override fun onThrottledClick() {
                getPopupWindow(this@RoutesExploreActivity)?.dismiss()
                openProtocolPage(AppConfigStore.getInstance().exploreRules)
            }
        })
        exploreHisInfo.setOnClickListener(object : ThrottledClickListener(500L) {
            override fun onThrottledClick() {
                getPopupWindow(this@RoutesExploreActivity)?.dismiss()
                startActivityIfExists(
                    ScenicSpotCheckInHisActivity::class.java,
                    null
                )
            }
        })

    }

    fun setWindowAlpha(alpha: Float) {
        // The attributes are changed and then assigned back, because the window applies a change
        // only when its attributes are set again.
        val layoutParams = window.attributes
        layoutParams.alpha = alpha
        window.attributes = layoutParams
    }

    /**
     * The handlers take the activity as a parameter and reach its private members directly.
     */
    companion object {

        private fun getPopupWindow(activity: RoutesExploreActivity): PopupWindow? {
            return activity.popupWindow;
        }

        private fun onRightViewClick(activity: RoutesExploreActivity) {
            activity.showPopupMenu()
        }


        private fun onItemClick(activity: RoutesExploreActivity, position: Int) {
            activity.openRouteDetail(position)
        }


        private fun onLoadError(activity: RoutesExploreActivity, it: Boolean) {
            if (it) {
                // Undoes the increment made in onLoadMore. For example, if page 3 fails, pageNum
                // goes back to 2 and the next load-more asks for page 3 again. The guard keeps it
                // at 1 or above.
                if (activity.pageNum > 1) {
                    activity.pageNum--
                }
                // Pages that are already shown stay visible; the empty layout replaces the list
                // only when nothing has loaded.
                if (activity.routes.isEmpty()) {
                    activity.binding?.smartRefreshLayout?.visibility = View.GONE
                    activity.binding?.emptyLayout?.visibility = View.VISIBLE
                }
            }
        }


        private fun onTotalCountChanged(activity: RoutesExploreActivity, it: Int) {
            activity.totalCount = it
        }


        private fun onRefreshFinished(activity: RoutesExploreActivity, it: Boolean) {
            if (it)
                activity.binding?.smartRefreshLayout?.finishLoadMore()
        }


        private fun onRoutesLoaded(activity: RoutesExploreActivity, it: List<ScenicSpotCheckInBean>) {

            // A first page replaces everything loaded before it.
            activity.routes.clear()
            activity.routes.addAll(it)
            if (activity.routes.isNotEmpty()) {
                activity.binding?.smartRefreshLayout?.visibility = View.VISIBLE
                activity.binding?.emptyLayout?.visibility = View.GONE
                activity.adapter?.updateItems(activity.routes)
            } else {
                activity.binding?.smartRefreshLayout?.visibility = View.GONE
                activity.binding?.emptyLayout?.visibility = View.VISIBLE
            }
        }


        private fun onMoreRoutesLoaded(
            activity: RoutesExploreActivity,
            it: List<ScenicSpotCheckInBean>?
        ) {

            // A null or empty page changes nothing, and pageNum keeps its increment.
            if (it != null && it.isNotEmpty()) {

                activity.routes.addAll(it)

                activity.adapter?.updateItems(activity.routes)
            }
        }

        private fun onLoadMore(activity: RoutesExploreActivity, refreshLayout: RefreshLayout) {
            if (!AppHelper.isNetworkAvailable(activity.hostActivity)) {
                activity.hostActivity?.showToast(activity.getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the load-more animation now
                stopRefreshingDelayed(activity)
                return
            }
            // Pages hold 10 routes; once all are loaded there is nothing more to fetch
            if (activity.pageNum * 10 >= activity.totalCount) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                // Pre-increment so the request carries the new page number.
                activity.requestRoutes(++activity.pageNum)
                // A fallback after 30000 ms stops the load-more animation in case the reply never
                // reports hasMore as true.
                refreshLayout.getLayout().postDelayed(
                    {
                        stopLoadMoreDelayed(activity)
                    },
                    30000
                )
            }
        }

        /**
         * Only ends the load-more animation, and does so right away.
         */
        private fun stopRefreshingDelayed(activity: RoutesExploreActivity) {
            activity.binding?.smartRefreshLayout?.finishLoadMore()
        }

        /**
         * Runs from the 30-second fallback and ends the load-more animation.
         */
        private fun stopLoadMoreDelayed(activity: RoutesExploreActivity) {
            activity.binding?.smartRefreshLayout?.finishLoadMore()
        }


        /**
         * Undoes the 0.8 dimming applied when the popup opened.
         */
        private fun restoreWindowAlpha(activity: RoutesExploreActivity) {
            activity.setWindowAlpha(1f)
        }


    }
}
