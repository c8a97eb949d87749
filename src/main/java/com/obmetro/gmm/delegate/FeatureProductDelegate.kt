/*
 * Single callback for a tapped feature product, passing its id string.
 */
package com.obmetro.gmm.delegate

interface FeatureProductDelegate {
    fun onTapFeatureProduct(id: String)
}
