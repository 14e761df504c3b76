/*
 * Shows one category of cards in a list inside a swipe-to-refresh container, and switches to an
 * empty-state view when the category has no cards. onCreate resolves the SDK instance from the
 * arguments and builds the view model. onCreateView wires the views and the list adapter, and
 * onViewCreated subscribes to the view model's card data, which flows through the observer into
 * updateUi. onStart sets the started flag, registers for update notifications and loads the
 * category, and onStop clears the flag and unregisters. An update notification only reveals a
 * button; the cards reload when that button is tapped or when a pull-to-refresh reports changes.
 */
package com.moengage.cards.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.moengage.core.internal.executor.AsyncExecutor
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.model.SdkInstance
import com.moengage.cards.ui.adapter.CardListAdapter
import com.moengage.cards.ui.internal.CardAdapterProvider
import com.moengage.cards.ui.internal.CardUpdateManager
import com.moengage.cards.ui.internal.adapter.DefaultCardAdapter
import com.moengage.core.internal.logger.Logger
import com.moengage.cards.core.model.Card
import com.moengage.cards.core.model.CardData as CardsSyncData

class CategoryFragment : Fragment() {
    private lateinit var sdkInstance: SdkInstance
    private lateinit var viewModel: CategoryViewModel

    /**
     * True between onStart and onStop; updateUi ignores card data that arrives while it is false.
     */
    private var started = false

    private var refreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null
    private var noCardsLayout: LinearLayout? = null
    private var noCardImage: ImageView? = null
    private var newUpdatesButton: Button? = null

    private var cardListAdapter: CardListAdapter? = null

    private var categoryName = ""

    /**
     * categoryName is set in onCreate, so calls made before that, such as the one in onAttach,
     * produce a tag ending in an empty name.
     */
    private fun buildLogTag(): String = "CardsUI_3.0.0_CategoryFragment_$categoryName"

    /**
     * Receives card data from the view model for as long as the view lives; a null emission is
     * ignored.
     */
    private val observer = Observer<CardsSyncData> { t ->
        if (t == null) {
            return@Observer
        }
        sdkInstance.logger.log { "$tag messageObserver: $t" }
        updateUi(t.cards)
    }

    /**
     * Stops the spinner when the refresh result arrives and reloads this category only if the
     * result is true; false leaves the list as it is.
     */
    private fun onRefresh() {
        sdkInstance.logger.log { "${buildLogTag()} initViews() : Refresh Requested" }

        val data = viewModel.refresh()
        // Bound to the view lifecycle, so a result that arrives after the view is destroyed is not
        // delivered.
        data.observe(this@CategoryFragment.viewLifecycleOwner, Observer<Boolean> {
            //This will disable the refresh animation
            AsyncExecutor.mainHandler.post {
                refreshLayout?.isRefreshing = false
            }
            sdkInstance.logger.log { "${buildLogTag()} onChanged() hasUpdates: $it" }
            if (it)
                viewModel.loadCards(categoryName)
        })
    }

    /**
     * Invoked by the listener registered in onStart; the button change is posted to the main
     * handler so the view is touched on the main thread.
     */
    private fun onUpdateAvailable() {
        sdkInstance.logger.log { "${buildLogTag()} updateAvailable() : " }
        AsyncExecutor.mainHandler.post {
            showNewUpdates()
        }
    }

    private fun showNewUpdates() {
        newUpdatesButton?.visibility = View.VISIBLE
        newUpdatesButton?.setOnClickListener {
            onNewUpdatesClicked(it)
        }
    }

    /**
     * The reloaded cards arrive through the observer; the button stays hidden until
     * onUpdateAvailable shows it again.
     */
    fun onNewUpdatesClicked(view: View) {
        viewModel.loadCards(categoryName)
        newUpdatesButton?.visibility = View.GONE
    }

    private fun initViews(view: View) {
        refreshLayout = view.findViewById(R.id.swipeRefresh)
        refreshLayout?.setOnRefreshListener {
            onRefresh()
        }
        // When the cards config disables swipe refresh, the gesture never reaches onRefresh.
        refreshLayout?.isEnabled = sdkInstance.initConfig.cards.isSwipeRefreshEnabled

        recyclerView = view.findViewById(R.id.recyclerView)
        noCardsLayout = view.findViewById(R.id.noCards)
        noCardImage = view.findViewById(R.id.noCardAvailableImage)
        newUpdatesButton = view.findViewById(R.id.newUpdates)

        val context = requireContext()
        // A card adapter cached for this SDK instance takes precedence; the default adapter is
        // built only when none is cached.
        var cardAdapter = CardAdapterProvider.getCache(sdkInstance).cardAdapter
        if (cardAdapter == null)
            cardAdapter = DefaultCardAdapter(requireActivity(), sdkInstance)

        cardListAdapter = CardListAdapter(context, cardAdapter)
        recyclerView?.adapter = cardListAdapter
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.print { "${buildLogTag()} onAttach() : " }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty id falls back to the default instance, and a failed lookup on either
        // path throws, so the fragment cannot be created without an initialised SDK.
        val instanceId = arguments?.getString(ARG_INSTANCE_ID)
        sdkInstance =
            if (instanceId.isNullOrEmpty()) {
                SdkInstanceManager.getDefaultInstance()
                    ?: throw IllegalStateException("Either pass instance Id or initialise default Instance")
            } else {
                SdkInstanceManager.getInstanceForAppId(instanceId)
                    ?: throw IllegalStateException("SDK not initialised with given App-id")
            }

        sdkInstance.logger.log { "${buildLogTag()} onCreate() : " }

        // A missing or blank name throws, because every load and log tag depends on it.
        categoryName = arguments?.getString(CATEGORY_NAME_KEY) ?: ""
        if (categoryName.isBlank()) {
            throw IllegalStateException("Cannot inflate fragment without category name.")
        }

        val cardRepository = CardAdapterProvider.getRepository(requireContext(), sdkInstance)
        val factory = ViewModelFactory(cardRepository)
        // Scoped to this fragment, so the provider returns the same view model across
        // configuration changes.
        viewModel = ViewModelProvider(this, factory).get(CategoryViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        sdkInstance.logger.log { "${buildLogTag()} onCreateView() : " }
        val layout = inflater.inflate(R.layout.moe_fragment_category, container, false)
        initViews(layout)
        return layout
    }

    override fun onDestroy() {
        super.onDestroy()
        sdkInstance.logger.log { "${buildLogTag()} onDestroy() : " }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener and adapter and nulls every view reference; the safe calls in the
        // other methods rely on these nulls once the view is gone.
        refreshLayout?.setOnRefreshListener(null)
        recyclerView?.adapter = null

        refreshLayout = null
        recyclerView = null
        noCardsLayout = null
        newUpdatesButton = null
        noCardImage = null

        sdkInstance.logger.log { "${buildLogTag()} onDestroyView() : " }
    }

    override fun onDetach() {
        super.onDetach()
        sdkInstance.logger.log { "${buildLogTag()} onDetach() : " }
    }

    override fun onPause() {
        super.onPause()
        sdkInstance.logger.log { "${buildLogTag()} onPause() : " }
    }

    override fun onResume() {
        super.onResume()
        sdkInstance.logger.log { "${buildLogTag()} onResume() : " }
    }

    override fun onStart() {
        super.onStart()

        Logger.print { "${buildLogTag()} onStart() : " }

        started = true

        // Keyed by the SDK instance id; onStop unregisters with the same id, so the two calls stay
        // paired.
        CardUpdateManager.registerUpdateListener(sdkInstance.instanceMeta.instanceId) {
            onUpdateAvailable()
        }

        // Runs on every start, so the list is reloaded each time the fragment becomes visible
        // again.
        viewModel.loadCards(categoryName)
    }

    override fun onStop() {
        super.onStop()
        sdkInstance.logger.log { "${buildLogTag()} onStop() : " }
        started = false

        CardUpdateManager.unregisterUpdateListener(sdkInstance.instanceMeta.instanceId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to viewLifecycleOwner, so the observer is removed together with the views it
        // updates.
        val liveData = viewModel.getCardsData()
        liveData.observe(viewLifecycleOwner, observer)
    }

    private fun showEmptyState() {
        recyclerView?.visibility = View.GONE
        // A value above zero is used as an image resource; zero or less keeps the layout's own
        // image.
        if (sdkInstance.initConfig.cards.noCardsImage > 0) {
            noCardImage?.setImageResource(sdkInstance.initConfig.cards.noCardsImage)
        }

        noCardsLayout?.visibility = View.VISIBLE
    }

    /**
     * Render the messages on the UI.
     */
    private fun updateUi(cards: List<Card>) {
        // Any exception while rendering is logged rather than propagated to the caller.
        try {
            if (started) {
                if (cards.isEmpty()) {
                    sdkInstance.logger.log { "${buildLogTag()} updateUi() : No cards available. Will show empty indicator." }
                    showEmptyState()
                } else {
                    sdkInstance.logger.log { "${buildLogTag()} updateUi() : Cards available" }

                    //Handle visibility
                    noCardsLayout?.visibility = View.GONE
                    recyclerView?.visibility = View.VISIBLE
                    // The adapter receives a new mutable copy of the list, not the emitted list
                    // itself.
                    cardListAdapter?.updateCards(cards.toMutableList())
                }
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "${buildLogTag()} updateUi() : " }
        }
    }

    /**
     * newInstance puts both arguments in the bundle that onCreate reads; without the category
     * name, onCreate throws.
     */
    companion object Factory {
        private const val ARG_INSTANCE_ID = "moe_app_id"
        private const val CATEGORY_NAME_KEY = "category_name"

        @JvmStatic
        fun newInstance(appId: String, categoryName: String): CategoryFragment {
            val fragment = CategoryFragment()
            val bundle = Bundle()
            bundle.putString(CATEGORY_NAME_KEY, categoryName)
            bundle.putString(ARG_INSTANCE_ID, appId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
