/*
 * Shows the user's Vietnamese cards and lets them delete one after confirming. loadData shows or
 * hides the delete tip and asks VnCreditCardVM for the list; the cardList result reaches
 * showCards, which copies it into cards and the adapter. A menu tap stores that card's token in
 * selectedToken and opens the confirm dialog. OK sends the token through the view model's
 * bindCard, and a bindSuccess event reloads the list. Every view-model call does nothing while
 * viewModel is null.
 */
package com.ralredex.ebike.mvvm.ui.bankcard

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.dialog.CloseLockDialog
import app.settings.PhoneStorageHelper
import app.util5.AppHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.VietCreditCardAdapter
import com.ralredex.ebike.bean.data.VnCardInfo
import com.ralredex.ebike.bean.data.pay.VietPayParam
import com.ralredex.ebike.databinding.ActivityVncreditCardsBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.utils.RecycleViewDivider

/**
 * 越南信用卡管理界面（MVVM）。
 * 负责：
 *  - 加载越南信用卡列表
 *  - 删除信用卡（需要弹窗确认）
 *  - 展示删除提示，点击后不再展示
 */
class VNCreditCardsActivity : MVVMVbActivity<VnCreditCardVM, ActivityVncreditCardsBinding>() {

    private val cards = ArrayList<VnCardInfo>()    // 本地列表缓存
    private var adapter: VietCreditCardAdapter? = null
    private var selectedToken = ""                 // 当前处于删除候选的 token
    private var dialog: CloseLockDialog? = null    // 删除确认弹窗

    // ---------------------------------
    // 初始化
    // ---------------------------------
    override fun initViews() {
        initUnderline()
        initRecyclerView()
    }

    override fun loadData() {
        initNoticeView()
        loadCards()
    }

    override fun createBinding(inflater: LayoutInflater) = ActivityVncreditCardsBinding.inflate(inflater)

    override fun createViewModel(): VnCreditCardVM = ViewModelProvider(this)[VnCreditCardVM::class.java]

    override fun observeViewModel() {
        super.observeViewModel()
        // LiveData observers tied to this activity get updates only while it is started, and stop
        // when it is destroyed.
        viewModel?.cardList?.observe(this) { showCards(it) }
        // The flag's value is ignored; the empty view is chosen from the cached cards list
        // instead.
        viewModel?.invalidFlag?.observe(this) { updateEmptyState() }
        // After each successful bindCard call, such as a confirmed delete, the list is fetched
        // again so it matches the server.
        viewModel?.bindSuccess?.observe(this) { loadCards() }
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(this)
    }

    override fun initObservers() {
        binding?.tvGotCoList?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                binding?.llTipCoList?.visibility = View.GONE
                // The dismissal is stored, so initNoticeView keeps the tip hidden on later loads.
                PhoneStorageHelper.setCreditDeleteGot(true)
            }
        })
    }

    // ---------------------------------
    // 业务相关方法
    // ---------------------------------

    /** 记录候选删除的 token，并弹出确认框 */
    fun selectCardForDelete(position: Int) {
        // An out-of-range position, e.g. 3 when cards holds 3 entries, clears the token and opens
        // no dialog. A null token on the card is stored as an empty string.
        if (position < 0 || cards.isEmpty() || position >= cards.size) {
            selectedToken = ""
            return
        }
        selectedToken = cards[position].token ?: ""
        showDeleteDialog()
    }

    /** 调用接口删除已选卡片 */
    fun deleteSelectedCard() {
        // Sends the token chosen before the dialog was shown, plus the login token and whether the
        // network is available at this moment.
        val param = VietPayParam().apply {
            this.token = selectedToken
            this.loginToken = userToken
            this.netValid = AppHelper.isNetworkAvailable(this@VNCreditCardsActivity)
        }
        viewModel?.bindCard(param)
    }

    /** 渲染列表 */
    fun showCards(list: List<VnCardInfo>?) {
        // A null or empty list only switches to the empty view; cards and the adapter keep their
        // previous entries.
        if (!list.isNullOrEmpty()) {
            binding?.apply {
                recyclerViewCoList.visibility = View.VISIBLE
                llNoContentCoList.visibility = View.GONE
            }
            cards.clear()
            cards.addAll(list)
            adapter?.setCards(cards)
        } else {
            binding?.apply {
                recyclerViewCoList.visibility = View.GONE
                llNoContentCoList.visibility = View.VISIBLE
            }
        }
    }

    /** 空布局切换 */
    fun updateEmptyState() {
        // Relies on the cached list, so a prior non-empty result keeps the list visible even after
        // an empty response.
        if (cards.isEmpty()) {
            binding?.recyclerViewCoList?.visibility = View.GONE
            binding?.llNoContentCoList?.visibility = View.VISIBLE
        } else {
            binding?.recyclerViewCoList?.visibility = View.VISIBLE
            binding?.llNoContentCoList?.visibility = View.GONE
        }
    }

    /** 拉取后端信用卡 */
    fun loadCards() {
        val param = VietPayParam().apply {
            loginToken = userToken
            netValid = AppHelper.isNetworkAvailable(this@VNCreditCardsActivity)
        }
        viewModel?.loadMoreCards(param)
    }

    /** 删除确认框 */
    private fun showDeleteDialog() {
        // The dialog is built once and reused. Its OK handler reads selectedToken only when
        // pressed, so it always acts on the latest selection.
        if (dialog == null) {
            dialog = CloseLockDialog()
                .build(this, object : CloseLockDialog.CloseLockListener {
                    override fun onCancel() {
                    }
                    override fun onOk() {
                        deleteSelectedCard()
                    }
                })
                .setMessage(getString(R.string.common_text_deletepaymenttip))
                .setCancelText(getString(R.string.common_btn_cancel))
                .setOkText(getString(R.string.common_btn_confirm))
                .setCancelable(true)
        }
        dialog?.show()
    }

    // ---------------------------------
    // 初始化
    // ---------------------------------
    private fun initRecyclerView() {
        val manager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.recyclerViewCoList?.layoutManager = manager

        // getDimension returns pixels as a float, and toInt drops the fraction before the value
        // goes to the divider.
        val divider = RecycleViewDivider(
            resources.getDimension(R.dimen.dp_2).toInt(),
            ContextCompat.getColor(this, R.color.tra)
        )
        divider.setSkipLast(true)
        binding?.recyclerViewCoList?.addItemDecoration(divider)

        adapter = VietCreditCardAdapter(this)
        binding?.recyclerViewCoList?.adapter = adapter
        // Only the menu callback is handled here; it is the single way into the delete flow.
        adapter?.setOnClickContentOrMenuListener(object :
            VietCreditCardAdapter.OnCardMenuClickListener {
            override fun onMenuClick(position: Int) {
                selectCardForDelete(position)
            }
        })
    }

    private fun initUnderline() {
        // Replaces the paint's flags with just the underline flag, so the tip's link text is drawn
        // underlined.
        binding?.tvGotCoList?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
    }

    private fun initNoticeView() {
        val deleteTipGot = PhoneStorageHelper.isCreditDeleteGot()
        // The tip stays visible until the user has dismissed it once, as recorded by the click
        // handler in initObservers.
        binding?.llTipCoList?.visibility = if (deleteTipGot) View.GONE else View.VISIBLE
    }
}
