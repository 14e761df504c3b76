/*
 * Single-method callback that hands its implementer a source string for payment.
 */
package com.ralredex.ebike.mvp.order

interface OmiseAliaCallback {
    fun omiseAliaPay(source: String)
}
