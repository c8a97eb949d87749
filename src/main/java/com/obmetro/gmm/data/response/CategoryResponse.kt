/*
 * Gson model of a reply that lists categories directly under data, each with an integer id, a name
 * and a thumb string, next to message and success.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class CategoryResponse(
    @SerializedName("data")
    val `data`: ArrayList<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("thumb")
        val thumb: String
    )
}
