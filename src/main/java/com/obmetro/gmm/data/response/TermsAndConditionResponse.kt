/*
 * Gson model whose data object carries one title string and one content string, next to message
 * and success.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class TermsAndConditionResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("content")
        val content: String,
        @SerializedName("title")
        val title: String
    )
}
