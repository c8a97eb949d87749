/*
 * Gson model of a reply whose data object wraps a delivery_method array, each method with a string
 * id and a name.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class DeliveryMethodResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("delivery_method")
        val deliveryMethod: ArrayList<DeliveryMethod>
    ) {
        /**
         * isCheck is a var, so it can change after parsing. A missing is_check reads false,
         * because Gson fills fields without running the constructor default.
         */
        data class DeliveryMethod(
            @SerializedName("id")
            val id: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("is_check")
            var isCheck: Boolean = false
        )
    }
}
