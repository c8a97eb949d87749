/*
 * Gson model of a reply whose data object holds a townships array, each entry with an integer id
 * and a name.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class TownshipResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("townships")
        val townships: ArrayList<Township>
    ) {
        data class Township(
            @SerializedName("id")
            val id: Int,
            @SerializedName("name")
            val name: String
        )
    }
}
