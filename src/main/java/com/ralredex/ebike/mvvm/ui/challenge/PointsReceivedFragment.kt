/*
 * Shows a paged list of received challenge points and loads more pages on scroll through
 * PointsHisVM. lazyLoad resets paging and requests page 1. The load-more listener raises pageNum
 * and requests the next page until pageNum*10 reaches the total the view model reports. Observers
 * on the view model's LiveData fill the shared points list, pass it to the adapter, switch between
 * the list and the empty view, and step pageNum back when a page comes back empty. onViewReleased
 * clears the adapter, the list and the paging state, so a recreated view starts again from page 1.
 */
package com.ralredex.ebike.mvvm.ui.challenge

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.util5.AppHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.PointsReceivedAdapter
import com.ralredex.ebike.bean.data.ChallengePointsHistroyBean
import com.ralredex.ebike.bean.data.parms.PageListParam
import com.ralredex.ebike.databinding.LayoutPointsReceivedFragmentBinding
import com.ralredex.ebike.mvvm.base.MVVMMvFragment

class PointsReceivedFragment : MVVMMvFragment<PointsHistoryActivity,PointsHisVM, LayoutPointsReceivedFragmentBinding>(){

    /**
     * Holds every loaded page in order; the adapter is given this whole list after each change.
     */
    private val points= mutableListOf<ChallengePointsHistroyBean>()
    private var adapter:PointsReceivedAdapter?=null
    /**
     * Page numbers start at 1 and track the last page requested; total stays 0 until the view
     * model reports a record count.
     */
    private var pageNum=1
    private var total=0
    companion object{
        fun create():PointsReceivedFragment{
            return PointsReceivedFragment()
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutPointsReceivedFragmentBinding {
        return LayoutPointsReceivedFragmentBinding.inflate(inflater, container, false)
    }

    override fun createViewModel(): PointsHisVM {
        return ViewModelProvider(this)[PointsHisVM::class.java]
    }

    override fun onViewReleased() {
        super.onViewReleased()
        adapter=null
        points.clear()
        pageNum=1
        total=0
    }

    override fun initData2() {
    }

    override fun observeViewModel() {
        super.observeViewModel()
        observePointsData()
    }

    override fun initView() {

        binding?.smartRefreshLayout?.setOnLoadMoreListener { refreshLayout ->
            if (!AppHelper.isNetworkAvailable(hostActivity)) {
                hostActivity?.showToast(getString(R.string.common_text_neterrortryagain))
                // no request is sent, so stop the loading footer now
                refreshLayout.finishLoadMore()
                return@setOnLoadMoreListener
            }
            // 10 records per page: every record has been loaded
            if (pageNum*10>=total){
                refreshLayout.finishLoadMoreWithNoMoreData()
                return@setOnLoadMoreListener
            }
            else{
                pageNum++
                requestPoints()
                // If no response has closed the footer after 30 seconds, it is closed here.
                refreshLayout.layout.postDelayed({
                    binding?.smartRefreshLayout?.finishLoadMore()
                }, 30000)
            }
        }
    }

    fun requestPoints(){
        val param= PageListParam().apply {
            useType=0
            // The qualifier reads the fragment's page counter, because inside apply a bare pageNum
            // would refer to the param's own field.
            pageNum=this@PointsReceivedFragment.pageNum
            loginToken=getUserToken()
            netValid = AppHelper.isNetworkAvailable(hostActivity)
        }
        viewModel?.loadHistory(param)
    }

    override fun initListeners() {
        configureRefreshLayout()
        initRecyclerView()
    }

    private fun initRecyclerView(){
        hostActivity?.let{
            val linearLayoutManager=LinearLayoutManager(it,LinearLayoutManager.VERTICAL,false)
            binding?.recycleView?.layoutManager=linearLayoutManager
            // Starts the new adapter with an empty list.
            points.clear()
            adapter= PointsReceivedAdapter(it)
            binding?.recycleView?.adapter=adapter

        }
    }

    private fun configureRefreshLayout(){
        binding?.smartRefreshLayout?.setEnableRefresh(false)
        binding?.smartRefreshLayout?.setEnableAutoLoadMore(true)
        binding?.refreshFoot?.apply {
            setTextSizeTitle(14f)
            setProgressResource(R.drawable.loading_2)
            setDrawableProgressSize(30f)
            setDrawableMarginRight(10f)
        }
    }

    override fun lazyLoad() {
        resetPaging()
    }

    private fun resetPaging(){
        binding?.smartRefreshLayout?.setEnableLoadMore(true)
        binding?.smartRefreshLayout?.setNoMoreData(false)
        pageNum = 1
        total = 0
        requestPoints()
    }



    private fun observePointsData() {

        viewModel?.historyEmpty?.observe(viewLifecycleOwner) {
            if (it == true){
                // Undoes the load-more increment, so the next scroll requests the same page again;
                // page 1 is never decremented.
                if (pageNum>1){
                    pageNum--
                }
                // The empty view appears only when nothing has been loaded; an empty later page
                // keeps the current list on screen.
                if (points.isEmpty()){
                    binding?.smartRefreshLayout?.visibility = View.GONE
                    binding?.llEmpty?.visibility=View.VISIBLE
                }
            }
        }

        viewModel?.total?.observe(viewLifecycleOwner) {
            total = it
        }


        viewModel?.loadingMore?.observe(viewLifecycleOwner) {
            // Only a true value stops the footer animation.
            if (it == true) binding?.smartRefreshLayout?.finishLoadMore()
        }


        viewModel?.firstPageHistory?.observe(viewLifecycleOwner) {
            // The first page replaces everything held, so reloading after a paging reset does not
            // duplicate records.
            points.clear()
            points.addAll(it)
            if (points.isNotEmpty()) {
                binding?.smartRefreshLayout?.visibility = View.VISIBLE
                binding?.llEmpty?.visibility=View.GONE
                // The adapter is null before initListeners runs or after the view is released;
                // records then stay only in points.
                if (this.adapter != null) adapter?.updateRecords(points)
            } else {
                binding?.smartRefreshLayout?.visibility = View.GONE
                binding?.llEmpty?.visibility=View.VISIBLE
            }
        }

        viewModel?.nextPageHistory?.observe(viewLifecycleOwner) {
            // A null or empty next page leaves the list and the adapter unchanged.
            if (!it.isNullOrEmpty()) {
                points.addAll(it)
                adapter?.updateRecords(points)
            }
        }


    }
}
