/*
 * Measures the area of a four-cornered shape marked on an image. The image named by the "asd"
 * intent extra is shown under six draggable markers, and a number typed into L_kn_Dia_A_rec gives
 * the real length between the two reference markers. Pressing btn_ans_A_rec first hands control to
 * rewardedVideoAd or interstitialAd when its a() returns true, then reaches showResult. showResult
 * scales the four marked sides by the reference and adds two triangle areas split along the 02–04
 * diagonal. The answer dialog is built once in onCreate and refilled on each result.
 */
package com.cyriria.rlca.calc

import a.d.b.a.a.d_2
import a.d.b.a.a.j
import a.d.b.a.a.y.b_2
import a.d.b.a.a.y.c_2
import a.d.b.a.f.a.ag
import com.bumptech.glide.Glide
import a.d.b.a.f.a.xf
import app.base.BaseActivity
import app.shapes.CloseClickListener
import app.shapes.RectangleDragListener
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RelativeLayout
import android.widget.TextView
import c.t.u
import com.google.android.material.snackbar.Snackbar
import com.cyriria.rlca.R
import kotlinx.android.synthetic.main.rec_a.*
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class RecA : BaseActivity() {

    lateinit var mainLayout: ViewGroup
    /**
     * Created once in onCreate and reused; showResult sets its content view again every time it
     * runs.
     */
    var answerDialog: Dialog? = null
    lateinit var interstitialAd: j
    var offsetY: Int = 0
    var offsetX: Int = 0
    private lateinit var rewardedVideoAd: b_2

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.rec_a)

        Glide.with(this).load(intent.getStringExtra("asd")).into(mainImg_A_rec)

        u.a(this@RecA, getString(R.string.app_ad_id))
        interstitialAd = j(this@RecA)
        interstitialAd.a(getString(R.string.interstitial_ad_03))
        interstitialAd.a(d_2.a_2().a())

        // The returned object is cast to ag at every use below, including in the three lifecycle
        // overrides.
        rewardedVideoAd = u.a(this@RecA)
        (rewardedVideoAd as ag).a(getString(R.string.reworded_video_ad_01), d_2.a_2().a().a)

        answerDialog = Dialog(this@RecA)
        answerDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mainLayout = this.findViewById<View>(R.id.main_win_A_Rect) as RelativeLayout

        // Each marker gets its own RectangleDragListener. showResult reads only the markers'
        // current x and y, so the p_unkn corners must run around the shape in the order
        // 01→02→03→04 for the diagonal split to be right.
        pkn_A_rec_01.setOnTouchListener(RectangleDragListener(this@RecA))
        pkn_A_rec_02.setOnTouchListener(RectangleDragListener(this@RecA))
        p_unkn_A_rec_01.setOnTouchListener(RectangleDragListener(this@RecA))
        p_unkn_A_rec_02.setOnTouchListener(RectangleDragListener(this@RecA))
        p_unkn_A_rec_03.setOnTouchListener(RectangleDragListener(this@RecA))
        p_unkn_A_rec_04.setOnTouchListener(RectangleDragListener(this@RecA))
        btn_ans_A_rec.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                // The checks run in order: rewarded first, interstitial second, otherwise straight
                // to the result. Empty text skips both and reaches the Snackbar at the bottom.
                // Non-empty text that is not a number passes here and is caught inside showResult
                // instead.
                if ((rewardedVideoAd as ag).a() && L_kn_Dia_A_rec.text.isNotEmpty()) {

                    (rewardedVideoAd as ag).b()

                    (rewardedVideoAd as ag).a(object : c_2 {

                        override fun B() {}

                        override fun D() {}

                        // Both Z() and a(xf) lead to the result, so either callback shows the
                        // answer.
                        override fun Z() {

                            showResult()
                        }

                        override fun a(p0: xf?) {

                            showResult()
                        }

                        override fun c(p0: Int) {
                            // c(Int) does not call showResult; it only passes a fresh
                            // d_2.a_2().a() to interstitialAd.a, as onCreate does.
                            interstitialAd.a(d_2.a_2().a())
                        }

                        override fun c0() {}

                        override fun d0() {}

                        override fun i0() {}
                    })
                } else if (interstitialAd.a() && L_kn_Dia_A_rec.text.isNotEmpty()) {

                    // The listener is attached after b() is called, and its a() is the only path
                    // from this branch to showResult.
                    interstitialAd.b()

                    interstitialAd.a(object : a.d.b.a.a.b_2() {
                        override fun a() {

                            showResult()
                        }
                    })
                } else {
                    if (L_kn_Dia_A_rec.text.isNotEmpty()) {
                        showResult()
                    } else {
                        Snackbar.make(root_layout_A_rec, getString(R.string.plzntr), Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        })
    }

    /**
     * The three lifecycle overrides pass this activity to the b, c and a methods of
     * rewardedVideoAd on pause, resume and destroy.
     */
    override fun onPause() {
        super.onPause()

        (rewardedVideoAd as ag).b(this@RecA)
    }

    override fun onResume() {
        super.onResume()

        (rewardedVideoAd as ag).c(this@RecA)
    }

    override fun onDestroy() {
        super.onDestroy()

        (rewardedVideoAd as ag).a(this@RecA)
    }

    private fun showResult() {

        try {

            // Pixel lengths of the four sides of the marked quadrilateral
            val distanceX = abs(this.p_unkn_A_rec_01.x - this.p_unkn_A_rec_02.x)
            val distanceY = abs(this.p_unkn_A_rec_01.y - this.p_unkn_A_rec_02.y)
            val sideLength1 = sqrt(distanceX.pow(2) + distanceY.pow(2))

            val distanceX2 = abs(this.p_unkn_A_rec_02.x - this.p_unkn_A_rec_03.x)
            val distanceY2 = abs(this.p_unkn_A_rec_02.y - this.p_unkn_A_rec_03.y)
            val sideLength2 = sqrt(distanceX2.pow(2) + distanceY2.pow(2))

            val distanceX3 = abs(this.p_unkn_A_rec_03.x - this.p_unkn_A_rec_04.x)
            val distanceY3 = abs(this.p_unkn_A_rec_03.y - this.p_unkn_A_rec_04.y)
            val sideLength3 = sqrt(distanceX3.pow(2) + distanceY3.pow(2))

            val distanceX4 = abs(this.p_unkn_A_rec_04.x - this.p_unkn_A_rec_01.x)
            val distanceY4 = abs(this.p_unkn_A_rec_04.y - this.p_unkn_A_rec_01.y)
            val sideLength4 = sqrt(distanceX4.pow(2) + distanceY4.pow(2))

            // Pixel length of the reference whose real length was entered
            val knDistanceX = abs(this.pkn_A_rec_01.x - this.pkn_A_rec_02.x)
            val knDistanceY = abs(this.pkn_A_rec_01.y - this.pkn_A_rec_02.y)
            val knownLength = sqrt(knDistanceX.pow(2) + knDistanceY.pow(2))

            // Throws NumberFormatException for text that is not a number, and the catch below
            // turns it into the same Snackbar as empty input.
            val givenLength = L_kn_Dia_A_rec.text.toString().toFloat()

            // Converts a pixel length into the entered unit
            val function = { coordsVar: Float, distanceVar: Float, cacheDistance: Float ->

                coordsVar / distanceVar * cacheDistance
            }

            // Example: a reference 100 px long entered as 2 and a side 200 px long give 200 / 100
            // * 2 = 4 in the entered unit.
            val consD1 = function(sideLength1, knownLength, givenLength)

            val consD2 = function(sideLength2, knownLength, givenLength)

            val consD3 = function(sideLength3, knownLength, givenLength)

            val consD4 = function(sideLength4, knownLength, givenLength)

            // Twice the area of a triangle from two sides and the enclosed angle's sine
            val cons3DX: (a: Float, b: Float, c: Double) -> Double =

                { a, b, c -> a * b * c }

            // The signed directions of sides 03→02 and 03→04 differ by the angle between them,
            // whichever way each side slopes.
            val heightAlpha = atan2(p_unkn_A_rec_02.y - p_unkn_A_rec_03.y, p_unkn_A_rec_02.x - p_unkn_A_rec_03.x) -
                atan2(p_unkn_A_rec_04.y - p_unkn_A_rec_03.y, p_unkn_A_rec_04.x - p_unkn_A_rec_03.x)

            // sin(π − x) equals sin x. This is the sine of the angle between sides 2 and 3, which
            // both meet at point 03; its sign follows the order in which the corners turn.
            val sinAlpha = sin(Math.PI - heightAlpha)

            // Same as heightAlpha but at corner 01, between sides 01→04 and 01→02, for the second
            // triangle 04-01-02.
            val heightAlphaWidth = atan2(p_unkn_A_rec_04.y - p_unkn_A_rec_01.y, p_unkn_A_rec_04.x - p_unkn_A_rec_01.x) -
                atan2(p_unkn_A_rec_02.y - p_unkn_A_rec_01.y, p_unkn_A_rec_02.x - p_unkn_A_rec_01.x)

            val sinBeta = sin(Math.PI - heightAlphaWidth)

            val consH = cons3DX(consD2, consD3, sinAlpha)

            val consV = cons3DX(consD1, consD4, sinBeta)

            // Quadrilateral area as the sum of the two triangles, whichever way the corners run
            val area = abs(consH + consV) * 0.5

            answerDialog!!.setContentView(R.layout.ans_a_pupup)
            answerDialog!!.setCancelable(false)
            answerDialog!!.findViewById<TextView>(R.id.txt_close_A).setOnClickListener(CloseClickListener(this@RecA))
            val ans = answerDialog!!.findViewById<TextView>(R.id.ans_A)
            // RoundingMode.UP rounds away from zero at the second decimal, so 4.001 shows as 4.01.
            // The value passes through Float before "%.2f" formats it.
            ans.text = String.format(
                "%.2f", BigDecimal(area.toString())
                    .setScale(2, RoundingMode.UP).toFloat()
            )

            val given = answerDialog!!.findViewById<TextView>(R.id.given_A)
            // Shows the entered text as typed, not the parsed number.
            given.text = L_kn_Dia_A_rec.text.toString()
            answerDialog!!.show()
        } catch (e: Exception) {

            // Any exception in the calculation or the dialog setup lands here and shows the same
            // message as empty input.
            Snackbar.make(root_layout_A_rec, getString(R.string.plzntr), Snackbar.LENGTH_LONG).show()
        }
    }
}
