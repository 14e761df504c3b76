package com.ralredex.ebike.bean.data.shop

/** The answer of shop/address/shipping/add; no caller reads a field of it. */
class DeliveryBean
