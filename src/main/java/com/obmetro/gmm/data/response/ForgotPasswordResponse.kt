/*
 * Gson model of a reply holding only message text and a success flag.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class ForgotPasswordResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
)
