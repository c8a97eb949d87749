/*
 * Gson model of a reply whose data is a JSON array of brands, each an integer id and a logo
 * string, with message and success.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class BrandsResponse(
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
        @SerializedName("logo")
        val logo: String
    )
}
