/*
 * Callback for a chosen payment method, passing the item and its position.
 */
package com.obmetro.gmm.delegate

import com.obmetro.gmm.data.response.PaymentMethodResponse

interface PayMethodSelectedDelegate {
    fun onTapPaymentMethod(paymentMethod: PaymentMethodResponse.Data.PaymentMethod, pos: Int)
}
