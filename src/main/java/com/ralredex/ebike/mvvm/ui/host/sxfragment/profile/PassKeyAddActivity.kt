/*
 * Screen that lists the user's bound passkeys and lets them add a new one or delete an existing
 * one. On load it requests the bound list from PassKeyVM and builds a PassKeyManageHelp whose
 * FidoCallback sends registration results to the server through HostNetHelp. The add button calls
 * HostNetHelp.requestPassKeyList, and each registerJson the view model then publishes is passed to
 * createPassKey. A successful registration or deletion marks passkeys as changed and reloads the
 * list. Tapping a row stores its id in selectedId and opens a delete confirmation; both dialogs
 * are created lazily, reused, and dismissed in onPause.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import app.dialog.PasskeyDeleteDialog
import app.dialog.PasskeyNotSupportDialog
import app.util5.AppHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.PasskeyBindAdapter
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PassKeyParam
import com.ralredex.ebike.bean.data.passkeybean.PassKeyBindBean
import com.ralredex.ebike.databinding.ActivityPassKeyAddBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.FidoCallback
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostNetHelp
import com.ralredex.ebike.mvvm.ui.host.ui.main.PassKeyManageHelp
import com.ralredex.ebike.mvvm.ui.host.ui.main.PassKeyVM
import com.ralredex.ebike.utils.RecycleViewDivider

class PassKeyAddActivity : MVVMVbActivity<PassKeyVM, ActivityPassKeyAddBinding>() {

    private var manageHelp: PassKeyManageHelp? = null
    private var dialog: PasskeyNotSupportDialog? = null
    private var popup: PasskeyDeleteDialog? = null
    private var adapter: PasskeyBindAdapter? = null
    /**
     * Id of the row last tapped, or 0 when the tap position was out of range. It is read when the
     * delete dialog is confirmed, not when it opens.
     */
    private var selectedId: Int = 0
    /**
     * Local copy of the latest bind list. It is replaced whole on each bindList emission and maps
     * adapter positions to passkey ids.
     */
    private val passKeyBeans = mutableListOf<PassKeyBindBean>()

    private fun selectItem(position: Int) {
        // An out-of-range position, e.g. 3 on a three-item list, resets selectedId to 0 and shows
        // no popup.
        if (position < 0 || passKeyBeans.isEmpty() || position>=passKeyBeans.size) {
            selectedId = 0
            return
        }

        selectedId = passKeyBeans[position].id

        showPopup()

    }

    private fun initList() {
        binding?.recycleView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val space = resources.getDimension(R.dimen.dp_14)
        // Rows are separated by dp_14 of spacing, and the divider is skipped after the last row.
        val divider = RecycleViewDivider(space.toInt(), ContextCompat.getColor(this, R.color.tra))
        divider.setSkipLast(true)
        binding?.recycleView?.addItemDecoration(divider)//添加分割线
        adapter = PasskeyBindAdapter(this)
        adapter?.mListener = object : PasskeyBindAdapter.PasskeyClickListener {
            override fun onItemClick(position: Int) {
                selectItem(position)
            }
        }
        binding?.recycleView?.adapter = adapter
    }

    override fun createBinding(inflater: LayoutInflater): ActivityPassKeyAddBinding {
        return ActivityPassKeyAddBinding.inflate(getLayoutInflater())
    }

    override fun createViewModel(): PassKeyVM {
        return ViewModelProvider(this)[PassKeyVM::class.java]
    }

    override fun initViews() {
        initList()

    }

    override fun loadData() {
        // Requests the bound list, then builds the FIDO helper that the registerJson observer
        // calls into; until the helper exists, createPassKey calls are skipped through the null
        // check.
        loadPassKeys()
        initPassKeyHelper()

    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity);

    }

    override fun initObservers() {

        binding?.tvPasskeyAdd?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                HostNetHelp.requestPassKeyList(hostActivity,viewModel)
            }
        })
    }


    private fun loadPassKeys() {
        val param = BaseParam()
        param.loginToken = getUserToken()
        param.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.requestBindList(param)

    }

    private fun initPassKeyHelper() {
        // Registration responses are forwarded to the server, and errors are mapped to user
        // feedback by handleBindError.
        manageHelp = PassKeyManageHelp(this, object : FidoCallback {
            override fun onRegistrationResponse(registrationResponseJson: String) {
                HostNetHelp.sendPassKeyRegistration(
                    hostActivity,
                    viewModel,
                    registrationResponseJson
                )
            }

            override fun onAuthenticationResponse(authenticationResponseJson: String) {

            }

            override fun onError(errorCode: Int) {
                handleBindError(errorCode)
            }
        })

    }
    private fun handleBindError(errorCode: Int){
        // Code 1001 opens the not-supported dialog and 1005 shows the add-again toast. Any other
        // code gives no feedback.
        when (errorCode) {
            1001 -> {
                showDialog()
            }

            1005 -> {
                showToast(getString(R.string.common_text_addagain))
            }

        }
    }
    private fun showPopup() {

        // The dialog is built once. Its confirm handler reads selectedId at the moment of
        // confirmation, so reusing the dialog for a later row deletes that later row's id.
        if (null == popup) {
            popup = PasskeyDeleteDialog().show(this, object : PasskeyDeleteDialog.DeleteListener {
                override fun onConfirm() {
                    deletePassKey(selectedId)
                }

                override fun onCancel() {

                }
            }).setCancelable(false)
        }
        popup?.showDialog()

    }

    private fun showDialog() {
        if (null == dialog) {
            dialog = PasskeyNotSupportDialog().show(this).setCancelable(false)
        }
        dialog?.showDialog()
    }

    private fun deletePassKey(id: Int) {
        // Sends the login token, the current network availability and the passkey id to the view
        // model's delete request.
        val param = PassKeyParam()
        param.loginToken = getUserToken()
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.id = id
        viewModel?.deletePassKey(param)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.registerJson?.observe(this, Observer {
            // Hands the registration options JSON to the FIDO helper. If manageHelp is still null,
            // the value is dropped.
            manageHelp?.createPassKey(it)
        })
        viewModel?.registerMessage?.observe(this, Observer {
            // After registration, flags the shared passkey-changed state, shows the server message
            // and refetches the list so the new key appears.
            ShareEventHelper.setPassKeyChanged(hostActivity,true)
            showToast(it)
            loadPassKeys()
        })
        viewModel?.errorMessage?.observe(this, Observer {
            showToast(it)
        })
        viewModel?.bindList?.observe(this, Observer {
            passKeyBeans.clear()
            passKeyBeans.addAll(it)

            // The recycler is hidden when the list is empty and shown otherwise, and the adapter
            // always receives the new list.
            if (passKeyBeans.isEmpty()) {
                binding?.recycleView?.visibility = View.GONE
            } else {
                binding?.recycleView?.visibility = View.VISIBLE
            }
            adapter?.updateItems(passKeyBeans)
        })
        viewModel?.deleteMessage?.observe(this, Observer {
            // Deletion follows the same path as registration: flag the change, toast, reload.
            ShareEventHelper.setPassKeyChanged(hostActivity,true)
            showToast(it)
            loadPassKeys()
        });

    }

    override fun onPause() {
        super.onPause()
        // Dialogs are only dismissed, not cleared, so showPopup and showDialog reuse the same
        // instances after resume.
        dialog?.dismiss()
        popup?.dismiss()
    }

}
