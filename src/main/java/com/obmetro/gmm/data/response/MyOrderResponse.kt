/*
 * Gson model of an order list nested twice, so the orders sit at data.data. Each order has a date,
 * an integer id, an inv_id, show_grand_total and a status name.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class MyOrderResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("data")
        val `data`: ArrayList<Order>
    ) {
        /**
         * inv_id and show_grand_total keep the JSON spelling as property names. Only id is
         * numeric; the total is held as text.
         */
        data class Order(
            @SerializedName("date")
            val date: String,
            @SerializedName("id")
            val id: Int,
            @SerializedName("inv_id")
            val inv_id: String,
            @SerializedName("show_grand_total")
            val show_grand_total: String,
            @SerializedName("status_name")
            val statusName: String
        )
    }
}
