/*
 * Single callback for a tapped brand item, passing its id string.
 */
package com.obmetro.gmm.delegate

interface BrandsDelegate {
    fun onTapBrandItem(id: String)
}
