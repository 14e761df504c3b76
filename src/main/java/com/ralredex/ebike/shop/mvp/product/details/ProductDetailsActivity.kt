/*
 * Shows one product's detail page and its cart and buy actions. loadData reads the product id from
 * the intent bundle, sets up the pass tip and points row, and asks GoodsDetailVM for the detail.
 * The LiveData observers registered in observeViewModel then fill the banner, title, price,
 * discount line, markdown description and stock-dependent buttons, and keep the cart badge and
 * points text current. productId and productDetail are the state shared between the requests and
 * the click handlers. The cart badge is refetched on every resume and after every view model
 * message.
 */
package com.ralredex.ebike.shop.mvp.product.details

import androidx.lifecycle.ViewModelProvider
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import app.config.AppConfigStore
import com.ralredex.ebike.strategy.AppTypeTag
import app.state2.StateHolder
import app.util.AppEvents
import app.util5.AppHelper
import app.util5.ImageLoader
import app.util5.PriceFormatter
import app.util5.StatusBarUtils
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.holder.BannerImageHolder
import com.youth.banner.indicator.RectangleIndicator
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.PointsExchangeRateActivity
import com.ralredex.ebike.bean.data.ChallengePoints
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.GoodsParam
import com.ralredex.ebike.bean.data.parms.PointRewardParam
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.ProductDetailBean
import com.ralredex.ebike.bean.data.shop.ProductPicInfo
import com.ralredex.ebike.databinding.ActivityProductDetailsBinding
import com.ralredex.ebike.manager.MarkdownControl
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils
import com.ralredex.ebike.mvvm.ui.shop.GoodsDetailVM
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils
import config2.UserInfoCache

/**
 * 商品详情页
 *
 */
class ProductDetailsActivity : MVVMVbActivity<GoodsDetailVM, ActivityProductDetailsBinding>() {

    /**
     * Stays 0 when the intent carries no bundle, because Bundle.getLong returns 0 for a missing
     * key; it is sent as goodsId for both the detail and the add-to-cart requests.
     */
    private var productId = 0L
    /**
     * Null until the detail observer fires; the Buy button passes whatever is cached here.
     */
    private var productDetail: ProductDetailBean? = null
    /**
     * Created in observeViewModel and released in onDestroy; while it is null the description is
     * not rendered.
     */
    private var markdownControl: MarkdownControl? = null

    override fun createViewModel(): GoodsDetailVM {
        return ViewModelProvider(this)[GoodsDetailVM::class.java]
    }

    override fun createBinding(inflater: LayoutInflater): ActivityProductDetailsBinding {
        return ActivityProductDetailsBinding.inflate(inflater)
    }

    override fun initViews() {}

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    /**
     * readIntentExtras must run first, since fetchGoodsDetail reads productId.
     */
    override fun loadData() {
        readIntentExtras()
        updateRewardViews()
        fetchGoodsDetail()
        showUnlockPoints()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initObservers() {
        binding?.apply {
            val activity = this@ProductDetailsActivity
            slCart.setOnClickListener(object : ThrottledClickListener(1000) {
                override fun onThrottledClick() {
                    AppEvents.reportProductAction(
                        activity.productId,
                        1,
                        activity.hostActivity
                    )
                    // The badge is not updated here; it is refetched when the view model posts a
                    // message or when the page resumes.
                    activity.addToCart()
                }
            })
            slBuy.setOnClickListener(object : ThrottledClickListener(1000) {
                override fun onThrottledClick() {
                    AppEvents.reportProductAction(
                        activity.productId,
                        2,
                        activity.hostActivity
                    )
                    // If the detail response has not arrived yet, productDetail is still null when
                    // it is passed on here.
                    ShopOrderUtils.openCartFromProductDetail(
                        activity.hostActivity,
                        activity.productDetail,
                        1
                    )
                }
            })
            flBack.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    activity.finish()
                }
            })
            flCar.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    ShopOrderUtils.openShoppingCart(activity.hostActivity)
                }
            })
            // Swaps the cart icon only as pressed feedback; returning false leaves the event
            // unconsumed, so the click listener on flCar still fires.
            flCar.setOnTouchListener(View.OnTouchListener { _, event: MotionEvent ->
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        binding?.ivGoods?.setImageResource(R.drawable.goods_cart_click_icon)
                    }

                    // CANCEL is handled too, so the icon resets when the gesture is taken away,
                    // for example when the finger slides off.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        binding?.ivGoods?.setImageResource(R.drawable.goods_cart_default_icon)
                    }
                }
                false
            })
            flSuperPassTipProductDetail.setOnClickListener(object : ThrottledClickListener(1000) {
                override fun onThrottledClick() {
                    PassPageUtils.openPassPageWithDuration(
                        activity.hostActivity,
                        30,
                        9
                    )
                }
            })
            llMyPointsTop.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    activity.startActivityIfExists(
                        PointsExchangeRateActivity::class.java,
                        null
                    )
                }
            })
        }
    }

    public override fun observeViewModel() {
        super.observeViewModel()
        val activity = this
        // The cart count routes to setCartCount, which turns it into the badge text.
        viewModel?.cartCount?.observe(this) { count: Int? ->
            activity.setCartCount(count!!)
        }
        viewModel?.productDetail?.observe(this) { productDetailBean: ProductDetailBean? ->
            activity.showProductDetail(productDetailBean)
        }
        // Every message both refreshes the badge count and is shown as a toast.
        viewModel?.message?.observe(this) { message: String? ->
            activity.fetchCartCount()
            activity.showToast(message)
        }
        viewModel?.submitInfo?.observe(this) { cartSubmitInfo: CartSubmitInfo? ->
            activity.handleCartSubmitted(cartSubmitInfo)
        }
        // Registered as a lifecycle observer here; onDestroy removes it again before dropping the
        // reference.
        markdownControl = MarkdownControl(activity)
        lifecycle.addObserver(markdownControl!!)

        // The fetched value overwrites the cached count that updateRewardViews shows first.
        viewModel?.challengePoints?.observe(this) { points: ChallengePoints ->
            activity.showPoints(points.point)
        }
    }

    private fun readIntentExtras() {
        // Without the bundle, productId keeps its previous value, which is 0 on first load.
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            productId = bundle.getLong("aw_product_id")
        }
    }

    private fun updateRewardViews() {
        // The CityConfig beginTime value is compared against the parintId of the app type tags to
        // pick which reward views to show.
        val supportCountry = CityConfig.getInstance().beginTime
        // Only the AnywheelApp and Thailand values show the points row; any other value hides both
        // the tip and the points row.
        if (AppTypeTag.AnywheelApp.parintId == supportCountry ||
            AppTypeTag.Thailand.parintId == supportCountry
        ) {
            if (AppTypeTag.AnywheelApp.parintId == supportCountry) {
                // The pass tip needs all three conditions: the pass feature is on, feature L is
                // enabled, and isPass9Valid is false.
                if (AppConfigStore.getInstance().isPassFeature &&
                    CityConfig.getInstance().isFeatureLEnabled() &&
                    !UserInfoCache.getInstance().isPass9Valid()
                ) {
                    binding?.flSuperPassTipProductDetail?.visibility = View.VISIBLE
                } else {
                    binding?.flSuperPassTipProductDetail?.visibility = View.GONE
                }
            } else {
                binding?.flSuperPassTipProductDetail?.visibility = View.GONE
            }
            binding?.slMyPointsTopDetail?.visibility = View.VISIBLE
            // Shows the cached StateHolder count at once; fetchPointReward then requests a fresh
            // value, which arrives through the challengePoints observer.
            showPoints(StateHolder.getInstance().firstCount)
            fetchPointReward()
        } else {
            binding?.flSuperPassTipProductDetail?.visibility = View.GONE
            binding?.slMyPointsTopDetail?.visibility = View.GONE
        }
    }

    private fun fetchPointReward() {
        val params = PointRewardParam()
        params.loginToken = getUserToken()
        params.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.fetchChallengePoints(params)
    }

    private fun showPoints(point: Int) {
        point.toString().let {
            // The number is inserted into the common_text_rpp resource; for example, 120 is
            // substituted as "120".
            binding?.tvMyPointsTop?.text = String.format(getString(R.string.common_text_rpp), it)
        }
    }

    private fun showUnlockPoints() {
        binding?.tvSuperPassDisTip?.text = getString(R.string.common_text_unlockpts)
    }

    /**
     * The response comes back through the productDetail observer, which calls showProductDetail.
     */
    private fun fetchGoodsDetail() {
        val params = GoodsParam()
        params.netValid = AppHelper.isNetworkAvailable(this)
        params.loginToken = getUserToken()
        params.goodsId = productId
        viewModel?.fetchProductDetail(params)
    }

    /**
     * Binds each banner page by loading the picture path into the holder's image view, using the
     * large product icon as placeholder.
     */
    class ImageAdapter(
        private val datas: ArrayList<ProductPicInfo>,
        @SuppressLint("StaticFieldLeak") private val context: Context
    ) : BannerImageAdapter2<ProductPicInfo>(datas) {
        override fun onBindView(
            holder: BannerImageHolder?,
            data: ProductPicInfo?,
            position: Int,
            size: Int
        ) {
            ImageLoader.getInstance().loadImageWithPlaceholder(
                context, data?.path,
                holder?.imageView,
                R.drawable.product_default_big_icon
            )
        }
    }

    private fun setupBanner(imgList: ArrayList<String>?) {
        // A null or empty list only shows the default banner, and the real banner is left
        // unconfigured.
        if (!imgList.isNullOrEmpty()) {
            binding?.bannerDefault?.visibility = View.GONE
            // Wraps each path string in a ProductPicInfo, because the adapter binds ProductPicInfo
            // items.
            val data: ArrayList<ProductPicInfo> = ArrayList()
            imgList.forEach {
                val path = it
                val picInfo = ProductPicInfo()
                picInfo.path = path
                data.add(picInfo)
            }
            binding?.banner?.let {
                // Ties the banner to this activity's lifecycle before the adapter and indicator
                // are attached.
                it.addBannerLifecycleObserver(this)
                it.adapter = ImageAdapter(data, hostActivity)
                it.setIndicator(RectangleIndicator(this))
                it.setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            }
        } else {
            binding?.bannerDefault?.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showProductDetail(productDetail: ProductDetailBean?) {
        // Cached even when null, so a null response clears what Buy would pass on.
        this.productDetail = productDetail
        productDetail?.let { detailBean ->
            setupBanner(detailBean.imgList)
            val colorName = detailBean.colorName ?: ""
            // The colour is added in parentheses only when it is non-empty; for example, name
            // "Helmet" with colour "Red" gives "Helmet(Red)", while an empty colour gives just
            // "Helmet".
            val colorStr =
                if (TextUtils.isEmpty(colorName)) colorName else "($colorName)"
            val name = detailBean.name ?: ""
            binding?.tvName?.text = name + colorStr

            binding?.tvUnitPrice?.text = PriceFormatter.formatMoney(
                detailBean.price
            )
            // A positive userDiscPrice fills the template with the formatted discount price and
            // maxUsedPoint; zero or less clears the text and hides llDis.
            if (detailBean.userDiscPrice > 0) { //根据是否有优惠价来展示
                binding?.tvPointDeduction?.text = String.format(
                    getString(R.string.common_text_discountavlable),
                    PriceFormatter.formatMoney(
                        detailBean.userDiscPrice
                    ),
                    detailBean.maxUsedPoint.toString()
                )
                binding?.llDis?.visibility = View.VISIBLE
                // Assigns the whole flag set, so the underline flag is the only flag on this paint
                // afterwards.
                binding?.tvPointDeduction?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
            } else {
                binding?.tvPointDeduction?.text = ""
                binding?.llDis?.visibility = View.GONE
            }
            // An empty or null description clears and hides tvDes instead of running the markdown
            // renderer.
            if (TextUtils.isEmpty(detailBean.details)) {
                binding?.tvDes?.text = ""
                binding?.tvDes?.visibility = View.GONE
            } else {
                binding?.tvDes?.visibility = View.VISIBLE
                markdownControl?.render(detailBean.details?:"", binding?.tvDes)
            }

            // Stock must be above 0 and isAdd must equal exactly 1; any other isAdd value hides
            // the add-to-cart button.
            val haveStock: Boolean = detailBean.stock > 0
            val showAddCar = detailBean.isAdd == 1 //是否显示加购按钮

            showStockButtons(haveStock, showAddCar)
        }
    }

    /**
     * In stock, Buy is shown and Cart follows showAddCar; out of stock, only the sold-out view is
     * visible, whatever showAddCar is.
     */
    private fun showStockButtons(haveStock: Boolean, showAddCar: Boolean) {
        if (haveStock) {
            if (showAddCar) {
                binding?.slCart?.visibility = View.VISIBLE
            } else {
                binding?.slCart?.visibility = View.GONE
            }
            binding?.slBuy?.visibility = View.VISIBLE
            binding?.slSoldOut?.visibility = View.GONE
        } else {
            binding?.slCart?.visibility = View.GONE
            binding?.slBuy?.visibility = View.GONE
            binding?.slSoldOut?.visibility = View.VISIBLE
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun handleCartSubmitted(cartSubmitInfo: CartSubmitInfo?) {
    }

    /**
     * Always adds one unit of the current productId.
     */
    private fun addToCart() {
        val params = GoodsParam()
        params.netValid = AppHelper.isNetworkAvailable(this)
        params.loginToken = getUserToken()
        params.goodsId = productId
        params.selectNum = 1
        viewModel?.submitGoods(params)
    }

    /**
     * Counts of 0 or less hide the badge, 1 to 9 show the digit, and larger counts are capped; for
     * example, 12 shows "9+".
     */
    private fun setCartCount(count: Int) {
        if (count <= 0) {
            binding?.tvGoodsCount?.text = ""
            binding?.tvGoodsCount?.visibility = View.GONE
        } else if (count <= 9) {
            binding?.tvGoodsCount?.text = count.toString()
            binding?.tvGoodsCount?.visibility = View.VISIBLE
        } else {
            binding?.tvGoodsCount?.text = "9+"
            binding?.tvGoodsCount?.visibility = View.VISIBLE
        }
    }

    /**
     * Removes markdownControl from the lifecycle and clears its activity before dropping the
     * reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        markdownControl?.let {
            lifecycle.removeObserver(it)
            it.clearActivity()
        }
        markdownControl = null
    }

    override fun onPause() {
        super.onPause()
        // Hides the soft keyboard whenever the page goes to the background.
        hideSoftInput()
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so the badge reflects changes made elsewhere, such as on the
        // cart page.
        fetchCartCount()
    }

    /**
     * The result is delivered through the cartCount observer to setCartCount.
     */
    private fun fetchCartCount() {
        val params = BaseParam()
        params.netValid = AppHelper.isNetworkAvailable(this)
        params.loginToken = getUserToken()
        viewModel?.fetchCartCount(params)
    }

}
