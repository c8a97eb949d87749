/*
 * Gson model of slider entries listed directly under data, each an image string and a link that is
 * nullable.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class HomeSliderResponse(
    @SerializedName("data")
    val `data`: ArrayList<Data>,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("image")
        val image: String,
        @SerializedName("link")
        val link: String?
    )
}
