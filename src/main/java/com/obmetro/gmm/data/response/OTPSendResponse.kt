/*
 * Gson model of a reply with only success and message.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class OTPSendResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
)
