/*
 * Single callback for a tapped product, passing its id string.
 */
package com.obmetro.gmm.delegate

interface ProductDelegate {
    fun onTapProduct(id: String)
}
