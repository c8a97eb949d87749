/*
 * Gson model of a reply that holds only a message and a success flag.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class AddToCartResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
)
