/*
 * Single callback for a tapped search result, passing its id string.
 */
package com.obmetro.gmm.delegate

interface SearchItemDelegate {
    fun onTapSearchItem(id: String)
}
