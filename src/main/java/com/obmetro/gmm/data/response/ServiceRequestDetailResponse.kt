/*
 * Gson model of one service request's detail under data: complaint text, error code, machine
 * service, model number, service id and status name, plus lists of status histories and images.
 */
package com.obmetro.gmm.data.response

import com.google.gson.annotations.SerializedName

data class ServiceRequestDetailResponse(
    @SerializedName("data")
    val `data`: Data,
    @SerializedName("message")
    val message: String,
    @SerializedName("success")
    val success: Boolean
) {
    data class Data(
        @SerializedName("complain")
        val complain: String,
        @SerializedName("error_code")
        val errorCode: String,
        @SerializedName("machine_service")
        val machineService: String,
        @SerializedName("model_no")
        val modelNo: String,
        @SerializedName("service_id")
        val serviceId: String,
        @SerializedName("status_name")
        val statusName: String,
        @SerializedName("histories")
        val histories: ArrayList<History>,
        @SerializedName("images")
        val images: ArrayList<Image>
    ) {
        /**
         * One status entry, holding a created_at string and a status name; the list order is
         * whatever the JSON gives.
         */
        data class History(
            @SerializedName("created_at")
            val createdAt: String,
            @SerializedName("status_name")
            val statusName: String
        )

        /**
         * One image of the request, given only as a filepath string.
         */
        data class Image(
            @SerializedName("filepath")
            val filepath: String
        )
    }
}
