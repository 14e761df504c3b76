/*
 * Builds coupon filter label lists, reads back which labels are checked, and binds coupon images
 * to image views. The build methods create new CouponLabelBean lists in a fixed order. The
 * partdeals label appears only when AppConfigStore reports a challenge store.
 * selectDefaultCategory and buildLabelList leave exactly one label checked, falling back to the
 * first entry when no labelType matches. The getters only read the checked flags, so a list must
 * be built and selected before it is queried. bindCouponImages does not touch the lists and only
 * sets drawables and visibility.
 */
package com.ralredex.ebike.mvvm.ui.coupon

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.CouponLabelBean
import com.ralredex.ebike.bean.data.car.EvCarCategoryLabelBean
import app.config.AppConfigStore
import image.ImageLoader

class CouponLabelUtil {

    companion object helper {

        /**
         * 根据传入的初始分类值选中对应标签，未找到时选中第一个标签
         * @param labels          标签数据
         * @param defaultCategory 目标选中的标签类型（与 CouponLabelBean.labelType 对应）
         */
        fun selectDefaultCategory(labels: List<CouponLabelBean>?, defaultCategory: Int) {
            if (labels.isNullOrEmpty()) return
            var selected = false
            // Clearing every flag first leaves a single checked label, even if the list arrived
            // with an earlier selection still set.
            labels.forEach { it.checked = false }
            for (label in labels) {
                if (label.labelType == defaultCategory) {
                    label.checked = true
                    selected = true
                    // Stopping at the first match means that when several labels share the same
                    // labelType, only the earliest one is checked.
                    break
                }
            }
            if (!selected) {
                // Fallback example: for types [0, 3, 2] and defaultCategory 5 nothing matches, so
                // index 0 (type 0) is checked.
                labels[0].checked = true
            }
        }

        /**
         * 根据 bindSuper 设置优惠券的背景、logo 及超级标志
         * @param context     上下文
         * @param bindSuper   是否使用超级样式
         * @param bgUrl       背景图
         * @param logoUrl     logo
         * @param ivBig       ImageView 优惠券大logo
         * @param ivSmall     ImageView 优惠券小logo
         * @param ivSuperFlag ImageView 超级标志
         */
        fun bindCouponImages(
            context: Context,
            bindSuper: Boolean,
            bgUrl: String?,
            logoUrl: String?,
            ivBig: ImageView?,
            ivSmall: ImageView?,
            ivSuperFlag: ImageView?
        ) {
            // Super style puts the background URL into ivBig and the logo into ivSmall. Plain
            // style puts the logo into ivBig and hides ivSmall and the super flag.
            if (bindSuper) {
                if (!TextUtils.isEmpty(bgUrl)) {
                    // TextUtils.isEmpty is true for null, so the `?: ""` below is reached only
                    // with a non-empty URL and just satisfies the non-null parameter.
                    ImageLoader.getInstance()
                        .loadPlaceholderImage(
                            context,
                            ivBig,
                            bgUrl ?: "",
                            R.drawable.anywheel_default_icon_72_72
                        )
                } else {
                    // With no usable URL the loader is skipped and the default drawable is set
                    // directly.
                    ivBig?.setImageResource(R.drawable.anywheel_default_icon_72_72)
                }

                if (!TextUtils.isEmpty(logoUrl)) {
                    ImageLoader.getInstance()
                        .loadPlaceholderImage(
                            context,
                            ivSmall,
                            logoUrl ?: "",
                            R.drawable.anywheel_default_icon_72_72
                        )
                    ivSmall?.visibility = View.VISIBLE
                } else {
                    ivSmall?.setImageResource(R.drawable.anywheel_default_icon_72_72)
                    // ivSmall is hidden when there is no logo URL, even though the default
                    // drawable was set on it just before.
                    ivSmall?.visibility = View.GONE
                }

                ivSuperFlag?.visibility = View.VISIBLE
            } else {
                if (!TextUtils.isEmpty(logoUrl)) {
                    ImageLoader.getInstance()
                        .loadPlaceholderImage(
                            context,
                            ivBig,
                            logoUrl ?: "",
                            R.drawable.anywheel_default_icon_72_72
                        )
                } else {
                    ivBig?.setImageResource(R.drawable.anywheel_default_icon_72_72)
                }
                ivSmall?.visibility = View.GONE
                ivSuperFlag?.visibility = View.GONE
            }
        }

        /**
         * 构建包含"全部"的优惠券标签列表
         * @param activity        上下文
         * @param defaultCategory 要选中的标签类型（与 CouponLabelBean.labelType 对应）
         *                        0 表示选中"全部"；传入 1/2/3 时选中对应标签
         */
        fun buildLabelList(
            activity: Activity,
            defaultCategory: Int
        ): MutableList<CouponLabelBean> {
            val list = ArrayList<CouponLabelBean>()
            val bean0 = CouponLabelBean().apply {
                labelTypeText = activity.getString(R.string.common_text_all)
                labelType = 0
                checked = false
            }
            list.add(bean0)
            // The order is all (0), optional partdeals (1), passs (3), then ride (2). Type 3 comes
            // before type 2, so list positions do not match labelType values. For example, a
            // non-challenge store gives [0, 3, 2], where index 1 holds type 3.
            if (AppConfigStore.getInstance().isChallengeStore) {
                val bean1 = CouponLabelBean().apply {
                    labelTypeText = activity.getString(R.string.common_text_partdeals)
                    labelType = 1
                    checked = false
                }
                list.add(bean1)
            }
            val bean3 = CouponLabelBean().apply {
                labelTypeText = activity.getString(R.string.common_text_passs)
                labelType = 3
                checked = false
            }
            list.add(bean3)
            val bean2 = CouponLabelBean().apply {
                labelTypeText = activity.getString(R.string.common_text_ride)
                labelType = 2
                checked = false
            }
            list.add(bean2)

            // 根据 defaultCategory 选中对应标签
            var selected = false
            // This uses the same matching as selectDefaultCategory on the new list. For example,
            // defaultCategory 1 in a non-challenge store finds no type-1 label, so index 0 (type
            // 0, "all") is checked.
            for (label in list) {
                if (label.labelType == defaultCategory) {
                    label.checked = true
                    selected = true
                    break
                }
            }
            if (!selected) {
                list[0].checked = true
            }
            return list
        }

        /**
         * 构建不含"全部"的标签列表
         */
        fun buildPartLabelList(activity: Activity): List<CouponLabelBean> {
            // The order is the same as buildLabelList without the type-0 entry, and nothing is
            // checked. If selectDefaultCategory falls back, it picks type 1 in a challenge store
            // and type 3 otherwise.
            val list = mutableListOf<CouponLabelBean>()
            if (AppConfigStore.getInstance().isChallengeStore) {
                val bean1 = CouponLabelBean().apply {
                    labelTypeText = activity.getString(R.string.common_text_partdeals)
                    labelType = 1
                    checked = false
                }

                list.add(bean1)
            }

            val bean3 = CouponLabelBean().apply {
                labelTypeText = activity.getString(R.string.common_text_passs)
                labelType = 3
                checked = false
            }
            list.add(bean3)
            val bean2 = CouponLabelBean().apply {
                labelTypeText = activity.getString(R.string.common_text_ride)
                labelType = 2
                checked = false
            }
            list.add(bean2)
            return list
        }

        /**
         * Returns the first checked label, or null when the list is null, empty, or has nothing
         * checked.
         */
        fun getCheckedLabel(labels: List<CouponLabelBean>?): CouponLabelBean? {
            if (labels.isNullOrEmpty()) return null
            for (label in labels) {
                if (label.checked) return label
            }
            return null
        }

        /**
         * Collects every checked labelType in list order. Null input gives an empty list, never
         * null.
         */
        fun getCheckedLabelTypes(labels: List<CouponLabelBean>?): List<Int> {
            val result = ArrayList<Int>()
            if (labels.isNullOrEmpty()) return result
            for (label in labels) {
                if (label.checked) {
                    result.add(label.labelType)
                }
            }
            return result
        }

        /**
         * Works like getCheckedLabelTypes but collects the id of each checked car category label.
         */
        fun getCheckedCarCategoryIds(labels: List<EvCarCategoryLabelBean>?): List<Int> {
            val result = ArrayList<Int>()
            if (labels.isNullOrEmpty()) return result
            for (label in labels) {
                if (label.checked) {
                    result.add(label.id)
                }
            }
            return result
        }
    }
}
