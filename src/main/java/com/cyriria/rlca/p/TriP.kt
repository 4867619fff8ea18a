/*
 * Computes a triangle's perimeter from markers the user drags on screen: three p_unkn markers are
 * the corners and two pkn markers are the ends of a reference segment whose real length is typed
 * into L_kn_Dia_p_tri. onCreate loads the background image from the "asd" intent extra, sets up
 * mInterstitialAd, attaches drag listeners and wires the answer button. showAnswer measures each
 * side in pixels, scales it by the entered length over the reference segment's pixel length, sums
 * the results, rounds to two decimals and shows them in answerDialog. answerDialog is created in
 * onCreate, so showAnswer must not run before it.
 */
package com.cyriria.rlca.p

import a.d.b.a.a.b_2
import a.d.b.a.a.d_2
import a.d.b.a.a.j
import com.bumptech.glide.Glide
import app.base.BaseActivity
import app.shapes.ui.TriangleDragListener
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
import kotlinx.android.synthetic.main.tri_p.*
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class TriP : BaseActivity() {
    /**
     * Reused for every answer; showAnswer replaces its content view each time.
     */
    var answerDialog: Dialog? = null

    lateinit var mInterstitialAd: j

    var mainLayout: ViewGroup? = null

    var offsetX = 0

    var offsetY = 0


    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tri_p)
        Glide.with(this).load(intent.getStringExtra("asd")).into(mainImg_P_tri)

     u.a(this, getString(R.string.app_ad_id));
        mInterstitialAd = j(this)
        mInterstitialAd.a(getString(R.string.interstitial_ad_02))
        mInterstitialAd.a(d_2.a_2().a())

        answerDialog = Dialog(this)
        answerDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mainLayout = findViewById<View>(R.id.main_win_P_Tri) as RelativeLayout
        // Each marker gets its own listener instance; the two pkn markers define the reference
        // segment.
        pkn_P_tri_01.setOnTouchListener(TriangleDragListener(this))
        pkn_P_tri_02.setOnTouchListener(TriangleDragListener(this))
        p_unkn_p_tri_01.setOnTouchListener(TriangleDragListener(this))
        p_unkn_P_tri_02.setOnTouchListener(TriangleDragListener(this))
        p_unkn_P_tri_03.setOnTouchListener(TriangleDragListener(this))

        btn_ans_p_tri.setOnClickListener {
            // Empty input falls through to the else branch and gets the snackbar, whatever a()
            // returns.
            if (getInterstitialAd(this).a() && L_kn_Dia_p_tri.text.isNotEmpty()) {
                getInterstitialAd(this).b()
                // Here the answer is shown only from the callback's a(), not directly after b().
                getInterstitialAd(this).a(object : b_2() {

                    override fun a() {
                        showAnswer(this@TriP)
                    }
                })
            } else {
                if (L_kn_Dia_p_tri.text.isNotEmpty()) {
                    showAnswer(this)
                } else
                    Snackbar.make(root_layout_P_tri, getString(R.string.plzntr), Snackbar.LENGTH_LONG)
                        .show()
            }
        }
    }

    fun getInterstitialAd(p: TriP): j{
        return p.mInterstitialAd
    }

    fun showAnswer(p: TriP) {
        try {
            val posX1 = p.p_unkn_p_tri_01.x
            val posY1 = p.p_unkn_p_tri_01.y
            val posX2 = p.p_unkn_P_tri_02.x
            val posY2 = p.p_unkn_P_tri_02.y
            val posX3 = p.p_unkn_P_tri_03.x
            val posY3 = p.p_unkn_P_tri_03.y

            // Euclidean pixel distance between corners 1 and 2; corners at (0,0) and (30,40) give
            // q = 50.
            val xdiff1 = abs(posX1 - posX2).toDouble()
            val xnew1 = xdiff1.pow(2.0).toFloat()
            val ydiff1 = abs(posY1 - posY2).toDouble()
            val ynew1 = ydiff1.pow(2.0).toFloat()
            val q = sqrt((xnew1 + ynew1).toDouble()).toFloat()

            val xdiff2 = abs(posX1 - posX3).toDouble()
            val xnew2 = xdiff2.pow(2.0).toFloat()
            val ydiff2 = abs(posY1 - posY3).toDouble()
            val ynew2 = ydiff2.pow(2.0).toFloat()
            val r = sqrt((xnew2 + ynew2).toDouble()).toFloat()

            val xdiff3 = abs(posX2 - posX3).toDouble()
            val xnew3 = xdiff3.pow(2.0).toFloat()
            val ydiff3 = abs(posY2 - posY3).toDouble()
            val ynew3 = ydiff3.pow(2.0).toFloat()
            val s = sqrt((xnew3 + ynew3).toDouble()).toFloat()

            val BCX = p.pkn_P_tri_01.x
            val BCY = p.pkn_P_tri_01.y
            val ACX = p.pkn_P_tri_02.x
            val ACY = p.pkn_P_tri_02.y

            val xdiff4 = abs(BCX - ACX).toDouble()
            val xnew4 = xdiff4.pow(2.0).toFloat()
            val ydiff4 = abs(BCY - ACY).toDouble()
            val ynew4 = ydiff4.pow(2.0).toFloat()
            // Pixel length of the reference segment; for sides of 50, 30 and 40 px with a 100 px
            // reference and an entered 10, the perimeter is 5 + 3 + 4 = 12. If both pkn markers
            // coincide this is 0, the sum becomes Infinity or NaN, and BigDecimal throws, so the
            // catch shows the snackbar.
            val totalHypo = sqrt((xnew4 + ynew4).toDouble()).toFloat()
            // Non-numeric text throws NumberFormatException, which is caught below.
            val givenLength =  p.L_kn_Dia_p_tri.text.toString().toFloat()
            // Perimeter: each on-screen side scaled by the entered length of the reference segment
            val pinUnknown = ((q / totalHypo)* givenLength) +
            (r / totalHypo)* givenLength +
            (s / totalHypo)* givenLength
            p.answerDialog!!.setContentView(R.layout.ans_p_pupup)

            val closeText = p.answerDialog!!.findViewById<View>(R.id.txt_close_p) as TextView
            val ans = p.answerDialog!!.findViewById<View>(R.id.ans_p) as TextView
            val givenText = p.answerDialog!!.findViewById<View>(R.id.given_p) as TextView
            closeText.setOnClickListener {
                // Cancels this activity's own dialog, which is the same object as p.answerDialog
                // when p is this.
                answerDialog?.cancel()
            }
            // RoundingMode.UP rounds away from zero, so 12.341 shows as "12.35"; String.format
            // uses the default locale's decimal separator.
            val roundoff = String.format("%.2f",
                BigDecimal(pinUnknown.toString()).setScale(2, RoundingMode.UP).toFloat())
            ans.text = roundoff
            givenText.text = p.L_kn_Dia_p_tri.text.toString()
            // Back and outside taps do nothing, so only the close text dismisses the dialog.
            p.answerDialog!!.setCancelable(false)
            p.answerDialog!!.show()
        } catch (e: Exception) {
            Snackbar.make(
                p.root_layout_P_tri,
                p.getString(R.string.plzntr),
                Snackbar.LENGTH_LONG
            ).show()
        }
    }
}
