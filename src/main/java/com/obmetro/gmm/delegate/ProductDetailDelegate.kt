/*
 * Single callback for a tapped product cover, passing the image string.
 */
package com.obmetro.gmm.delegate

interface ProductDetailDelegate {
    fun onTapProductCover(image: String)
}
