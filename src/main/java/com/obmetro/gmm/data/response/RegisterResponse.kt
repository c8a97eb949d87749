/*
 * Gson model of a sign-up reply with error and message texts, success, and a data object carrying
 * the token and a user that has a name and a phone.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class RegisterResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("error")
    val error: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("token")
        val token: String,
        @SerializedName("user")
        val user: User
    ) {
        data class User(
            @SerializedName("name")
            val name: String,
            @SerializedName("phone")
            val phone: String
        )
    }
}
