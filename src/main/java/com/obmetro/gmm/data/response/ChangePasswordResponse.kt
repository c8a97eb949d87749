/*
 * Gson model of a reply with an error text, a message and a success flag.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class ChangePasswordResponse(
    @SerializedName("error")
    val error: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
)
