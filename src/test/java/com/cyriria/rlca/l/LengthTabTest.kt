/*
 * Checks the length tab: its bottom navigation swaps the diagonal, vertical and horizontal
 * fragments, and each gallery pick opens its length screen with the photo path. Each screen scales
 * a measured marker gap by the reference gap and the typed length. Unlike the area and perimeter
 * screens, the answer popup is read right after the button press, with no idling.
 */
package com.cyriria.rlca.l

import android.net.Uri
import android.widget.TextView
import app.gallery.DiagonalFragment
import app.gallery.HorizontalFragment
import app.gallery.VerticalFragment
import com.cyriria.rlca.R
import com.cyriria.rlca.Screens
import com.cyriria.rlca.Screens.measure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LengthTabTest {
    @Test
    fun bottomNavigationSwapsTheDirectionFragments() {
        // Tab 0 is Length, and its container starts on the diagonal fragment.
        Screens.assertNavigationShows(0, R.id.navigation_view, R.id.layout_for_frag_Length, DiagonalFragment::class,
            listOf(R.id.Vir_l_bot_btn to VerticalFragment::class, R.id.Hz_l_bot_btn to HorizontalFragment::class, R.id.Dia_l_bot_btn to DiagonalFragment::class))
    }

    @Test
    fun aPickedPhotoOpensItsLengthScreenWithThePath() {
        Screens.assertPicksOpen(Screens.mainScreen(), R.id.navigation_view, mapOf(
            listOf(R.id.Dia_l_bot_btn, R.id.btn_gallery_goto_Dia, 1) to ResLengthDia::class.java,
            listOf(R.id.Vir_l_bot_btn, R.id.btn_gallery_Vir, 3) to ResVlL::class.java,
            listOf(R.id.Hz_l_bot_btn, R.id.btn_gallery_Hz, 2) to ResHzL::class.java))
    }

    @Test
    fun aMissingCursorShowsError() {
        // No provider serves this authority, so the gallery query yields no cursor; the pick must
        // open nothing and show the error toast.
        assertNull(Screens.pick(Screens.mainScreen(), R.id.btn_gallery_goto_Dia, 1, photo = Uri.parse("content://nowhere/1")))
        assertEquals("error", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun diagonalAnswerScalesTheMeasuredDistance() {
        val screen = measure(ResLengthDia::class.java, mapOf(R.id.pkn01 to (40 to 40), R.id.pkn02 to (100 to 120), R.id.punkn01 to (20 to 200), R.id.punkn02 to (170 to 400)),
            R.id.L_un_Dia, "4", R.id.btn_ans_Dia)
        val dialog = screen.dialog!!
        assertTrue(dialog.isShowing)
        // The reference gap of 60 by 80 is 100 px and the measured gap of 150 by 200 is 250 px, so
        // 4 * 250 / 100 = 10; the text keeps a leading space.
        assertEquals(" 10.00", dialog.findViewById<TextView>(R.id.ansr).text.toString())
        assertEquals("4", dialog.findViewById<TextView>(R.id.given).text.toString())
        dialog.findViewById<TextView>(R.id.txtclose).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun verticalAnswerUsesVerticalGapsOnly() {
        val screen = measure(ResVlL::class.java, mapOf(R.id.pkn01_v to (40 to 40), R.id.pkn02_v to (200 to 90), R.id.punkn01_v to (10 to 100), R.id.punkn02_v to (150 to 250)),
            R.id.L_un_Vir, "2", R.id.btn_ans_Vir)
        // Only y counts: the reference gap is 90-40 = 50 and the measured one 250-100 = 150, so 2
        // * 150 / 50 = 6.
        assertEquals(" 6.00", screen.dialog!!.findViewById<TextView>(R.id.ansr).text.toString())
    }

    @Test
    fun horizontalAnswerUsesHorizontalGapsOnly() {
        val screen = measure(ResHzL::class.java, mapOf(R.id.pkn01_h to (40 to 40), R.id.pkn02_h to (90 to 200), R.id.punkn01_h to (10 to 100), R.id.punkn02_h to (160 to 10)),
            R.id.L_un_HZ, "2", R.id.btn_ans_Hz)
        // Only x counts: the reference gap is 90-40 = 50 and the measured one 160-10 = 150, so 2 *
        // 150 / 50 = 6.
        assertEquals(" 6.00", screen.dialog!!.findViewById<TextView>(R.id.ansr).text.toString())
    }

    @Test
    fun emptyOrNonNumericLengthAsksForTheLengthOnEveryScreen() {
        Screens.assertAsksForTheLength(listOf(
            Triple(ResLengthDia::class.java, R.id.L_un_Dia, R.id.btn_ans_Dia),
            Triple(ResVlL::class.java, R.id.L_un_Vir, R.id.btn_ans_Vir),
            Triple(ResHzL::class.java, R.id.L_un_HZ, R.id.btn_ans_Hz)), ads = 0)
    }
}
