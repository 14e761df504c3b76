package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.CheckoutExchangeTokenInfo
import y3.a_2

/**
 * Body is empty; it only fixes CheckoutExchangeTokenInfo as the a_2 type argument.
 */
class CheckoutExchangeTokenType : a_2<CheckoutExchangeTokenInfo>()
