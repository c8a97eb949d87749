/*
 * Gson model of a service list nested twice, at data.data. Each entry has an integer id, a string
 * service_id, a status id and status name, and an updated_at string.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class ServiceListResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("data")
        val `data`: ArrayList<Service>
    ) {
        /**
         * The record has two identifiers, a numeric id and a string serviceId. The status comes as
         * two separate fields, statusId and statusName.
         */
        data class Service(
            @SerializedName("id")
            val id: Int,
            @SerializedName("service_id")
            val serviceId: String,
            @SerializedName("status_id")
            val statusId: Int,
            @SerializedName("status_name")
            val statusName: String,
            @SerializedName("updated_at")
            val updatedAt: String
        )
    }
}
