/*
 * Covers the perimeter tab: navigation between the triangle, rectangle and circle fragments,
 * gallery picks opening TriP, RecP and Cirp, and the perimeter each screen computes from the
 * dragged markers. Every measurement reuses the same reference segment from (40,40) to (100,120),
 * 100 px long, so the typed length divided by 100 is the scale per pixel. The first answer needs
 * an idle before its popup shows, and a second press then shows it at once.
 */
package com.cyriria.rlca.p

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import app.shapes.ui.CircleFragment
import app.shapes.ui.RectangleFragment
import app.shapes.ui.TriangleFragment
import com.cyriria.rlca.R
import com.cyriria.rlca.Screens
import com.cyriria.rlca.Screens.idle
import com.cyriria.rlca.Screens.measure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PerimeterTabTest {
    /**
     * Keys 0 and 1 are the two known markers; markers below reads them with getValue, which throws
     * on a missing key.
     */
    private val reference = mapOf(0 to (40 to 40), 1 to (100 to 120))

    private fun markers(known: List<Int>, measured: List<Int>, corners: List<Pair<Int, Int>>) =
        mapOf(known[0] to reference.getValue(0), known[1] to reference.getValue(1)) + measured.zip(corners)

    /** The first answer waits for the interstitial to close; once it has been shown, the next comes at once. */
    private fun assertAnswerAfterTheAdThenAtOnce(screen: Activity, dialog: () -> Dialog?, answer: String, given: String) {
        assertFalse(dialog()?.isShowing == true)
        idle()
        assertTrue(dialog()!!.isShowing)
        assertEquals(answer, dialog()!!.findViewById<TextView>(R.id.ans_p).text.toString())
        assertEquals(given, dialog()!!.findViewById<TextView>(R.id.given_p).text.toString())
        dialog()!!.findViewById<View>(R.id.txt_close_p).performClick()
        assertFalse(dialog()!!.isShowing)
        // Picks the answer button by screen type; any screen other than TriP or RecP is taken to
        // be the circle one.
        screen.findViewById<View>(when (screen) { is TriP -> R.id.btn_ans_p_tri; is RecP -> R.id.btn_ans_p_rec; else -> R.id.btn_ans_P_Cir }).performClick()
        assertTrue(dialog()!!.isShowing)
        assertEquals(answer, dialog()!!.findViewById<TextView>(R.id.ans_p).text.toString())
    }

    @Test
    fun bottomNavigationReplacesTheShapeFragment() {
        // Tab 1 is Perimeter; its container starts on the triangle fragment.
        Screens.assertNavigationShows(1, R.id.navigation_view_primeter, R.id.layout_for_frag_primeter, TriangleFragment::class,
            listOf(R.id.rect_btn to RectangleFragment::class, R.id.cir_btn to CircleFragment::class, R.id.tri_btn to TriangleFragment::class))
    }

    @Test
    fun aPickedPhotoOpensItsPerimeterScreenAndACancelledPickNothing() {
        Screens.assertPicksOpen(Screens.mainScreen(), R.id.navigation_view_primeter, mapOf(
            listOf(R.id.tri_btn, R.id.btn_gallery_goto_p_tri, 4) to TriP::class.java,
            listOf(R.id.rect_btn, R.id.btn_gallery_goto_p_rect, 5) to RecP::class.java,
            listOf(R.id.cir_btn, R.id.btn_gallery_goto_p_cir, 6) to Cirp::class.java))
    }

    private fun triangle(length: String) = measure(TriP::class.java,
        markers(listOf(R.id.pkn_P_tri_01, R.id.pkn_P_tri_02), listOf(R.id.p_unkn_p_tri_01, R.id.p_unkn_P_tri_02, R.id.p_unkn_P_tri_03), listOf(20 to 200, 80 to 200, 20 to 280)),
        R.id.L_kn_Dia_p_tri, length, R.id.btn_ans_p_tri)

    @Test
    fun trianglePerimeterIsRoundedUp() {
        val screen = triangle("5.0001")
        // Sides of 60, 80 and 100 px total 240 px; at 0.050001 per px that is 12.00024, rounded up
        // to 12.01.
        assertAnswerAfterTheAdThenAtOnce(screen, { screen.answerDialog!! }, "12.01", "5.0001")
    }

    @Test
    fun rectanglePerimeterAddsItsFourSides() {
        val screen = measure(RecP::class.java,
            markers(listOf(R.id.pkn_P_rec_01, R.id.pkn_P_rec_02), listOf(R.id.p_unkn_p_rec_01, R.id.p_unkn_P_rec_02, R.id.p_unkn_P_rec_03, R.id.p_unkn_P_rec_04),
                listOf(20 to 150, 320 to 150, 320 to 350, 20 to 350)),
            R.id.L_kn_Dia_p_rec, "2", R.id.btn_ans_p_rec)
        // This screen's popup is fetched as the latest shown dialog; sides of 300 by 200 px total
        // 1000 px, which at 0.02 per px is 20.
        assertAnswerAfterTheAdThenAtOnce(screen, { ShadowDialog.getLatestDialog() }, " 20.00", "2")
    }

    @Test
    fun circlePerimeterIsPiTimesTheScaledDiameter() {
        val screen = measure(Cirp::class.java,
            markers(listOf(R.id.pkn_P_Cir01, R.id.pkn_P_Cir02), listOf(R.id.punkn_P_Cir01, R.id.punkn_P_Cir02), listOf(20 to 200, 140 to 360)),
            R.id.L_un_P_cir, "3", R.id.btn_ans_P_Cir)
        // Diameter markers 200 px apart at 0.03 per px give a diameter of 6, and pi * 6 = 18.85.
        assertAnswerAfterTheAdThenAtOnce(screen, { screen.dialog!! }, " 18.85", "3")
    }

    @Test
    fun emptyOrNonNumericLengthAsksForTheLengthOnEveryScreen() {
        val screens = listOf(
            Triple(TriP::class.java, R.id.L_kn_Dia_p_tri, R.id.btn_ans_p_tri),
            Triple(RecP::class.java, R.id.L_kn_Dia_p_rec, R.id.btn_ans_p_rec),
            Triple(Cirp::class.java, R.id.L_un_P_cir, R.id.btn_ans_P_Cir))
        // With ads = 1, "." is tried twice: once through the interstitial and once without.
        Screens.assertAsksForTheLength(screens, ads = 1)
    }
}
