/*
 * Drives the area tab of the main screen and the triangle, quadrilateral and circle area screens
 * it opens, using the shared Screens helpers under Robolectric. Each measuring test drags the two
 * reference markers 100 px apart and the shape's corner markers to fixed points. It then types the
 * known length and checks the answer and the given length in the popup. The answer shows only
 * after the looper is idled for the first two presses, so assertAnswerThroughEachAd walks all
 * three presses in order.
 */
package com.cyriria.rlca.calc

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.shapes.CircleFragment
import app.shapes.RectangleFragment
import app.shapes.TriangleFragment
import com.cyriria.rlca.R
import com.cyriria.rlca.Screens
import com.cyriria.rlca.Screens.idle
import com.cyriria.rlca.Screens.measure
import com.cyriria.rlca.other.MainContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AreaTabTest {
    /**
     * Page 2 is the Area tab; the pager is switched and idled before any area button is looked up.
     */
    private fun areaTab(): MainContainer = Screens.mainScreen().also {
        it.findViewById<ViewPager>(R.id.viewpager_Whats).currentItem = 2
        idle()
    }

    /**
     * The known markers go from (40,40) to (100,120), a 60 by 80 gap of 100 px, so the typed
     * length per 100 px is the scale; zip pairs the measured markers with the corners and drops
     * any surplus.
     */
    private fun markers(known: List<Int>, measured: List<Int>, corners: List<Pair<Int, Int>>) =
        mapOf(known[0] to (40 to 40), known[1] to (100 to 120)) + measured.zip(corners)

    /** The first answer comes after the rewarded ad, the second after the interstitial, the third at once. */
    private fun assertAnswerThroughEachAd(screen: Activity, button: Int, dialog: () -> Dialog?, answer: String, given: String) {
        for (attempt in 1..3) {
            if (attempt > 1) screen.findViewById<View>(button).performClick()
            if (attempt < 3) {
                // Null-safe because the popup may not exist yet before the first answer.
                assertFalse(dialog()?.isShowing == true)
                idle()
            }
            assertTrue(dialog()!!.isShowing)
            assertEquals(answer, dialog()!!.findViewById<TextView>(R.id.ans_A).text.toString())
            assertEquals(given, dialog()!!.findViewById<TextView>(R.id.given_A).text.toString())
            dialog()!!.findViewById<View>(R.id.txt_close_A).performClick()
            assertFalse(dialog()!!.isShowing)
        }
    }

    @Test
    fun bottomNavigationReplacesTheShapeFragment() {
        Screens.assertNavigationShows(2, R.id.navigation_view_Area, R.id.layout_for_frag_Area, TriangleFragment::class,
            listOf(R.id.cir_btn to CircleFragment::class, R.id.rect_btn to RectangleFragment::class, R.id.tri_btn to TriangleFragment::class))
    }

    @Test
    fun aPickedPhotoOpensItsAreaScreenAndACancelledPickNothing() {
        Screens.assertPicksOpen(areaTab(), R.id.navigation_view_Area, mapOf(
            listOf(R.id.tri_btn, R.id.btn_gallery_goto_A_Tri, 8) to TriA::class.java,
            listOf(R.id.rect_btn, R.id.btn_gallery_goto_A_rect, 9) to RecA::class.java,
            listOf(R.id.cir_btn, R.id.btn_gallery_goto_A_Cir, 7) to CirA::class.java))
    }

    @Test
    fun triangleAreaFollowsHeron() {
        val screen = measure(TriA::class.java,
            markers(listOf(R.id.pkn_A_tri_01, R.id.pkn_A_tri_02), listOf(R.id.p_unkn_A_tri_01, R.id.p_unkn_A_tri_02, R.id.p_unkn_A_tri_03), listOf(20 to 200, 80 to 200, 20 to 280)),
            R.id.L_kn_Dia_A_tri, "10", R.id.btn_ans_A_tri)
        // Sides of 60, 80 and 100 px at 10 per 100 px are 6, 8 and 10; Heron gives sqrt(12*6*4*2)
        // = 24.
        assertAnswerThroughEachAd(screen, R.id.btn_ans_A_tri, { screen.resultDialog }, "24.00", "10")
    }

    @Test
    fun quadrilateralAreaOfARectangle() {
        val screen = measure(RecA::class.java,
            markers(listOf(R.id.pkn_A_rec_01, R.id.pkn_A_rec_02), listOf(R.id.p_unkn_A_rec_01, R.id.p_unkn_A_rec_02, R.id.p_unkn_A_rec_03, R.id.p_unkn_A_rec_04),
                listOf(20 to 150, 320 to 150, 320 to 350, 20 to 350)),
            R.id.L_kn_Dia_A_rec, "2", R.id.btn_ans_A_rec)
        // 300 by 200 px at 2 per 100 px is 6 by 4, an area of 24.
        assertAnswerThroughEachAd(screen, R.id.btn_ans_A_rec, { screen.answerDialog }, "24.00", "2")
    }

    @Test
    fun quadrilateralAreaOfATiltedParallelogramInEitherCornerOrder() {
        val corners = listOf(20 to 150, 220 to 250, 320 to 400, 120 to 300)
        // The second order keeps the first corner and reverses the rest, tracing the same outline
        // the other way round.
        for (order in listOf(corners, listOf(corners[0]) + corners.drop(1).reversed())) {
            val screen = measure(RecA::class.java,
                markers(listOf(R.id.pkn_A_rec_01, R.id.pkn_A_rec_02), listOf(R.id.p_unkn_A_rec_01, R.id.p_unkn_A_rec_02, R.id.p_unkn_A_rec_03, R.id.p_unkn_A_rec_04), order),
                R.id.L_kn_Dia_A_rec, "2.05", R.id.btn_ans_A_rec)
            idle()
            // Edges (200,100) and (100,150) span 200*150 - 100*100 = 20000 px²; times 0.0205² that
            // gives 8.405, shown as 8.41.
            assertEquals("8.41", screen.answerDialog!!.findViewById<TextView>(R.id.ans_A).text.toString())
        }
    }

    @Test
    fun circleAreaFromItsDiameterIsRoundedUp() {
        val screen = measure(CirA::class.java,
            markers(listOf(R.id.pkn_A_Cir01, R.id.pkn_A_Cir02), listOf(R.id.punkn_A_Cir01, R.id.punkn_A_Cir02), listOf(20 to 200, 140 to 360)),
            R.id.L_un_A_cir, "1", R.id.btn_ans_A_Cir)
        // The diameter markers are 200 px apart, so length 1 gives a diameter of 2 and an area of
        // pi = 3.1416, shown rounded up as 3.15.
        assertAnswerThroughEachAd(screen, R.id.btn_ans_A_Cir, { screen.dialog }, "3.15", "1")
    }

    @Test
    fun emptyOrNonNumericLengthAsksForTheLengthOnEveryScreen() {
        val screens = listOf(
            Triple(TriA::class.java, R.id.L_kn_Dia_A_tri, R.id.btn_ans_A_tri),
            Triple(RecA::class.java, R.id.L_kn_Dia_A_rec, R.id.btn_ans_A_rec),
            Triple(CirA::class.java, R.id.L_un_A_cir, R.id.btn_ans_A_Cir))
        // With ads = 2 the helper tries "." three times, once through each ad and once after them.
        Screens.assertAsksForTheLength(screens, ads = 2)
    }
}
