/*
 * Click listener whose onThrottledClick does nothing, used where a view needs a listener but no
 * action.
 */
package com.ralredex.ebike.customview

import app.clicks.ThrottledClickListener

class EmptyClickListener : ThrottledClickListener() {
    override fun onThrottledClick() {

    }
}
