/*
 * Gson model with the same shape as the category reply: an outer data object wrapping a data array
 * of products, plus success and message.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class CommonProductResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("data")
        val `data`: ArrayList<Product>
    ) {
        data class Product(
            @SerializedName("id")
            val id: Int,
            @SerializedName("is_enquiry")
            val isEnquiry: Int,
            @SerializedName("name")
            val name: String,
            @SerializedName("picture")
            val picture: String,
            @SerializedName("show_price")
            val showPrice: String
        )
    }
}
