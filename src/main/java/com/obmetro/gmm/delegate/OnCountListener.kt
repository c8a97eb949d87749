/*
 * Single callback reporting a count, passed as a string rather than a number.
 */
package com.obmetro.gmm.delegate

interface OnCountListener {
    fun onTouchCount(count: String)
}
