/*
 * Checks the service-request flow end to end against the shop server that ShopTest starts afresh
 * for each test, so request ids count from SR-000001. The helpers run in a fixed order. newRequest
 * taps add, stops the main screen and brings up the request screen. fill and addPhoto complete the
 * form. submit waits for that screen to be destroyed, restarts and resumes the main screen, and
 * returns its reloaded list. The tests then read rows, toasts, the detail screen and the server's
 * stored files to confirm what the app sent and shows.
 */
package com.obmetro.gmm

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obmetro.gmm.activity.MainActivity
import com.obmetro.gmm.activity.ServiceRequestActivity
import com.obmetro.gmm.activity.ServiceRequestDetailActivity
import com.obmetro.gmm.event.ServiceEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ServiceTest : ShopTest() {

    /**
     * Eleven requests are more than one page: the first page shows 10 rows, newest first,
     * scrolling to the end adds the eleventh, and a further, empty page adds nothing.
     */
    @Test
    fun serviceTabListsRequestsAndLoadsTheNextPage() {
        val main = loggedIn()
        var list = serviceTab(main)
        // With no requests yet the first page is empty, so the no-record label shows.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_no_record).visibility)
        // Each pass opens a new request screen and submits it, and the list comes back reloaded;
        // the machines run from Copier 1 to Copier 11.
        repeat(11) { k -> list = submit(newRequest(main).also { fill(it, machine = "Copier ${k + 1}") }, main) }

        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.tv_no_record).visibility)
        // The server lists an account's requests newest first, so row 0 is the eleventh,
        // SR-000011.
        val first = row(list, 0)
        assertEquals("SR-000011", first.findViewById<TextView>(R.id.tv_service_id).text.toString())
        // The server stamps the current time as yyyy-MM-dd HH:mm:ss, so only the shape is checked.
        assertTrue(first.findViewById<TextView>(R.id.tv_date).text.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d")))
        // A new request starts at status 1, whose English name is expected to be Received.
        assertEquals("Received", first.findViewById<TextView>(R.id.tv_status_state).text.toString())
        // Only the first page is loaded, 10 of the 11 requests.
        assertEquals(10, list.adapter!!.itemCount)

        // Scrolling far past the end makes the list ask for page 2, which holds the one remaining
        // request.
        list.scrollBy(0, 100000)
        idleUntil("the second page") { list.adapter!!.itemCount == 11 }
        // Position 10, the last row, is the oldest request.
        assertEquals("SR-000001", row(list, 10).findViewById<TextView>(R.id.tv_service_id).text.toString())
        // past the last page nothing more comes, and the list stays
        val pages = Pages().also { EventBus.getDefault().register(it) }
        // Page 3 lies past the end, so the server answers with an empty data list. Pages was
        // registered only after page 2, so a count of 1 means that empty page has arrived.
        list.scrollBy(0, 100000)
        idleUntil("the empty page") { pages.count == 1 }
        assertEquals(11, list.adapter!!.itemCount)
        assertEquals(View.INVISIBLE, main.findViewById<View>(R.id.tv_no_record).visibility)
    }

    /**
     * One camera photo and one gallery photo go out with the form, and the server keeps them in
     * the order they arrive.
     */
    @Test
    fun newRequestWithPhotosIsSentAndListed() {
        val main = loggedIn()
        serviceTab(main)
        val request = newRequest(main)
        fill(request)
        addPhoto(request, fromGallery = false)
        addPhoto(request, fromGallery = true)
        // The counter shows the photos added against the limit of five.
        assertEquals("2/5", text(request, R.id.tv_image_count))

        val list = submit(request, main)
        // The toast repeats the message the server returns for the submit call.
        assertEquals("Your service request SR-000001 has been sent.", ShadowToast.getTextOfLatestToast())
        assertEquals("SR-000001", row(list, 0).findViewById<TextView>(R.id.tv_service_id).text.toString())
        // The server numbers the photos from 1 in part order under the new request's id. The
        // extension comes from the file name the app sends, or is jpg when that name has none.
        assertTrue(stored("uploads/service/SR-000001-1.jpg") && stored("uploads/service/SR-000001-2.jpg"))
    }

    @Test
    fun detailShowsFieldsHistoryAndPhotos() {
        val main = loggedIn()
        serviceTab(main)
        val request = newRequest(main)
        fill(request)
        addPhoto(request, fromGallery = false)
        // Opens the first row of the list that submit returned.
        tap(row(submit(request, main), 0))

        val detail = next(main, ServiceRequestDetailActivity::class.java)
        // The screen fills its fields only after the server replies, so the id is awaited first.
        idleUntil("the request's details") { text(detail, R.id.tv_service_id) == "SR-000001" }
        // The four values set by fill, then the status name.
        assertEquals(listOf("Canon iR 2520", "IR2520", "E-07", "Paper jams on every page", "Received"),
            listOf(R.id.tv_machine_name, R.id.tv_model_number, R.id.tv_error_code, R.id.tv_complaint, R.id.tv_status).map { text(detail, it) })
        // A new request has one history entry: its starting status.
        assertEquals("Received", row(detail.findViewById(R.id.rv_history), 0).findViewById<TextView>(R.id.tv_title).text.toString())

        val photos = detail.findViewById<RecyclerView>(R.id.rv_detail_img)
        assertEquals(1, photos.adapter!!.itemCount)
        val photo = row(photos, 0)
        // The picture is fetched over the network through the Picasso instance that ShopTest
        // installs, so the wait ends once a bitmap is in place.
        idleUntil("the photo to load") { photo.findViewById<ImageView>(R.id.img_detail).drawable is BitmapDrawable }
        tap(photo)
        // Tapping a photo opens it full screen in a dialog.
        val viewer = ShadowDialog.getLatestDialog()
        assertTrue(viewer.isShowing)
        // the full-screen viewer loads the photo from the shop too
        val pager = (viewer.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewGroup
        idleUntil("the viewer's photo") { (pager.getChildAt(0) as? ImageView)?.drawable is BitmapDrawable }
    }

    /**
     * Each submit with a field still empty marks that field. Two spaces then pass the screen's own
     * check, and the next pass shows the next field's error. With all four fields blank the form
     * goes to the server, which trims the fields and refuses.
     */
    @Test
    fun emptyFieldsShowTheirErrorsAndTheServersRefusalKeepsTheForm() {
        val main = loggedIn()
        serviceTab(main)
        val request = newRequest(main)
        listOf(
            R.id.edt_machine_name to R.string.enter_machine_model_name,
            R.id.edt_model_number to R.string.enter_model_number,
            R.id.edt_error_code to R.string.enter_error_code,
            R.id.edt_complaint to R.string.enter_complaint,
        ).forEach { (field, error) ->
            click(request, R.id.btn_submit)
            // The error belongs to the first field that is still empty.
            assertEquals(request.getString(error), request.findViewById<EditText>(field).error)
            request.findViewById<EditText>(field).setText("  ")
        }

        click(request, R.id.btn_submit)
        // The server trims fields before checking them, so the blank machine name is the first
        // thing it refuses.
        idleUntil("the server's refusal") { ShadowToast.getTextOfLatestToast() == "Please enter the machine model name." }
        // A refusal leaves the request screen open with its form.
        assertFalse(request.isFinishing)
    }

    @Test
    fun photosAreLimitedToFiveAndATappedPhotoIsRemoved() {
        val main = loggedIn()
        serviceTab(main)
        val request = newRequest(main)
        // Even passes use the camera and odd ones the gallery, so both paths fill the five places.
        repeat(5) { addPhoto(request, fromGallery = it % 2 == 1) }
        assertEquals("5/5", text(request, R.id.tv_image_count))

        val images = request.findViewById<RecyclerView>(R.id.rv_image)
        // With five photos, the add slot only warns.
        tap(addSlot(images))
        assertEquals("Images limited !", ShadowToast.getTextOfLatestToast())

        // The fifth photo's row, at position 4, carries the same image view id; tapping it removes
        // that photo.
        tap(row(images, 4).findViewById(R.id.add_img))
        assertEquals("4/5", text(request, R.id.tv_image_count))
        // Four photos plus the add slot make five items.
        assertEquals(5, images.adapter!!.itemCount)
        fill(request)
        submit(request, main)
        // Only four photos reach the server, so no fifth file is stored.
        assertEquals(listOf(true, false), listOf(4, 5).map { stored("uploads/service/SR-000001-$it.jpg") })
    }

    /** Counts the pages of the service list the app receives. */
    class Pages {
        var count = 0

        /**
         * Events arrive on the main looper, which only idleUntil runs, so count changes while the
         * test waits.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onPage(page: ServiceEvent.ServiceList) {
            count++
        }
    }

    /**
     * Selecting the tab loads the first page, and the progress view turning invisible marks the
     * end of loading. The ?. call keeps the wait going while that view is not yet in the layout.
     */
    private fun serviceTab(main: MainActivity): RecyclerView {
        main.findViewById<BottomNavigationView>(R.id.bottom_bar).selectedItemId = R.id.action_service_request
        idleUntil("the service list") { main.findViewById<View>(R.id.wishlist_progress)?.visibility == View.INVISIBLE }
        return main.findViewById(R.id.rv_my_servicelist)
    }

    /** Taps the add button; the main screen stops under the request screen, as it does on a device. */
    private fun newRequest(main: MainActivity): ServiceRequestActivity {
        click(main, R.id.btn_add)
        // The main screen came up through launch, so controllerOf finds it; submit restarts it
        // later.
        controllerOf(main).pause().stop()
        return next(main, ServiceRequestActivity::class.java)
    }

    /**
     * The default values are the ones the detail test expects to see.
     */
    private fun fill(request: ServiceRequestActivity, machine: String = "Canon iR 2520") {
        mapOf(R.id.edt_machine_name to machine, R.id.edt_model_number to "IR2520", R.id.edt_error_code to "E-07",
            R.id.edt_complaint to "Paper jams on every page").forEach { (id, value) -> request.findViewById<EditText>(id).setText(value) }
    }

    /** Submits the form; once the request screen closes, the main screen comes back and its list reloads. */
    private fun submit(request: ServiceRequestActivity, main: MainActivity): RecyclerView {
        click(request, R.id.btn_submit)
        // ShopTest's idleUntil destroys screens that are finishing, so this wait ends once the app
        // closes the request screen after a successful submit.
        idleUntil("the request screen to close") { request.isDestroyed }
        // Restarting and resuming the main screen makes it reload the service list.
        controllerOf(main).restart().resume()
        return serviceTab(main)
    }

    /** Taps the add slot and takes a photo or picks one; the host grants the permission and answers the intent. */
    private fun addPhoto(request: ServiceRequestActivity, fromGallery: Boolean) {
        // Granting both permissions up front lets the app go straight to the camera or the
        // gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, "android.permission.READ_MEDIA_IMAGES")
        val images = request.findViewById<RecyclerView>(R.id.rv_image)
        // The add slot is one item itself, so the wait below expects exactly one more.
        val count = images.adapter!!.itemCount
        tap(addSlot(images))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, if (fromGallery) 1 else 0, 0)
        // The intent the app just started for a result, answered below.
        val asked = shadowOf(request).nextStartedActivityForResult
        val answer = if (fromGallery) {
            // A new URI on each call, from nanoTime, lets each gallery pick read its own
            // registered stream.
            val uri = Uri.parse("content://media/external/images/media/${System.nanoTime()}")
            shadowOf(request.contentResolver).registerInputStream(uri, ByteArrayInputStream(png()))
            Intent().setData(uri)
        } else {
            // The camera's answer is a 64x48 thumbnail in the data extra.
            Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888))
        }
        shadowOf(request).receiveResult(asked.intent, Activity.RESULT_OK, answer)
        idleUntil("the photo") { images.adapter!!.itemCount == count + 1 }
    }

    /** The "add image" slot at the end of the photo row, swiped into view. */
    private fun addSlot(images: RecyclerView): View {
        // The add slot is always the last item; scrolling to it lets row find its holder.
        images.scrollToPosition(images.adapter!!.itemCount - 1)
        return row(images, images.adapter!!.itemCount - 1).findViewById(R.id.add_img)
    }

    /** Whether the stand-in serves a file it keeps at [path]. */
    private fun stored(path: String): Boolean =
        (URL(System.getProperty("gmm.server") + path).openConnection() as HttpURLConnection).responseCode == 200

    /**
     * A blank 64x48 PNG encoded with ImageIO, used as the gallery image.
     */
    private fun png(): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
}
