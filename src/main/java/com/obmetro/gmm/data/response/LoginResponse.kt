/*
 * Gson model of a login reply: message and success, a token string at the top level, and a user
 * object with name, phone and a nullable address.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean,
    @SerializedName("token")
    val token: String,
    @SerializedName("user")
    val user: User
) {
    data class User(
        @SerializedName("address")
        val address: String?,
        @SerializedName("name")
        val name: String,
        @SerializedName("phone")
        val phone: String
    )
}
