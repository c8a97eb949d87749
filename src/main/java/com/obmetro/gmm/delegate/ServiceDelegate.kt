/*
 * Callback for a tapped service item, passing both service and status ids.
 */
package com.obmetro.gmm.delegate

interface ServiceDelegate {
    fun onTapServiceItem(service_id: String, status_id: String)
}
