/*
 * Maps an auth name to the shared RegionConfig singleton of its region, using Country.fromAuthName
 * and then a fixed chain of five Country comparisons.
 */
package app.config2

import android.text.TextUtils

class ConfigFactory private constructor() {
    private object Holder {
        private val Factory = ConfigFactory()
        fun getFactory(): ConfigFactory = Factory
    }

    companion object {
        fun getInstance(): ConfigFactory = Holder.getFactory()
    }

    fun forAuthName(tag: String?): RegionConfig {
        // TextUtils.isEmpty covers both null and empty tags, so both are rejected before any
        // lookup.
        if (TextUtils.isEmpty(tag)){
            throw IllegalArgumentException("authName 不能为空")
        }
        val c = Country.fromAuthName(tag)
        if(c == Country.AnywheelApp){
            return SingaporeConfig.getInstance()
        }else if(c == Country.AtaYun){
            return ChinaConfig.getInstance()
        }else if(c == Country.Thailand){
            return ThailandConfig.getInstance()
        } else if (c == Country.Vietnam){
            return VietnamConfig.getInstance()
        } else if(c == Country.Malaysia){
           return MalaysiaConfig.getInstance()
        }

        // Any other Country result ends here with an IllegalArgumentException.
        throw IllegalArgumentException()
    }
}
