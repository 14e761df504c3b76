/*
 * Lists card categories and shows one CategoryFragment at a time inside categoryContainer.
 * onCreate resolves the SdkInstance from the "moe_app_id" argument, with the same fallback to the
 * default instance and the same exceptions as the hosting activity. onCreateView then picks a
 * layout from the category count. With no categories it shows the noCards view and hides the
 * container. With one category it shows that category directly, without tabs. With more than one
 * it builds a tab per category, and selecting a tab swaps in a new CategoryFragment. Card sync
 * runs only between onStart and onStop.
 */
package com.moengage.cards.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.SdkInstance
import com.moengage.cards.ui.internal.CardUpdateManager
import com.moengage.cards.ui.internal.CategoryNamesProvider
import com.moengage.cards.core.CardsSyncHelper

class CardFragment : Fragment() {
    private val logTag = "CardsUI_3.0.0_CardFragment"

    private lateinit var sdkInstance: SdkInstance

    /**
     * create() leaves arguments unset, so onCreate falls back to the default instance.
     * createWithAppId stores the id under the key that onCreate reads.
     */
    companion object {
        @JvmStatic
        fun create() = CardFragment()

        @JvmStatic
        fun createWithAppId(appId: String): CardFragment {
            return CardFragment().apply {
                val bundle = Bundle()
                bundle.putString("moe_app_id", appId)
                arguments = bundle
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appId: String? = arguments?.getString("moe_app_id")
        // sdkInstance is assigned here, before onCreateView and every logging callback read it.
        sdkInstance = when {
            appId.isNullOrEmpty() -> SdkInstanceManager.getDefaultInstance()
                ?: throw IllegalStateException("Either pass instance Id or initialise default Instance")

            else -> SdkInstanceManager.getInstance(appId)
                ?: throw IllegalStateException("SDK not initialised with given App-id")
        }

        sdkInstance.logger.log { "$logTag onCreate(): " }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        sdkInstance.logger.log { "$logTag onCreateView(): " }
        val rootView = inflater.inflate(R.layout.moe_fragment_card, container, false)
        // The list position of each name becomes the tab index used below to pick the category.
        val categoryNames = CategoryNamesProvider.getCategoryNames(requireContext(), sdkInstance)
        sdkInstance.logger.log { "$logTag onCreateView(): Category Names: $categoryNames" }
        // tabLayout is looked up on every path, but only the multi-category path below makes it
        // visible.
        val tabLayout = rootView.findViewById<View>(R.id.tabs) as TabLayout

        // With no categories, the container is hidden so only the empty-state layout is shown.
        if (categoryNames.isEmpty()) {
            val parentLayout = rootView.findViewById<View>(R.id.noCards) as LinearLayout
            parentLayout.visibility = View.VISIBLE

            val viewPager = rootView.findViewById<View>(R.id.categoryContainer) as FrameLayout
            viewPager.visibility = View.GONE
            return rootView
        }
        // With exactly one category, no tabs are added and that category fills the container.
        if (categoryNames.size == 1) {
            showCategoryFragment(
                CategoryFragment.newInstance(
                    sdkInstance.instanceMeta.appId,
                    categoryNames[0]
                )
            )
            return rootView
        }

        tabLayout.visibility = View.VISIBLE
        // The selection listener is registered after this tab is already selected, so this
        // selection does not reach onTabSelected. That is why the first category is shown
        // explicitly at the end.
        tabLayout.addTab(
            tabLayout.newTab().setText(categoryNames[0]),
            true
        ) // First tab selected by default

        // Tabs are added in list order, so tab.position equals the index in categoryNames. For
        // ["A","B","C"], tab 2 maps to "C".
        for (i in 1 until categoryNames.size) {
            tabLayout.addTab(tabLayout.newTab().setText(categoryNames[i]))
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Re-tapping the current tab keeps its existing fragment instead of rebuilding it.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                // no-op
            }

            // Every selection builds a fresh CategoryFragment, which replaces the previous one.
            override fun onTabSelected(tab: TabLayout.Tab) {
                sdkInstance.logger.log { "$logTag onTabSelected() : ${tab.position}" }
                showCategoryFragment(
                    CategoryFragment.newInstance(
                        sdkInstance.instanceMeta.appId,
                        categoryNames[tab.position]
                    )
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // no-op
            }
        })

        // This fills the container for the initially selected first tab, which the listener did
        // not handle.
        showCategoryFragment(
            CategoryFragment.newInstance(
                sdkInstance.instanceMeta.appId,
                categoryNames[0]
            )
        )
        return rootView
    }

    /**
     * childFragmentManager nests the category fragments inside this fragment. replace leaves at
     * most one of them in categoryContainer, and commit applies the change asynchronously.
     */
    private fun showCategoryFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .apply {
                replace(R.id.categoryContainer, fragment)
            }.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        sdkInstance.logger.log { "$logTag onDestroy() : " }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        sdkInstance.logger.log { "$logTag onDestroyView() : " }
    }

    override fun onDetach() {
        super.onDetach()
        sdkInstance.logger.log { "$logTag onDetach() : " }
    }

    override fun onPause() {
        super.onPause()
        sdkInstance.logger.log { "$logTag onPause() : " }
    }

    override fun onResume() {
        super.onResume()
        sdkInstance.logger.log { "$logTag onResume() : " }
    }

    override fun onStart() {
        super.onStart()
        sdkInstance.logger.log { "$logTag onStart() : " }
        // Sync starts here in onStart and is stopped in onStop, with the same app id both times.
        CardsSyncHelper.startSync(requireContext(), sdkInstance.instanceMeta.appId, CardUpdateManager.getUpdateConfig())
    }

    override fun onStop() {
        super.onStop()
        sdkInstance.logger.log { "$logTag onStop() : " }
        // stopSync receives the same app id that onStart passed to startSync.
        CardsSyncHelper.stopSync(requireContext(), sdkInstance.instanceMeta.appId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
