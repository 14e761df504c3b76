package com.ralredex.lib_base.utils.sxkmlparse.util

// Util Class to check if values are true
class KmlBoolean {

    companion object{
        /**
         * Only exactly "1" or "true" count as true. "TRUE", " true" and empty text give false.
         */
        fun parseBoolean(text: String): Boolean {
            return "1" == text || "true" == text
        }
    }

}
