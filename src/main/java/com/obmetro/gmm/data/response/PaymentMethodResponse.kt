/*
 * Gson model of a reply whose data object wraps a payment_methods array, each method with a string
 * id and a name.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class PaymentMethodResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("payment_methods")
        val paymentMethods: ArrayList<PaymentMethod>
    ) {
        /**
         * isCheck is a var, so callers can flip it after parsing. With no is_check in the JSON it
         * stays false, as Gson skips the constructor default.
         */
        data class PaymentMethod(
            @SerializedName("id")
            val id: String,
            @SerializedName("name")
            val name: String,
            @SerializedName("is_check")
            var isCheck: Boolean = false
        )
    }
}
