/*
 * Gson model of the cart: a data object with the cart rows and the order sums. ConfirmOrderAdapter
 * shows each Cart row.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class ViewCartResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    /**
     * count, discount, subtotal and total are all strings, so sums must be parsed before any
     * calculation.
     */
    data class Data(
        @SerializedName("carts")
        val carts: ArrayList<Cart>,
        @SerializedName("count")
        val count: String,
        @SerializedName("discount")
        val discount: String,
        @SerializedName("subtotal")
        val subtotal: String,
        @SerializedName("total")
        val total: String
    ) {
        /**
         * Each row has a product id, an Int qty, a rowId string, and price and total as text, with
         * its image nested in cartData.
         */
        data class Cart(
            @SerializedName("cart_data")
            val cartData: CartData,
            @SerializedName("name")
            val name: String,
            @SerializedName("price")
            val price: String,
            @SerializedName("products_id")
            val productsId: Int,
            @SerializedName("qty")
            val qty: Int,
            @SerializedName("row_id")
            val rowId: String,
            @SerializedName("total")
            val total: String
        ) {
            /**
             * Wraps the row's image string one level down, matching the cart_data object in the
             * JSON.
             */
            data class CartData(
                @SerializedName("image")
                val image: String
            )
        }
    }
}
