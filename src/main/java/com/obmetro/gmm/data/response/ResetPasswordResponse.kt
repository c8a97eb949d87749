/*
 * Maps a Gson-parsed JSON reply holding a success flag, a message and an error string.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class ResetPasswordResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("error")
    val error: String
)
