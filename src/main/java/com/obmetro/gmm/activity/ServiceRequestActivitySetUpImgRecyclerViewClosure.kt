package com.obmetro.gmm.activity

import android.graphics.Bitmap
import android.widget.Toast
import java.util.concurrent.atomic.AtomicReference

internal class ServiceRequestActivitySetUpImgRecyclerViewClosure internal constructor(private val reversList: AtomicReference<MutableList<Bitmap>?>, private val activity: ServiceRequestActivity) : (Int) -> Unit {

    override fun invoke(position: Int) {
        // The last item is the "add image" slot
        if (position == reversList.get()!!.size - 1) {
            if (reversList.get()!!.size == 6) {
                Toast.makeText(activity, "Images limited !", Toast.LENGTH_LONG).show()
            } else {
                activity.selectImage()
            }
        } else {
            reversList.get()!!.removeAt(position)
            activity.photoStringList.removeAt(position)
            activity.imageArrayList = reversList.get()!!.asReversed()
            activity.imageListAdapter?.notifyDataSetChanged()
            activity.updateProgressBar()
        }

    }


}
