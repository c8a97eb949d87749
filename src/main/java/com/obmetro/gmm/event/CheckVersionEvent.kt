/*
 * Groups message classes carrying a version-check response, a UI string response, or an error text
 * that may be null.
 */
package com.obmetro.gmm.event

import com.obmetro.gmm.data.response.CheckVersionResponse
import com.obmetro.gmm.data.response.UIStringResponse

class CheckVersionEvent {
    class CheckVersion(val response: CheckVersionResponse)

    class GETUIString(val response: UIStringResponse)

    class ErrorEvent(val errorMessage: String?)
}
