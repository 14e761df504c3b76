package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.CheckoutExchangeTokenInfo
import com.google.gson.reflect.TypeToken

/**
 * Body is empty; it only fixes CheckoutExchangeTokenInfo as the TypeToken type argument.
 */
class CheckoutExchangeTokenType : TypeToken<CheckoutExchangeTokenInfo>()
