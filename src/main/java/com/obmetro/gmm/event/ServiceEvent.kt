/*
 * Groups plain holder classes, each carrying one response object or a nullable error message, so
 * each outcome can be passed around as its own type.
 */
package com.obmetro.gmm.event

import com.obmetro.gmm.data.response.BrandsResponse
import com.obmetro.gmm.data.response.SendEnquiryResponse
import com.obmetro.gmm.data.response.ServiceListResponse
import com.obmetro.gmm.data.response.ServiceRequestDetailResponse
import com.obmetro.gmm.data.response.ServiceRequestResponse

/**
 * The nested classes are not marked inner, so each one is created without a ServiceEvent instance.
 */
class ServiceEvent {
    class ServiceRequest(val response: ServiceRequestResponse)
    class ServiceList(val response: ServiceListResponse)
    class ServiceRequestDetail(val response: ServiceRequestDetailResponse)
    class BrandsProduct(val response: BrandsResponse)
    class SendEnquiry(val response: SendEnquiryResponse)
    class ErrorEvent(val errorMessage: String?)
}
