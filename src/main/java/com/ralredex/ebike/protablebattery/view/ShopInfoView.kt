/*
 * A shop-detail card: it inflates its layout into itself, fills it from a CdbShopInfo and passes
 * taps on its buttons to a ShopCallback. The caller sets the callback with setScanCallback and
 * then calls showShopInfo. On null that method hides the detail section; otherwise setCdbShopInfo
 * fills the photo, name, distance, counts and hours. setDistanceNew later refreshes only the
 * distance. shopId, distanceText and distance are stored so that detail taps can pass them on
 * through onLocate. Until a callback is set, every tap handler does nothing.
 */
package com.ralredex.ebike.protablebattery.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.cdb.home.CdbHomeActions
import app.cdb.home.ShopCallback
import app.clicks.ThrottledClickListener
import app.util.FontLoader
import app.util5.AnimationFactory
import app.util5.ImageLoader
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.LayoutCdbShopDetailBinding
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDistances
import com.ralredex.lib_base.bean.DistanceInfoWrap
import com.ralredex.lib_base.bean.cdb.CdbShopInfo

class ShopInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * An empty shopId means no shop is shown, and onDetailClick checks for that before calling
     * onLocate.
     */
    private var shopId = ""
    private var distanceText: String? = ""
    private var distance = 0
    /**
     * Starts false and is flipped only by toggleExpanded. Showing a new shop does not reset it.
     */
    private var expanded = false

    private var binding: LayoutCdbShopDetailBinding? = null

    private var scanCallback: ShopCallback? = null
    private val mContext: Context? = context

    init {
        // The layout is attached to this view as its children. This must run before
        // setupClickListeners, which reads the binding's views.
        binding = LayoutCdbShopDetailBinding.inflate(LayoutInflater.from(context), this, true)
        // 初始化UI
        setupClickListeners()
        startAnimation()
    }

    /**
     * Called only from showShopInfo, after the detail section has been made visible.
     */
    private fun setCdbShopInfo(bean: CdbShopInfo) {
        shopId = "" + bean.id
        var llImg = bean.photo
        if (TextUtils.isEmpty(llImg)) {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            binding?.shopIcon?.visibility = View.INVISIBLE
        } else {
            binding?.shopIcon?.visibility = View.VISIBLE
            ImageLoader.getInstance().loadPlaceholderImage(
                getContext(), binding?.shopIcon, llImg,
                R.drawable.activity_default_item_icon_72
            )
        }

        if (CdbHomeActions.hasActiveEvent(bean.events)) {
            binding?.tvNearFlag?.visibility = View.VISIBLE
        } else {
            binding?.tvNearFlag?.visibility = View.GONE
        }

        var name = bean.name
        if (TextUtils.isEmpty(name)) {
            binding?.tvName?.text = "-"
        } else {
            binding?.tvName?.text = name
        }
        binding?.tvName?.typeface = FontLoader.getBoldFont(getContext())

        // This distance can later be replaced by setDistanceNew.
        distance = CoffeeShopDistances.distanceFromCurrent(bean.lat, bean.lng)
        distanceText = CdbHomeActions.formatDistance(distance)
        // A null formatted distance shows as "-".
        binding?.tvDistance?.text = if (distanceText != null) distanceText else "-"

        // Colour bands: 0 or less uses col_cc0000, 1 to 3 uses col_f0b000, and 4 or more uses
        // col_20D169. For example, 3 gets col_f0b000 and 4 gets col_20D169.
        var canBorrowCount = bean.canRentNum
        if (canBorrowCount <= 0) {
            binding?.tvCanBorrowCount?.setTextColor(
                ContextCompat.getColor(
                    getContext(),
                    R.color.col_cc0000
                )
            )
        } else if (canBorrowCount <= 3) {
            binding?.tvCanBorrowCount?.setTextColor(
                ContextCompat.getColor(
                    getContext(),
                    R.color.col_f0b000
                )
            )
        } else {
            binding?.tvCanBorrowCount?.setTextColor(
                ContextCompat.getColor(
                    getContext(),
                    R.color.col_20D169
                )
            )
        }
        binding?.tvCanBorrowCount?.text = canBorrowCount.toString()

        // Uses the same three colour bands as the borrow count.
        var canReturnCount = bean.canReturnNum
        if (canReturnCount <= 0) {
            binding?.tvCanReturnCount?.setTextColor(
                ContextCompat.getColor(
                    getContext(),
                    R.color.col_cc0000
                )
            )
        } else if (canReturnCount <= 3) {
            binding?.tvCanReturnCount?.setTextColor(
                ContextCompat.getColor(
                    getContext(),
                    R.color.col_f0b000
                )
            )
        } else {
            binding?.tvCanReturnCount?.setTextColor(
                ContextCompat.getColor(
                    getContext(),
                    R.color.col_20D169
                )
            )
        }
        binding?.tvCanReturnCount?.text = canReturnCount.toString()

        // Only the text is set here. Whether the hours are visible is left to toggleExpanded.
        if (TextUtils.isEmpty(bean.businessHours)) {
            binding?.tvWorkTime?.text = ""
        } else {
            binding?.tvWorkTime?.text = bean.businessHours
        }
    }

    /**
     * Called from init. Calling it again replaces each listener.
     */
    fun setupClickListeners() {

        // 主容器点击事件
        binding?.llContainer?.setOnClickListener(NoOpClickListener())

        binding?.btnLocation?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onCallClick()
            }
        })
        // 扫码按钮点击事件
        binding?.llScan?.setOnClickListener(object : ThrottledClickListener(2000L) {
            override fun onThrottledClick() {
                onFavoriteClick()
            }
        })
        binding?.llStoreMapModel?.setOnClickListener(object : ThrottledClickListener(1000L) {
            override fun onThrottledClick() {
                // Calls the callback directly, without a private handler.
                scanCallback?.setVisible(true)
            }
        })
        binding?.llCredit?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onRentClick()
            }
        })
        binding?.llFaq?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onNavigateClick()
            }
        })
        binding?.llJoin?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onReportClick()
            }
        })
        binding?.llOpenHour?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleExpanded()
            }
        })
        binding?.llSearch?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onShareClick()
            }
        })
        // Both the detail row and the name lead to onDetailClick.
        binding?.llShopDetail?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onDetailClick()
            }
        })
        binding?.tvName?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onDetailClick()
            }
        })
    }


    internal class NoOpClickListener : ThrottledClickListener() {
        override fun onThrottledClick() {
            // 不执行任何操作
        }
    }


    // 点击事件回调

    private fun onRentClick() {
        scanCallback?.onRetry()
    }

    /**
     * When expanded, the arrow points up and the hours are shown. When collapsed, the arrow points
     * down and the hours are GONE.
     */
    private fun toggleExpanded() {
        expanded = !expanded
        if (expanded) {
            binding?.ivOpenHour?.setImageResource(R.drawable.cdb_black_small_arrow_up_icon)
            binding?.tvWorkTime?.visibility = View.VISIBLE
        } else {
            binding?.ivOpenHour?.setImageResource(R.drawable.cdb_black_small_arrow_down_icon)
            binding?.tvWorkTime?.visibility = View.GONE
        }
    }

    private fun onNavigateClick() {
        scanCallback?.onEmpty()
    }

    private fun onReportClick() {
        scanCallback?.onFinish()
    }

    private fun onCallClick() {
        scanCallback?.onStart()
    }

    private fun onFavoriteClick() {
        // Always passes the count 2.
        scanCallback?.onCount(2)
    }

    private fun onShareClick() {
        scanCallback?.onStop()
    }

    /**
     * Passes the last stored distance values, which may come from setDistanceNew rather than from
     * setCdbShopInfo.
     */
    private fun onDetailClick() {
        if (!TextUtils.isEmpty(shopId)) {
            scanCallback?.onLocate(shopId, distanceText, distance)
        }
    }

    /**
     * On null, the stored values are cleared so that detail taps stop reaching the callback. The
     * old texts stay in the views, but their section is hidden.
     */
    fun showShopInfo(cdbShopInfo: CdbShopInfo?, activity: FragmentActivity?) {
        if (cdbShopInfo == null) {
            shopId = ""
            distanceText = "-"
            distance = 0
            binding?.llShopDetail?.visibility = View.GONE
            return
        }
        binding?.llShopDetail?.visibility = View.VISIBLE
        setCdbShopInfo(cdbShopInfo)
    }

    /**
     * Updates only the stored distance and its text. The other fields stay as they were.
     */
    fun setDistanceNew(distanceBean: DistanceInfoWrap) {
        distance = distanceBean.distanceValue
        distanceText = CdbHomeActions.formatDistance(distance)
        binding?.tvDistance?.text = if (distanceText != null) distanceText else "-"
    }

    /**
     * Passing null detaches the callback, and taps then do nothing.
     */
    fun setScanCallback(cdbScanCallback: ShopCallback?) {
        scanCallback = cdbScanCallback
    }

    /**
     * 添加动画效果支持
     */
    fun startAnimation() {
        // Any earlier animation is cleared first. setAnimation attaches the new animation to the
        // view, and it runs from its own start time rather than being started here.
        clearAnimation()
        val animation = AnimationFactory.createAnimation()
        setAnimation(animation)
    }
}
