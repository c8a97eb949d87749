/*
 * Single callback for a tapped special product, passing its id string.
 */
package com.obmetro.gmm.delegate

interface SpecialProductDelegate {
    fun onTapSpecialProduct(id: String)
}
