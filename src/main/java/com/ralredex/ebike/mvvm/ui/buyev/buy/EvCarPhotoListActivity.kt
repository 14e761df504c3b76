/*
 * Lists an electric car's photos vertically. The URLs arrive as a JSON string array in the launch
 * bundle and are parsed with Gson into photoUrls. That same list is then handed to
 * EvCarPhotoListAdapter. loadData reads the intent before building the adapter, so the adapter
 * starts with the parsed URLs.
 */
package com.ralredex.ebike.mvvm.ui.buyev.buy

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.util5.StatusBarUtils
import com.google.gson.Gson
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.EvCarPhotoListAdapter
import com.ralredex.ebike.databinding.ActivityEvCarPhotoListBinding
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import reflect.TypeRef

class EvCarPhotoListActivity : MVVMVbActivity<EmptyVM, ActivityEvCarPhotoListBinding>() {

    /**
     * The adapter gets this same instance, and readPhotoListFromIntent clears it before refilling
     * it.
     */
    private val photoUrls = arrayListOf<String>()
    private var photoAdapter: EvCarPhotoListAdapter? = null

    override fun initViews() {
    }

    override fun loadData() {
        // Must run before setupRecycler so the list is filled when the adapter is created.
        readPhotoListFromIntent()
        setupRecycler()
    }

    private fun readPhotoListFromIntent() {
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            val json = bundle.getString("ev_car_photo_list", "")
            val gson = Gson()
            // A missing, empty or malformed JSON string yields an empty list rather than an
            // exception.
            val list = try {
                if (json.isNullOrEmpty()) {
                    emptyList<String>()
                } else {
                    // The anonymous TypeRef subclass keeps the generic type List<String>, so Gson
                    // builds a list of strings.
                    gson.fromJson<List<String>>(json, object : TypeRef<List<String>>() {}.getType())
                }
            } catch (ignored: Exception) {
                emptyList()
            }
            photoUrls.clear()
            // Gson returns null for the JSON literal null, so the null check is needed as well as
            // the empty check.
            if (!list.isNullOrEmpty()) {
                photoUrls.addAll(list)
            }
        }
    }

    private fun setupRecycler() {
        getBinding()?.recycleView?.setLayoutManager(LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false))
        photoAdapter = EvCarPhotoListAdapter(this, photoUrls)
        photoAdapter?.mListener = object : EvCarPhotoListAdapter.OnPhotoItemClickListener {
            override fun onItemClick(index: Int) {
                // 条目点击不做处理
            }
        }

        getBinding()?.recycleView?.adapter = photoAdapter
    }

    override fun createBinding(inflater: LayoutInflater): ActivityEvCarPhotoListBinding {
        return ActivityEvCarPhotoListBinding.inflate(inflater)
    }

    /**
     * The screen makes no requests, so an empty view model satisfies the base class.
     */
    override fun createViewModel(): EmptyVM {
        return ViewModelProvider(this).get(EmptyVM::class.java)
    }

    override fun initOptionalData() {
        StatusBarUtils.applyColorStatusBar(hostActivity, R.color.col_fcfcfc, true)
    }

    override fun initObservers() {
    }
}
