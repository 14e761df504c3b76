/*
 * Builds the reward label for a ScenicRouteRewardBean, choosing its source by rewardType.
 */
package reward

import android.content.Context
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.ScenicRouteRewardBean

class RewardText {

    companion object {
        fun getRewardText(context: Context?, bean: ScenicRouteRewardBean?): String {
            // A null context yields an empty string without reading the bean.
            return context?.let { buildRewardText(it, bean) } ?: ""
        }

        fun buildRewardText(context: Context, bean: ScenicRouteRewardBean?): String {
            // A null bean maps to -1 and yields "". Type 1 formats passDuration into the day-pass
            // string, for example 7 becomes "7", while 0 or missing gives "". Type 2 uses
            // productName and type 3 uses name.
            return when (bean?.rewardType ?: -1) {
                1 -> {
                    val days = bean?.passDuration ?: -1
                    if (days > 0) {
                        String.format(context.getString(R.string.common_text_daypa), days.toString())
                    } else {
                        ""
                    }
                }
                2 -> bean?.productName ?: ""
                3 -> bean?.name ?: ""
                else -> ""
            }
        }
    }
}
