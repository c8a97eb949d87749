/*
 * Single callback for a tapped detail image, passing its current index.
 */
package com.obmetro.gmm.delegate

interface RequestDetailImgDelegate {
    fun onTapDetailImg(curentIndex : Int)
}
