/*
 * A five-star rating row built on LinearLayout. The constructor inflates the bound layout, gathers
 * its five star icons and gives each star frame a click listener. A tap calls the matching selectN
 * method, which stores rating, repaints the stars and reports the new value to mListener, unless
 * indicator mode is on. setRatingLimited only repaints, so the drawn stars can differ from rating.
 */
package com.ralredex.ebike.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.RatingBarCustomViewLayoutBinding

class RatingBarCustom : LinearLayout {

    // 动态管理小图标
    private val starViews = mutableListOf<ImageView>()

    /**
     * Only setRatingLimited uses this, as its cap; the number of stars drawn comes from
     * starViews.size.
     */
    val numStars = 5
    /**
     * Only the selectN methods change this in the class; assigning it directly does not repaint
     * anything.
     */
    var rating: Int = 0
    private var indicator: Boolean = false
    private var binding: RatingBarCustomViewLayoutBinding? = null

    var mListener: RatingListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflation has to come first, because collectStarViews and setupClickListeners read binding
     * and do nothing while it is null.
     */
    constructor(mContext: Context, mAttrs: AttributeSet?, mDefStyleAttr: Int) : super(mContext, mAttrs, mDefStyleAttr) {
        val inflater: LayoutInflater = LayoutInflater.from(mContext)
        binding = RatingBarCustomViewLayoutBinding.inflate(inflater, this, true)
        collectStarViews()
        setupClickListeners()
    }

    fun collectStarViews() {
        // Clearing first stops a second call from doubling the list to ten entries; entries 5 to 9
        // would then repaint the same icons unlit.
        starViews.clear()
        binding?.let { b ->
            starViews.add(b.startIcon1)
            starViews.add(b.startIcon2)
            starViews.add(b.startIcon3)
            starViews.add(b.startIcon4)
            starViews.add(b.startIcon5)
        }
    }

    // Only updates the displayed stars, capped at numStars; rating stays unchanged
    fun setRatingLimited(num: Int) {
        // Only the upper bound is enforced: a negative num passes through, and updateStars then
        // lights no star.
        val limited = num.coerceAtMost(numStars)
        updateStars(limited)
    }

    fun updateStars(score: Int) {
        val n = starViews.size
        // Icons whose index is below score are lit and the rest dimmed; for score 3, indices 0 to
        // 2 are lit and 3 to 4 dimmed.
        for (i in 0 until n) {
            if (i < score) {
                starViews[i].setImageResource(R.drawable.end_trip_start_score_light_icon)
            } else {
                starViews[i].setImageResource(R.drawable.end_trip_start_score_unlight_icon)
            }
        }
    }

    fun setupClickListeners() {
        binding?.startFrame1?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                selectOne()
            }
        })
        binding?.startFrame2?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                selectTwo()
            }
        })
        binding?.startFrame3?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                selectThree()
            }
        })
        binding?.startFrame4?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                selectFour()
            }
        })
        binding?.startFrame5?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                selectFive()
            }
        })
    }

    fun selectOne() {
        // The listener fires on every accepted tap, even when the same rating is chosen again.
        if (binding != null && !indicator) {
            rating = 1
            updateStars(1)
            mListener?.onRatingChanged(rating)
        }
    }

    fun selectTwo() {
        if (binding != null && !indicator) {
            rating = 2
            updateStars(2)
            mListener?.onRatingChanged(rating)
        }
    }

    fun selectThree() {
        if (binding != null && !indicator) {
            rating = 3
            updateStars(3)
            mListener?.onRatingChanged(rating)
        }
    }

    fun selectFour() {
        if (binding != null && !indicator) {
            rating = 4
            updateStars(4)
            mListener?.onRatingChanged(rating)
        }
    }

    fun selectFive() {
        if (binding != null && !indicator) {
            rating = 5
            updateStars(5)
            mListener?.onRatingChanged(rating)
        }
    }

    /**
     * Only stores the flag; the stars are not repainted and rating is not reset.
     */
    fun setIndicator(indicator: Boolean) {
        this.indicator = indicator
    }

    interface RatingListener {
        fun onRatingChanged(rating: Int)
    }
}
