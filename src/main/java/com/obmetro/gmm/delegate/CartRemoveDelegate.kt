/*
 * Callbacks for cart rows: remove one, open its detail, or update its quantity as strings.
 */
package com.obmetro.gmm.delegate

interface CartRemoveDelegate {
    fun onTapRemoveCart(id: String)
    fun onTapCartDetail(id: String)
    fun onTapCartUpdate(cart_id: String, qty: String)
}
