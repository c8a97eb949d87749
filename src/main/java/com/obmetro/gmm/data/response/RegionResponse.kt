/*
 * Gson model of a reply whose data object holds a regions array of entries, each with an integer
 * id and a name.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class RegionResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("regions")
        val regions: ArrayList<Region>
    ) {
        /**
         * The id here is an Int, unlike the string ids of the language and payment entries.
         */
        data class Region(
            @SerializedName("id")
            val id: Int,
            @SerializedName("name")
            val name: String
        )
    }
}
