/*
 * Measures a triangle's area over a photo. The image URI from the intent extra is loaded into the
 * main view, the user drags two reference markers and three vertex markers, types the real length
 * between the reference markers, and presses the answer button. The click handler requires that
 * text and then goes through rewardedVideoAd or interstitialAd, or calls showResult directly.
 * showResult converts on-screen distances to real lengths using the typed value, applies Heron's
 * formula and shows the area in the shared resultDialog, falling back to a snackbar on any
 * exception.
 */
package com.cyriria.rlca.calc

import a.d.b.a.a.j
import a.d.b.a.a.y.b_2
import a.d.b.a.f.a.ag
import a.d.b.a.f.a.xf
import com.cyriria.rlca.R.id as ViewIds
import app.base.BaseActivity
import app.shapes.CloseClickListener
import app.shapes.TriangleDragListener

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.google.android.material.snackbar.Snackbar
import com.cyriria.rlca.R

import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.pow
import kotlin.math.sqrt

class TriA : BaseActivity() {

    var offsetX = 0
    var offsetY = 0
    lateinit var mainLayout: ViewGroup
    /**
     * Created once in onCreate and refilled by every showResult call, so repeated presses reuse
     * the same dialog.
     */
    var resultDialog: android.app.Dialog? = null

    // Ad objects
    private lateinit var rewardedVideoAd: b_2
    private lateinit var interstitialAd: j
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tria)
        var imageUri = intent.getStringExtra("asd")
        val imageView: ImageView = findViewById(ViewIds.mainImg_A_tri)
        com.bumptech.glide.Glide.with(this).load(imageUri).into(imageView)

        // ======================== Inititlizations of Ads
        c.t.u.a(this, getString(R.string.app_ad_id))
        rewardedVideoAd = c.t.u.a(this)
        val rewardedVideoAdId: String = getString(R.string.reworded_video_ad_02)
        val adRequest: a.d.b.a.a.d_2 = a.d.b.a.a.d_2.a_2().a()
        (rewardedVideoAd!! as ag).a(rewardedVideoAdId, adRequest.a)
        interstitialAd = j(this)
        val interstitialAdId = getString(R.string.interstitial_ad_02)
        interstitialAd!!.a(interstitialAdId)
        interstitialAd!!.a(a.d.b.a.a.d_2.a_2().a()) // new adRequest to load add
        // ============================= Ads;
        resultDialog = android.app.Dialog(this)
        // Android requires window features to be requested before content is set, and showResult
        // sets the content later, so this call must stay ahead of it.
        resultDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mainLayout = findViewById<RelativeLayout>(R.id.main_win_A_Tri)
        // add the listener
        findViewById<ImageView>(ViewIds.pkn_A_tri_01).setOnTouchListener(TriangleDragListener(this))
        findViewById<ImageView>(ViewIds.pkn_A_tri_02).setOnTouchListener(TriangleDragListener(this))
        findViewById<ImageView>(ViewIds.p_unkn_A_tri_01).setOnTouchListener(TriangleDragListener(this))
        findViewById<ImageView>(ViewIds.p_unkn_A_tri_02).setOnTouchListener(TriangleDragListener(this))
        findViewById<ImageView>(ViewIds.p_unkn_A_tri_03).setOnTouchListener(TriangleDragListener(this))

        findViewById<Button>(ViewIds.btn_ans_A_tri).setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Every branch that reaches showResult first checks that L_kn_Dia_A_tri is
                    // non-empty, and only an empty field reaches the snackbar here. Non-numeric
                    // text passes this check and is caught inside showResult instead.
                    if ((rewardedVideoAd!! as ag).a() &&(findViewById<EditText>(ViewIds.L_kn_Dia_A_tri)).text.isNotEmpty()) {
                        (rewardedVideoAd!! as ag).b()
                        (rewardedVideoAd!! as ag).a(object : a.d.b.a.a.y.c_2 {
                            override fun d0() {}
                            override fun c0() {}
                            // Builds a fresh request rather than reusing the one from onCreate,
                            // then hands it to interstitialAd.
                            override fun c(errorCode: Int) {
                                var adRequest : a.d.b.a.a.d_2 = a.d.b.a.a.d_2.a_2().a()
                                interstitialAd!!.a(adRequest)
                            }
                            override fun B() {}
                            // Both this callback and Z lead to showResult.
                            override fun a(error: xf) {
                            showResult(this@TriA)
                            }
                            override fun i0() {}
                            override fun Z() {
                                showResult(this@TriA)
                            }
                            override fun D() {}

                        }

                        )
                    } else if (interstitialAd!!.a() && (findViewById<EditText>(ViewIds.L_kn_Dia_A_tri)).text.isNotEmpty()) {
                        interstitialAd!!.b()
                        interstitialAd!!.a(object : a.d.b.a.a.b_2() {
                            override fun a() {
                                showResult(this@TriA)
                            }
                        })
                    } else if ((findViewById<EditText>(ViewIds.L_kn_Dia_A_tri)).text.isNotEmpty()) {
                        // No callback is involved on this path, so the result appears at once.
                        showResult(this@TriA)
                    } else {
                            Snackbar.make(
                                findViewById<LinearLayout>(ViewIds.root_layout_A_tri),
                                getString(R.string.plzntr), 
                                Snackbar.LENGTH_LONG
                            ).show()
                    }
                }
            }
        )
    }

    /**
     * onDestroy, onPause and onResume each pass the activity to rewardedVideoAd, through a, b and
     * c respectively, in step with the lifecycle.
     */
    override fun onDestroy() {
        super.onDestroy()
        (rewardedVideoAd!! as ag).a(this)
    }

    override fun onPause() {
        super.onPause()
        (rewardedVideoAd!! as ag).b(this)
    }
    override fun onResume() {
        super.onResume()
        (rewardedVideoAd!! as ag).c(this)
    }
    companion object {
        /**
         * Takes the activity explicitly so the listener callbacks can call it. It reads all
         * positions and text at call time, so it reflects wherever the markers were last dragged.
         */
        fun showResult(activity:TriA) {
            try{
                // Distances are Euclidean and are measured between the views' x/y positions. That
                // is the same corner of each marker, so the pixel side lengths stay comparable.
                val xTemp =
                    (activity.findViewById<ImageView>(ViewIds.p_unkn_A_tri_01).x - activity.findViewById<ImageView>(ViewIds.p_unkn_A_tri_02).x).pow(2) +
                            (activity.findViewById<ImageView>(ViewIds.p_unkn_A_tri_01).y - activity.findViewById<ImageView>(ViewIds.p_unkn_A_tri_02).y).pow(2)
                val xSize = Math.sqrt(xTemp.toDouble()).toFloat()
                val ySize = sqrt(
                    (activity.findViewById<ImageView>(ViewIds.p_unkn_A_tri_01).x - activity.findViewById<ImageView>(ViewIds.p_unkn_A_tri_03).x).pow(
                        2
                    ) +
                            (activity.findViewById<ImageView>(ViewIds.p_unkn_A_tri_01).y - activity.findViewById<ImageView>(ViewIds.p_unkn_A_tri_03).y).pow(
                                2
                            )
                )
                val zSize = sqrt(
                    (activity.findViewById<ImageView>(ViewIds.p_unkn_A_tri_02).x - activity.findViewById<ImageView>(ViewIds.p_unkn_A_tri_03).x).pow(
                        2
                    ) +
                            (activity.findViewById<ImageView>(ViewIds.p_unkn_A_tri_02).y - activity.findViewById<ImageView>(ViewIds.p_unkn_A_tri_03).y).pow(
                                2
                            )
                )
                // xSizeI is the on-screen reference distance. If the two reference markers overlap
                // it is 0, the float divisions below yield Infinity or NaN, area becomes NaN, and
                // the BigDecimal constructor throws, which lands in the catch.
                val xSizeI = Math.sqrt(
                    ((activity.findViewById<ImageView>(ViewIds.pkn_A_tri_01).x - activity.findViewById<ImageView>(ViewIds.pkn_A_tri_02).x).pow(
                        2
                    ) +
                            (activity.findViewById<ImageView>(ViewIds.pkn_A_tri_01).y - activity.findViewById<ImageView>(ViewIds.pkn_A_tri_02).y).pow(
                                2
                            )).toDouble()
                ).toFloat()
                val dI = activity.findViewById<EditText>(ViewIds.L_kn_Dia_A_tri).text.toString().toFloat()
                // Scale the on-screen side lengths by the known reference length
                val xC = (xSize / xSizeI) * dI
                val yC = (ySize / xSizeI) * dI
                val zC = (zSize / xSizeI) * dI
                // Heron's formula
                val s = (xC + yC + zC) / 2
                val area =
                    Math.sqrt(((s) * (s - xC) * (s - yC) * (s - zC)).toDouble()).toFloat()
            // Fill the result dialog
            activity.resultDialog!!.setContentView(R.layout.ans_a_pupup)
            activity.resultDialog!!.setCancelable(false)

            val btnFinish = activity.resultDialog!!.findViewById<TextView>(R.id.txt_close_A)
            val pSize = activity.resultDialog!!.findViewById<TextView>(R.id.ans_A)
            val givenSize = activity.resultDialog!!.findViewById<TextView>(R.id.given_A)

            btnFinish.setOnClickListener(CloseClickListener(activity))
            // Rounds up at three decimals before the %.2f formatting, so 6.0012 becomes 6.002 and
            // is shown as 6.00.
            val zSizeRounded = BigDecimal(area.toString()).setScale(3, RoundingMode.UP)
            pSize.text = java.lang.String.format("%.2f", zSizeRounded.toFloat())
            // Shows the typed reference length beside the computed area.
            givenSize.text = activity.findViewById<EditText>(ViewIds.L_kn_Dia_A_tri).text.toString()
            // A transparent window background leaves only the popup layout itself visible.
            activity.resultDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            activity.resultDialog!!.show()
            }
            catch (ex: Exception){
                // Any failure, such as text that toFloat cannot parse or a NaN area, shows the
                // same message as an empty field.
                val snackBar =
                    Snackbar.make(
                            activity.findViewById<LinearLayout>(ViewIds.root_layout_A_tri),
                            activity. getString(R.string.plzntr), Snackbar.LENGTH_LONG
                            )
                snackBar.show()
                return
            }

        }
    }
}
