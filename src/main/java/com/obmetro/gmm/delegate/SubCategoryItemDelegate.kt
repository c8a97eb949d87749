/*
 * Single callback for a tapped sub-category item, passing its id string.
 */
package com.obmetro.gmm.delegate

interface SubCategoryItemDelegate {
    fun onTapSubCategoryItem(id: String)
}
