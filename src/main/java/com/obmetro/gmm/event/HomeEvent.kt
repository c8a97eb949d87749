/*
 * Groups message classes carrying home slider data, home data, or an error message that may be
 * null.
 */
package com.obmetro.gmm.event

import com.obmetro.gmm.data.response.HomeResponse
import com.obmetro.gmm.data.response.HomeSliderResponse

class HomeEvent {
    class HomeSlide(val response: HomeSliderResponse)

    class HomeData(val response: HomeResponse)

    class ErrorEvent(val errorMessage: String?)
}
