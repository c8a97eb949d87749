/*
 * Single click callback carrying an Int value that may be null.
 */
package com.obmetro.gmm.delegate

interface OnItemClick {
    fun onClick(value: Int?)
}
