/*
 * Reacts to a Dexter multi-permission check made before picking a photo. When every requested
 * permission is granted, it opens the camera or the gallery depending on isCamera. A denial or a
 * null report does nothing.
 */
package com.obmetro.gmm.activity

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class ServiceRequestPermissionListener internal constructor(private val isCamera: Boolean, private val activity: ServiceRequestActivity) : MultiplePermissionsListener {

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        report?.let {
            if (report.areAllPermissionsGranted()) {
                if (isCamera)
                    activity.dispatchTakePictureIntent()
                else
                    activity.dispatchGalleryIntent()
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
        // Proceeds with the request without showing the user any rationale.
        token?.continuePermissionRequest()
    }
}
