package com.cyriria.rlca.l

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.gallery.DiagonalFragment
import app.gallery.HorizontalFragment
import app.gallery.VerticalFragment
import com.cyriria.rlca.R
import com.cyriria.rlca.Screens
import com.cyriria.rlca.Screens.drag
import com.cyriria.rlca.Screens.idle
import com.cyriria.rlca.other.MainContainer
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LengthTabTest {
    private fun shown(activity: MainContainer): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.layout_for_frag_Length)

    @Test
    fun bottomNavigationSwapsTheDirectionFragments() {
        val activity = Screens.mainScreen()
        assertTrue(shown(activity) is DiagonalFragment)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation_view)
        val expected = mapOf(R.id.Vir_l_bot_btn to VerticalFragment::class, R.id.Hz_l_bot_btn to HorizontalFragment::class, R.id.Dia_l_bot_btn to DiagonalFragment::class)
        for ((item, fragment) in expected) {
            navigation.selectedItemId = item
            idle()
            assertEquals(fragment, shown(activity)!!::class)
        }
    }

    @Test
    fun aPickedPhotoOpensItsLengthScreenWithThePath() {
        val activity = Screens.mainScreen()
        val navigation = activity.findViewById<BottomNavigationView>(R.id.navigation_view)
        val screens = listOf(
            listOf(R.id.Dia_l_bot_btn, R.id.btn_gallery_goto_Dia, 1) to ResLengthDia::class.java,
            listOf(R.id.Vir_l_bot_btn, R.id.btn_gallery_Vir, 3) to ResVlL::class.java,
            listOf(R.id.Hz_l_bot_btn, R.id.btn_gallery_Hz, 2) to ResHzL::class.java)
        for ((ids, screen) in screens) {
            val (item, button, code) = ids
            navigation.selectedItemId = item
            idle()
            val opened = Screens.pick(activity, button, code)!!
            assertEquals(screen.name, opened.component!!.className)
            assertEquals(Screens.PHOTO_PATH, opened.getStringExtra("asd"))
        }
    }

    @Test
    fun aCancelledPickOpensNothingAndAMissingCursorShowsError() {
        val activity = Screens.mainScreen()
        assertNull(Screens.pick(activity, R.id.btn_gallery_goto_Dia, 1, Activity.RESULT_CANCELED))
        assertNull(Screens.pick(activity, R.id.btn_gallery_goto_Dia, 1, photo = Uri.parse("content://nowhere/1")))
        assertEquals("error", ShadowToast.getTextOfLatestToast())
    }

    private fun diagonal(length: String): ResLengthDia {
        val screen = Robolectric.buildActivity(ResLengthDia::class.java, Intent().putExtra("asd", Screens.PHOTO_PATH)).setup().get()
        drag(screen.findViewById(R.id.pkn01), 40, 40)
        drag(screen.findViewById(R.id.pkn02), 100, 120)
        drag(screen.findViewById(R.id.punkn01), 20, 200)
        drag(screen.findViewById(R.id.punkn02), 170, 400)
        screen.findViewById<EditText>(R.id.L_un_Dia).setText(length)
        screen.findViewById<Button>(R.id.btn_ans_Dia).performClick()
        return screen
    }

    @Test
    fun diagonalAnswerScalesTheMeasuredDistance() {
        val screen = diagonal("4")
        val dialog = screen.dialog!!
        assertTrue(dialog.isShowing)
        assertEquals(" 10.00", dialog.findViewById<TextView>(R.id.ansr).text.toString())
        assertEquals("4", dialog.findViewById<TextView>(R.id.given).text.toString())
        dialog.findViewById<TextView>(R.id.txtclose).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun emptyOrNonNumericLengthAsksForTheLength() {
        for (text in listOf("", ".")) {
            val screen = diagonal(text)
            assertFalse(screen.dialog!!.isShowing)
            assertEquals(screen.getString(R.string.plzntr), Screens.snackbarText(screen))
        }
    }

    @Test
    fun verticalAnswerUsesVerticalGapsOnly() {
        val screen = Robolectric.buildActivity(ResVlL::class.java, Intent().putExtra("asd", Screens.PHOTO_PATH)).setup().get()
        drag(screen.findViewById(R.id.pkn01_v), 40, 40)
        drag(screen.findViewById(R.id.pkn02_v), 200, 90)
        drag(screen.findViewById(R.id.punkn01_v), 10, 100)
        drag(screen.findViewById(R.id.punkn02_v), 150, 250)
        screen.findViewById<EditText>(R.id.L_un_Vir).setText("2")
        screen.findViewById<Button>(R.id.btn_ans_Vir).performClick()
        assertEquals(" 6.00", screen.dialog!!.findViewById<TextView>(R.id.ansr).text.toString())
    }

    @Test
    fun horizontalAnswerUsesHorizontalGapsOnly() {
        val screen = Robolectric.buildActivity(ResHzL::class.java, Intent().putExtra("asd", Screens.PHOTO_PATH)).setup().get()
        drag(screen.findViewById(R.id.pkn01_h), 40, 40)
        drag(screen.findViewById(R.id.pkn02_h), 90, 200)
        drag(screen.findViewById(R.id.punkn01_h), 10, 100)
        drag(screen.findViewById(R.id.punkn02_h), 160, 10)
        screen.findViewById<EditText>(R.id.L_un_HZ).setText("2")
        screen.findViewById<Button>(R.id.btn_ans_Hz).performClick()
        assertEquals(" 6.00", screen.dialog!!.findViewById<TextView>(R.id.ansr).text.toString())
    }
}
