package com.cyriria.rlca

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.cyriria.rlca.other.MainContainer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.reflect.KClass

/** Helpers that drive the screens as a user does. */
object Screens {
    const val PHOTO_PATH = "/sdcard/DCIM/photo.jpg"
    private const val AUTHORITY = "test.photos"
    /**
     * Only this uri gets a `_data` column from Gallery.
     */
    val PHOTO: Uri = Uri.parse("content://$AUTHORITY/images/1")
    /** A picked image that the gallery answers without a `_data` column. */
    val NO_PATH: Uri = Uri.parse("content://$AUTHORITY/images/2")
    /**
     * Set by Gallery on every query, so a test can check that the screen closed the cursor it was
     * given.
     */
    var lastCursor: Cursor? = null

    /** A gallery whose picked image has PHOTO_PATH in its `_data` column. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        /**
         * PHOTO gets PHOTO_PATH under `_data`. Any other uri, NO_PATH included, gets only a title
         * column.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
            (if (uri == PHOTO) MatrixCursor(arrayOf("_data")).apply { addRow(arrayOf(PHOTO_PATH)) }
            else MatrixCursor(arrayOf("title")).apply { addRow(arrayOf("photo")) }).also { lastCursor = it }
        override fun getType(uri: Uri): String = "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** MainContainer started with the storage permissions already granted. */
    fun mainScreen(): MainContainer = mainScreenController().get()

    fun mainScreenController(): ActivityController<MainContainer> {
        // Granting both before setup means MainContainer starts without a storage request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return Robolectric.buildActivity(MainContainer::class.java).setup().also { idle() }
    }

    /**
     * Runs the main looper's tasks due within the next 100 ms of fake time, letting posted work
     * finish.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Presses the gallery button, checks the pick it starts and answers it; returns the screen opened. */
    fun pick(activity: FragmentActivity, galleryButton: Int, requestCode: Int, resultCode: Int = Activity.RESULT_OK, photo: Uri = PHOTO): Intent? {
        // Registered before the click, so the screen's query of the picked uri reaches this
        // gallery.
        Robolectric.setupContentProvider(Gallery::class.java, AUTHORITY)
        activity.findViewById<View>(galleryButton).performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        assertEquals("image/*", request.intent.type)
        // Only the low 16 bits are compared, because a request started from a fragment carries the
        // fragment's index in the upper bits.
        assertEquals(requestCode, request.requestCode and 0xffff)
        // Consumes the same intent from the started queue, so the value returned below is only
        // what the result itself opens.
        assertEquals(request.intent, shadowOf(activity).nextStartedActivity)
        shadowOf(activity).receiveResult(request.intent, resultCode, Intent().setData(photo))
        idle()
        // Null when the result opens no screen.
        return shadowOf(activity).nextStartedActivity
    }

    /** Drags a marker by touch so that its top-left corner lands at (x, y) in its RelativeLayout. */
    fun drag(marker: View, x: Int, y: Int) {
        val params = marker.layoutParams as RelativeLayout.LayoutParams
        val time = SystemClock.uptimeMillis()
        // Grabs 5 px inside the corner and releases at (x + 5, y + 5). A marker at margins (40,
        // 40) dragged to (100, 120) is pressed at (45, 45) and released at (105, 125).
        val grabX = params.leftMargin + 5f
        val grabY = params.topMargin + 5f
        marker.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, grabX, grabY, 0))
        marker.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, x + 5f, y + 5f, 0))
        marker.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, x + 5f, y + 5f, 0))
        idle()
    }

    /** Starts a measuring screen on the picked photo, drags its markers, types the length and presses the button. */
    fun <T : Activity> measure(screen: Class<T>, markers: Map<Int, Pair<Int, Int>>, field: Int, length: String, button: Int): T {
        // The photo path travels under the extra "asd", the same one assertPicksOpen reads from
        // the screen a pick opens.
        val activity = Robolectric.buildActivity(screen, Intent().putExtra("asd", PHOTO_PATH)).setup().get()
        // Markers are placed before the length is typed and the button is pressed.
        for ((marker, at) in markers) drag(activity.findViewById(marker), at.first, at.second)
        activity.findViewById<EditText>(field).setText(length)
        activity.findViewById<View>(button).performClick()
        return activity
    }

    /** The text of the snackbar shown, if any; it is then left to time out, so a later call sees only a new one. */
    fun snackbarText(activity: Activity): CharSequence? {
        idle()
        val text = activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text
        // Five seconds of fake time outlast the snackbar, so the next call cannot find this one
        // still on screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return text
    }

    /** Types the length and presses the answer button again on a screen already open. */
    fun answerAgain(activity: Activity, field: Int, length: String, button: Int) {
        activity.findViewById<EditText>(field).setText(length)
        activity.findViewById<View>(button).performClick()
    }

    /** For each (navigation item, gallery button, request code): a cancelled pick opens nothing, nor a photo without a path
     *  (which shows "error" and closes its cursor), and a picked photo opens its screen. */
    fun assertPicksOpen(activity: MainContainer, navigation: Int, cases: Map<List<Int>, Class<out Activity>>) {
        for ((ids, screen) in cases) {
            // Each list holds the navigation item, the gallery button and the request code, in
            // that order.
            val (item, button, code) = ids
            activity.findViewById<BottomNavigationView>(navigation).selectedItemId = item
            idle()
            assertNull(pick(activity, button, code, Activity.RESULT_CANCELED))
            assertNull(pick(activity, button, code, photo = NO_PATH))
            assertEquals("error", ShadowToast.getTextOfLatestToast())
            // Reads the cursor from the NO_PATH pick just made.
            assertTrue(lastCursor!!.isClosed)
            val opened = pick(activity, button, code)!!
            assertEquals(screen.name, opened.component!!.className)
            assertEquals(PHOTO_PATH, opened.getStringExtra("asd"))
        }
    }

    /** Each screen (with its field and button) asks for the length on empty text, then on "." through each of its [ads] and once more without. */
    fun assertAsksForTheLength(screens: List<Triple<Class<out Activity>, Int, Int>>, ads: Int) {
        for ((screen, field, button) in screens) {
            // Markers stay where the layout puts them; only the length text matters here.
            val activity = measure(screen, emptyMap(), field, "", button)
            val prompt = activity.getString(R.string.plzntr)
            assertEquals(prompt, snackbarText(activity))
            // The loop runs ads + 1 times: with ads = 2 the "." is pressed three times, once
            // through each ad and once after.
            for (attempt in 0..ads) {
                answerAgain(activity, field, ".", button)
                assertEquals(prompt, snackbarText(activity))
            }
        }
    }

    /** On [tab], the container first shows [first] alone; choosing each navigation item then shows its fragment
     *  there in place of the last, and so does [first] once the activity is recreated, held by the tab's own fragment. */
    fun assertNavigationShows(tab: Int, navigation: Int, container: Int, first: KClass<out Fragment>, items: List<Pair<Int, KClass<out Fragment>>>) {
        val screen = mainScreenController()
        screen.get().findViewById<ViewPager>(R.id.viewpager_Whats).currentItem = tab
        idle()
        // Also checks that the container holds exactly one view.
        val shown = {
            val views = screen.get().findViewById<ViewGroup>(container)
            assertEquals(1, views.childCount)
            FragmentManager.findFragment<Fragment>(views.getChildAt(0))::class
        }
        assertEquals(first, shown())
        for ((item, fragment) in items) {
            screen.get().findViewById<BottomNavigationView>(navigation).selectedItemId = item
            idle()
            assertEquals(fragment, shown())
        }
        // After recreation the container must show `first` again, not the last item chosen.
        screen.recreate()
        idle()
        assertEquals(first, shown())
        // No fragment with the container's id sits in the activity's own manager, so the tab's
        // fragment is what holds it.
        assertTrue(screen.get().supportFragmentManager.fragments.none { it.id == container })
    }
}
