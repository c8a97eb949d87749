/*
 * Gson model of a reply whose data object holds a languages array, each entry a string id and a
 * name, alongside message and success.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class LanguageResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("languages")
        val languages: ArrayList<Language>
    ) {
        data class Language(
            @SerializedName("id")
            val id: String,
            @SerializedName("name")
            val name: String
        )
    }
}
