/*
 * Converts a walk-detail JSON string into a nullable WalkDetailBean by delegating to
 * JsonParser.parseWalkDetail.
 */
package com.ralredex.ebike.mvvm.ui.walk.detail

import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import app.util5.JsonParser

class WalkDetailParser {

    companion object {
        fun parseDetail(detailJson: String): WalkDetailBean? =
            JsonParser.parseWalkDetail(detailJson)
    }
}
