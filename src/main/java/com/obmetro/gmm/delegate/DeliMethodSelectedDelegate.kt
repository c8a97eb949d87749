/*
 * Callback for a chosen delivery method, passing the item and its list position.
 */
package com.obmetro.gmm.delegate

import com.obmetro.gmm.data.response.DeliveryMethodResponse

interface DeliMethodSelectedDelegate {
    fun onTapDeliveryMethod(deliveryMethod : DeliveryMethodResponse.Data.DeliveryMethod, position: Int)
}
