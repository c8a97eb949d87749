/*
 * Gson model whose data object holds a single shipping_fee value, kept as a string.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class ShippingFeeResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("shipping_fee")
        val shippingFee: String
    )
}
