/*
 * Models a JSON reply that Gson reads by matching each field's SerializedName key, so renaming a
 * property leaves the mapping intact. The reply holds a success flag, a message and a Data block
 * of cart figures, while Cart and CartData describe one cart row and its product.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class RemoveAllCartResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    /**
     * Count, discount and total are read as strings but subtotal as an integer; carts is typed
     * Any, so Gson keeps its elements as generic JSON maps.
     */
    data class Data(
        @SerializedName("carts")
        val carts: List<Any>,
        @SerializedName("count")
        val count: String,
        @SerializedName("discount")
        val discount: String,
        @SerializedName("subtotal")
        val subtotal: Int,
        @SerializedName("total")
        val total: String
    ) {
        /**
         * One cart row, where price may be fractional but qty and total are integers.
         */
        data class Cart(
            @SerializedName("cart_data")
            val cartData: CartData,
            @SerializedName("name")
            val name: String,
            @SerializedName("price")
            val price: Double,
            @SerializedName("products_id")
            val productsId: Int,
            @SerializedName("qty")
            val qty: Int,
            @SerializedName("row_id")
            val rowId: String,
            @SerializedName("total")
            val total: Int
        ) {
            data class CartData(
                @SerializedName("available_quantity")
                val availableQuantity: Int,
                @SerializedName("code")
                val code: String,
                @SerializedName("color")
                val color: String,
                @SerializedName("image")
                val image: String,
                @SerializedName("slug")
                val slug: String
            )
        }
    }
}
