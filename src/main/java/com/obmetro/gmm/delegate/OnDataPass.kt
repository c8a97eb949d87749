/*
 * Single callback that hands a count value along as a string.
 */
package com.obmetro.gmm.delegate

interface OnDataPass {
    fun onDataPass(count: String)

}
