/*
 * Gson model of order lines listed directly under data, each with inv_id, item, product name,
 * show_price and total. All of these are strings, so any arithmetic on them needs parsing first.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class OrderDetailResponse(
    @SerializedName("data")
    val `data`: ArrayList<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("inv_id")
        val invId: String,
        @SerializedName("item")
        val item: String,
        @SerializedName("p_name")
        val pName: String,
        @SerializedName("show_price")
        val showPrice: String,
        @SerializedName("total")
        val total: String
    )
}
