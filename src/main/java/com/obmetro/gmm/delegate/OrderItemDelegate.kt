/*
 * Single callback for a tapped order, passing its id string.
 */
package com.obmetro.gmm.delegate

interface OrderItemDelegate {
    fun onTapOrder(id: String)
}
