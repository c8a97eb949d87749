/*
 * Callbacks for showing a possibly null message and toggling a progress bar.
 */
package com.obmetro.gmm.delegate

interface BaseDelegate {
    fun showMessage(message: String?)
    fun showProgressBar()
    fun hideProgressBar()
}
