/*
 * Callback for a tapped home item, passing both its id and name.
 */
package com.obmetro.gmm.delegate

interface TopCategoryDelegate {
    fun onTapHomeItem(id: String, name: String)
}
