/*
 * Gson model of the profile returned under data after an update: a nullable address, email, name
 * and phone, plus message and success.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class UpdateProfileResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("address")
        val address: String?,
        @SerializedName("email")
        val email: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("phone")
        val phone: String
    )
}
