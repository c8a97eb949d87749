/*
 * Handles taps on the service-request image list. Tapping the final slot opens image selection
 * unless six entries already exist, and tapping any other position deletes that image.
 */
package com.obmetro.gmm.activity

import android.graphics.Bitmap
import android.widget.Toast

internal class ServiceRequestImageClickListener internal constructor(private val reversList: MutableList<Bitmap>, private val activity: ServiceRequestActivity) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // The last item is the "add image" slot
        if (position == reversList.size - 1) {
            if (reversList.size == 6) {
                Toast.makeText(activity, "Images limited !", Toast.LENGTH_LONG).show()
            } else {
                activity.selectImage()
            }
        } else {
            // The same index is removed from photoStringList too, so the two lists are expected to
            // stay in step.
            reversList.removeAt(position)
            activity.photoStringList.removeAt(position)
            activity.imageArrayList = reversList.asReversed()
            activity.imageListAdapter?.notifyDataSetChanged()
            activity.updateProgressBar()
        }

    }


}
