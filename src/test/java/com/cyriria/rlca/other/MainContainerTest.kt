/*
 * Starts the main screen without granting storage and checks its toolbar title, the three tab
 * titles in order and the storage permission request it makes.
 */
package com.cyriria.rlca.other

import android.Manifest
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import com.cyriria.rlca.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainContainerTest {

    @Test
    fun startsWithTitledToolbarThreeTabsAndAStorageRequest() {
        val activity = Robolectric.buildActivity(MainContainer::class.java).setup().get()
        // Idled so that work posted during startup has run before the views and the request are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Real Length Calculator", activity.findViewById<Toolbar>(R.id.toolbar).title)
        val tabs = activity.findViewById<TabLayout>(R.id.tablayout_whats)
        assertEquals(listOf("Length", "Perimeter", "Area"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val request = shadowOf(activity).lastRequestedPermission
        // No storage permission is granted in this test, so a request is expected, under code 7.
        assertEquals(7, request.requestCode)
        assertTrue(request.requestedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
    }
}
