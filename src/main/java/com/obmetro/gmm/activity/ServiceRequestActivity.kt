/*
 * Provides a form for sending a service request with up to five photos. Photos come from the
 * camera or the gallery after a permission check run through Dexter, and they arrive in
 * onActivityResult. Each photo is added to imageArrayList, and a generated file name is added to
 * photoStringList. The list widget shows imageArrayList reversed, so the add-image slot comes
 * last. Submit checks that all four text fields are filled, packs them and the photos as multipart
 * parts and hands them to ServiceRequestViewModel. The reply comes back as a ServiceEvent on the
 * EventBus, and a successful one closes the screen.
 */
package com.obmetro.gmm.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.karumi.dexter.Dexter
import com.obmetro.gmm.GMMApp
import com.obmetro.gmm.R
import com.obmetro.gmm.adapter.ImageListAdapter
import com.obmetro.gmm.data.room.UIStringDB
import com.obmetro.gmm.data.viewmodel.ServiceRequestViewModel
import com.obmetro.gmm.delegate.BaseDelegate
import com.obmetro.gmm.event.ServiceEvent
import com.obmetro.gmm.utils.LocaleUtil
import com.obmetro.gmm.utils.PreferenceUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.ByteArrayOutputStream

class ServiceRequestActivity : BaseActivity(), BaseDelegate {

    private var serviceViewModel: ServiceRequestViewModel? = null
    private var token = ""
    private var l_code = ""

    // The bitmaps shown in the image list; the first one is the "add image" slot,
    // the list shows them reversed so that the slot comes last
    var imageArrayList: MutableList<Bitmap> = ArrayList()

    // File names of the photos, in the order the image list shows them
    val photoStringList = ArrayList<String>()

    /**
     * Adapter over the reversed view of imageArrayList. It must be told to refresh whenever a
     * photo is added.
     */
    var imageListAdapter: ImageListAdapter? = null

    val db by lazy { UIStringDB(this) }

    companion object {
        /**
         * Request codes that tell the camera result apart from the gallery result in
         * onActivityResult.
         */
        private const val REQUEST_CAMERA = 101
        private const val REQUEST_GALLERY = 102
        /**
         * Limit on photos, not counting the add-image slot. It sets both the progress bar maximum
         * and the check in addPhoto.
         */
        private const val MAX_PHOTOS = 5

        fun getIntent(): Intent {
            return Intent(GMMApp.instance, ServiceRequestActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_request)

        token = PreferenceUtils.objInstance?.token.toString()
        l_code = LocaleUtil.objInstance?.getLanguage(GMMApp.instance).toString()

        serviceViewModel = ViewModelProviders.of(this).get(ServiceRequestViewModel::class.java)
        serviceViewModel?.init("https://api.example/")

        setUpButton(findViewById<ImageView>(R.id.iv_back), true)
        setUpButton(findViewById<Button>(R.id.btn_submit), true)

        setUpImgRecyclerView()
        updateProgressBar()
        reloadUI()
    }

    // Rows 0, 1 and 2 hold the UI strings for "en", "mm" and the remaining language
    private fun reloadUI() {
        lifecycleScope.launch(Dispatchers.Main) {
            val resultUI = db.uiStringDao().getUIString()
            val index = when (l_code) {
                "en" -> 0
                "mm" -> 1
                else -> 2
            }
            val ui = resultUI.getOrNull(index) ?: return@launch
            findViewById<TextView>(R.id.toolbar_text_service_request).text = ui.serviceRequest
            findViewById<EditText>(R.id.edt_machine_name).hint = ui.machineModelName
            findViewById<EditText>(R.id.edt_model_number).hint = ui.modelNumber
            findViewById<EditText>(R.id.edt_error_code).hint = ui.errorCode
            findViewById<EditText>(R.id.edt_complaint).hint = ui.complaint
            findViewById<Button>(R.id.btn_submit).text = ui.submit
        }
    }

    private fun setUpImgRecyclerView() {
        // The slot is added before anything else, so it stays at index 0 of imageArrayList and
        // therefore last in the reversed list.
        imageArrayList.add(addImageBitmap())
        // asReversed returns a live reversed view rather than a copy. Bitmaps added to
        // imageArrayList later therefore show up in the adapter's list without rebuilding it.
        val reversList = imageArrayList.asReversed()
        imageListAdapter = ImageListAdapter(reversList, ServiceRequestImageClickListener(reversList, this))
        val rvImage = findViewById<RecyclerView>(R.id.rv_image)
        rvImage.layoutManager = LinearLayoutManager(GMMApp.instance, RecyclerView.HORIZONTAL, false)
        rvImage.adapter = imageListAdapter
    }

    private fun addImageBitmap(): Bitmap {
        // The slot is a square whose side comes from the add_image_size dimension. The platform
        // add icon is drawn over all of it, and if the drawable is missing the bitmap stays fully
        // transparent.
        val size = resources.getDimensionPixelSize(R.dimen.add_image_size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val drawable = ContextCompat.getDrawable(this, android.R.drawable.ic_menu_add)
        drawable?.let {
            it.setBounds(0, 0, size, size)
            it.draw(Canvas(bitmap))
        }
        return bitmap
    }

    // Shows how many of the allowed photos have been added
    fun updateProgressBar() {
        // Counts only named photos, so the slot is never included. With two photos added, the text
        // reads "2/5".
        val count = photoStringList.size
        val imageCount = findViewById<ProgressBar>(R.id.pb_image_count)
        imageCount.max = MAX_PHOTOS
        imageCount.progress = count
        findViewById<TextView>(R.id.tv_image_count).text = "$count/$MAX_PHOTOS"
    }

    fun selectImage() {
        val options = arrayOf(
            getString(R.string.take_photo),
            getString(R.string.choose_from_gallery),
            getString(R.string.cancel)
        )
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.add_photo))
            .setItems(options) { dialog, which ->
                when (which) {
                    0 -> requestStoragePermission(true)
                    1 -> requestStoragePermission(false)
                    else -> dialog.dismiss()
                }
            }
            .show()
    }

    private fun requestStoragePermission(isCamera: Boolean) {
        // The camera path asks only for the camera permission. The gallery path asks for
        // READ_MEDIA_IMAGES on Android 13 and later, and for READ_EXTERNAL_STORAGE before that.
        val permissions = if (isCamera) {
            listOf(Manifest.permission.CAMERA)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        Dexter.withContext(this)
            .withPermissions(permissions)
            .withListener(ServiceRequestPermissionListener(isCamera, this))
            .check()
    }

    fun dispatchTakePictureIntent() {
        try {
            // If no camera app is installed, this throws ActivityNotFoundException, and the
            // exception message is shown as a toast.
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
        } catch (e: ActivityNotFoundException) {
            showMessage(e.message.toString())
        }
    }

    fun dispatchGalleryIntent() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        try {
            startActivityForResult(intent, REQUEST_GALLERY)
        } catch (e: ActivityNotFoundException) {
            showMessage(e.message.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or a result without an Intent, adds nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        val bitmap: Bitmap? = when (requestCode) {
            // With no output location given, the camera app returns a small bitmap under the
            // "data" extra. The safe cast gives null if the extra is missing or of another type.
            REQUEST_CAMERA -> data.extras?.get("data") as? Bitmap
            // The picked image is read through the content resolver, and use closes the stream.
            // decodeStream returns null for data it cannot decode, and a null bitmap adds nothing.
            REQUEST_GALLERY -> data.data?.let { uri ->
                contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            }
            else -> null
        }
        if (bitmap != null) addPhoto(bitmap)
    }

    // A new photo goes to the end of imageArrayList, that is to the front of the list shown
    private fun addPhoto(bitmap: Bitmap) {
        // Once five photos are added, any further photo is refused and nothing changes.
        if (photoStringList.size >= MAX_PHOTOS) {
            showMessage("Images limited !")
            return
        }
        imageArrayList.add(bitmap)
        // Inserting the name at index 0 keeps the names aligned with the shown list. Example:
        // adding A then B gives imageArrayList [slot, A, B], a shown list of [B, A, slot] and
        // names [nameB, nameA].
        photoStringList.add(0, "service_" + System.currentTimeMillis() + ".jpg")
        // Redraws the whole list, since the new item moves every other item one position along in
        // the reversed view.
        imageListAdapter?.notifyDataSetChanged()
        updateProgressBar()
    }

    private fun submit() {
        val edtMachineName = findViewById<EditText>(R.id.edt_machine_name)
        val edtModelNumber = findViewById<EditText>(R.id.edt_model_number)
        val edtErrorCode = findViewById<EditText>(R.id.edt_error_code)
        val edtComplaint = findViewById<EditText>(R.id.edt_complaint)
        // Only the first empty field gets an error, checked in the order machine name, model
        // number, error code, complaint, and nothing is sent. The next empty field is flagged on
        // the next tap.
        when {
            edtMachineName.text.isNullOrEmpty() -> edtMachineName.error = getString(R.string.enter_machine_model_name)
            edtModelNumber.text.isNullOrEmpty() -> edtModelNumber.error = getString(R.string.enter_model_number)
            edtErrorCode.text.isNullOrEmpty() -> edtErrorCode.error = getString(R.string.enter_error_code)
            edtComplaint.text.isNullOrEmpty() -> edtComplaint.error = getString(R.string.enter_complaint)
            else -> {
                // Each text field is sent as its own plain-text part.
                val textType = MediaType.parse("text/plain")
                val machineName = RequestBody.create(textType, edtMachineName.text.toString())
                val modelNumber = RequestBody.create(textType, edtModelNumber.text.toString())
                val errorCode = RequestBody.create(textType, edtErrorCode.text.toString())
                val complaint = RequestBody.create(textType, edtComplaint.text.toString())

                // Same order as the list shown: photoStringList[i] names the bitmap at position i
                val shown = imageArrayList.asReversed()
                val images = ArrayList<MultipartBody.Part>()
                // The loop runs over the names, not the bitmaps, so it stops before the slot. With
                // names [nameB, nameA], only shown[0] and shown[1] are encoded, and the slot at
                // shown[2] is left out. With no photos, the images list is empty.
                for (i in photoStringList.indices) {
                    val stream = ByteArrayOutputStream()
                    // Each bitmap is encoded in memory as JPEG at quality 80. It is then sent
                    // under the form field "images[]" with its generated file name.
                    shown[i].compress(Bitmap.CompressFormat.JPEG, 80, stream)
                    val body = RequestBody.create(MediaType.parse("image/jpeg"), stream.toByteArray())
                    images.add(MultipartBody.Part.createFormData("images[]", photoStringList[i], body))
                }

                showProgressBar()
                // The spinner stays visible until serviceRequest or getError handles the reply.
                serviceViewModel?.putServiceRequest("Bearer $token", machineName, modelNumber, errorCode, complaint, images)
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_back -> {
                finish()
            }
            R.id.btn_submit -> {
                submit()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun serviceRequest(response: ServiceEvent.ServiceRequest) {
        hideProgressBar()
        // The server message is shown in both cases. Only a successful reply closes the form, so
        // after a failure the entered text and photos remain for another try.
        showMessage(response.response.message)
        if (response.response.success) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getError(error: ServiceEvent.ErrorEvent) {
        hideProgressBar()
        showMessage(error.errorMessage.toString())
    }

    override fun onResume() {
        super.onResume()
        checkEventBusRegistration()
    }

    private fun checkEventBusRegistration() {
        // EventBus rejects a second registration of the same subscriber, so the check lets
        // onResume run on every return to the screen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the last sticky ServiceEvent the bus holds, if there is one, before unregistering.
        val stickyEvent = EventBus.getDefault().getStickyEvent(ServiceEvent::class.java)
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent)
        }
        EventBus.getDefault().unregister(this)
    }

    override fun showMessage(message: String?) {
        Toast.makeText(GMMApp.instance, message, Toast.LENGTH_SHORT).show()
    }

    override fun showProgressBar() {
        findViewById<ProgressBar>(R.id.service_request_progress).visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        findViewById<ProgressBar>(R.id.service_request_progress).visibility = View.INVISIBLE
    }
}
