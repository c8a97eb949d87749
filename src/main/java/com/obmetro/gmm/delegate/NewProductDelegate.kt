/*
 * Single callback for a tapped new product, passing its id string.
 */
package com.obmetro.gmm.delegate

interface NewProductDelegate {
    fun onTapNewProduct(id: String)
}
