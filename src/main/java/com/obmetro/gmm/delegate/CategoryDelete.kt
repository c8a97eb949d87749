/*
 * Single callback for a tapped category, passing its id and name.
 */
package com.obmetro.gmm.delegate

interface CategoryDelete {
    fun onTapCategory(id: String, name: String)
}
