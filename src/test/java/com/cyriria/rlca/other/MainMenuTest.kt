/*
 * Drives the toolbar menu of the main screen: the help screen, the share chooser, the rate, about
 * and info popups, the language choices and the storage permission flow. Items are chosen through
 * the menu itself and the looper is idled, so each test sees what a tap would leave behind.
 * Languages are checked against strings read from a context built in that locale. The permission
 * tests set the rationale flag to tell a temporary denial from a permanent one.
 */
package com.cyriria.rlca.other

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.cyriria.rlca.R
import com.cyriria.rlca.Screens
import com.cyriria.rlca.Screens.idle
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pub.devrel.easypermissions.AppSettingsDialogHolderActivity
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainMenuTest {
    /**
     * Listed write then read, the order in which the last test reports them as a permission
     * result.
     */
    private val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    private fun choose(activity: MainContainer, item: Int) {
        // performIdentifierAction runs the item's handler as a tap would; idling lets dialogs and
        // started screens settle.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(item, 0)
        idle()
    }

    @Test
    fun howToUseOpensTheHelpScreen() {
        val activity = Screens.mainScreen()
        choose(activity, R.id.how_to_Use_App)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(HowToUseInMenuItem::class.java.name, opened.component!!.className)
        // Built from the started intent, so the help screen runs as the menu launched it.
        val help = Robolectric.buildActivity(HowToUseInMenuItem::class.java, opened).setup().get()
        val content = help.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // The help text is the first child of the layout root; each step phrase below must appear
        // in it, and a failure names the missing phrase.
        val text = (content.getChildAt(0) as TextView).text.toString()
        for (step in listOf("photo from the gallery", "red markers", "type that length", "green markers", "Tap Answer")) {
            assertTrue(step, text.contains(step))
        }
    }

    @Test
    fun shareOffersTheStoreLink() {
        val activity = Screens.mainScreen()
        choose(activity, R.id.Share)
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(activity.getString(R.string.share_va), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        // The shared text ends with the store link string, the same one the rate popup opens
        // below.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(activity.getString(R.string.how_they_find_me)))
    }

    @Test
    fun popupsOpenFromTheMenuAndCloseOnlyByTheirOwnText() {
        val activity = Screens.mainScreen()
        choose(activity, R.id.RateUs)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Not cancelable, so only the popup's own close text dismisses it.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.findViewById<View>(R.id.rate_our_app).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(Uri.parse(activity.getString(R.string.how_they_find_me)), store.data)
        dialog.findViewById<View>(R.id.txtclose).performClick()
        assertFalse(dialog.isShowing)
        // The dialog is not read again, so these checks pass only if the about and info popups are
        // shown in the same Dialog object as the rate one.
        for ((item, close) in listOf(R.id.About to R.id.txtok_us, R.id.Appinfo to R.id.txtok)) {
            choose(activity, item)
            assertTrue(dialog.isShowing)
            assertFalse(shadowOf(dialog).isCancelable)
            dialog.findViewById<View>(close).performClick()
            assertFalse(dialog.isShowing)
        }
    }

    private fun stringIn(language: String, id: Int): String {
        // Builds a context in the given locale from the application's configuration, the same way
        // BaseActivity does for each screen, and reads the string there.
        val configuration = Configuration(RuntimeEnvironment.getApplication().resources.configuration)
        configuration.setLocale(Locale(language))
        return RuntimeEnvironment.getApplication().createConfigurationContext(configuration).getString(id)
    }

    @Test
    fun aChosenLanguageRedrawsTheScreenAndStaysForLaterScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*storage)
        val controller = Robolectric.buildActivity(MainContainer::class.java).setup()
        for ((item, language) in listOf(R.id.fr to "fr", R.id.ar to "ar", R.id.pt to "pt", R.id.es to "es", R.id.en to "en")) {
            choose(controller.get(), item)
            val activity = controller.get()
            val tabs = activity.findViewById<TabLayout>(R.id.tablayout_whats)
            assertEquals(listOf(R.string.Length, R.string.Perimeter, R.string.Area).map { stringIn(language, it) },
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            assertEquals(stringIn(language, R.string.share), activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.Share).title.toString())
            // A fresh help screen built after the choice shows that the language persists:
            // BaseActivity reads it back from preferences in attachBaseContext.
            val help = Robolectric.buildActivity(HowToUseInMenuItem::class.java).setup().get()
            assertEquals(stringIn(language, R.string.how_to_use), help.getString(R.string.how_to_use))
        }
        // These two checks prove that stringIn really switches resources, so the loop's
        // comparisons are not all made against the same English text.
        assertEquals("Length", stringIn("en", R.string.Length))
        assertEquals("Longueur", stringIn("fr", R.string.Length))
    }

    @Test
    fun storageIsAskedWithItsReasonOnlyWhenMissing() {
        // mainScreen grants storage first, so no request is made.
        assertNull(shadowOf(Screens.mainScreen()).lastRequestedPermission)

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*storage)
        // With storage denied and a rationale due, startup must show the rationale dialog holding
        // the weneedper text.
        storage.forEach { shadowOf(RuntimeEnvironment.getApplication().packageManager).setShouldShowRequestPermissionRationale(it, true) }
        Robolectric.buildActivity(MainContainer::class.java).setup()
        idle()
        val rationale = ShadowDialog.getLatestDialog()
        assertTrue(rationale.isShowing)
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.weneedper), rationale.findViewById<TextView>(android.R.id.message).text.toString())
    }

    @Test
    fun onlyAPermanentDenialOpensTheAppSettingsDialog() {
        val activity = Robolectric.buildActivity(MainContainer::class.java).setup().get()
        idle()
        // Drains whatever startup launched, so the later reads see only what the permission
        // results start.
        shadowOf(activity).nextStartedActivity
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        storage.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        // Code 7 with the rationale still due is a temporary denial, so nothing is started.
        activity.onRequestPermissionsResult(7, storage, denied)
        idle()
        assertNull(shadowOf(activity).nextStartedActivity)

        storage.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, false) }
        // The same denial with no rationale due counts as permanent and opens the easypermissions
        // app-settings holder activity.
        activity.onRequestPermissionsResult(7, storage, denied)
        idle()
        assertEquals(AppSettingsDialogHolderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
