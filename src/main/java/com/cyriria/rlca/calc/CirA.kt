/*
 * Measures a circle's area on an image: the image named by the intent extra "asd" is loaded with
 * Glide, and the user drags four markers over it. Two markers span a length whose real value the
 * user types in, and two span the circle's diameter. The answer button scales the diameter by the
 * ratio of the two on-screen gaps, converts it to an area and shows it in a reused dialog. The
 * click may first go through mRewardedVideoAd or mInterstitialAd, whose callbacks then run the
 * same calculation.
 */
package com.cyriria.rlca.calc

import a.d.b.a.a.d_2
import a.d.b.a.a.j
import a.d.b.a.a.y.b_2
import a.d.b.a.a.y.c_2
import a.d.b.a.f.a.ag
import com.bumptech.glide.Glide
import a.d.b.a.f.a.xf
import com.cyriria.rlca.R.id as ViewIds
import app.base.BaseActivity
import android.annotation.SuppressLint
import android.app.Dialog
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
import app.shapes.CircleDragListener
import app.shapes.CloseClickListener
import c.t.u
import com.google.android.material.snackbar.Snackbar
import com.cyriria.rlca.R
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class CirA : BaseActivity() {
    /**
     * Set in onCreate from u.a(this) and cast to ag wherever it is used; onCreate runs before the
     * lifecycle methods below that read it.
     */
    private lateinit var mRewardedVideoAd: b_2
    private lateinit var mInterstitialAd: j
    /**
     * Created once in onCreate and reused; each result replaces its content view, so only the
     * latest answer is shown.
     */
    var dialog: Dialog? = null

    var offsetX :Int =0

    var offsetY :Int =0

    lateinit var mainLayout: ViewGroup

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cir_a)
        Glide.with(this).load(intent.getStringExtra("asd")).into( getView(ViewIds.mainImg_A_Cir) as ImageView)

        /*ads**/
        u.a(this, getString(R.string.app_ad_id))
        mInterstitialAd = j(this)
        mInterstitialAd.a(getString(R.string.interstitial_ad_01))
        mInterstitialAd.a(d_2.a_2().a())

        mRewardedVideoAd = u.a(this)
        (mRewardedVideoAd as ag).a(getString(R.string.reworded_video_ad_03), d_2.a_2().a().a)
        /*ads**/

        dialog = Dialog(this)
        // The title is removed before any content is set on the dialog.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mainLayout = findViewById(R.id.main_windo_A_Cir) as RelativeLayout
        (getView(ViewIds.pkn_A_Cir01)as ImageView).setOnTouchListener(CircleDragListener(this))
        (getView(ViewIds.pkn_A_Cir02)as ImageView).setOnTouchListener(CircleDragListener(this))
        (getView(ViewIds.punkn_A_Cir01)as ImageView).setOnTouchListener(CircleDragListener(this))
        (getView(ViewIds.punkn_A_Cir02)as ImageView).setOnTouchListener(CircleDragListener(this))

        (getView(ViewIds.btn_ans_A_Cir)as Button).setOnClickListener(object:View.OnClickListener{
            // Works in two stages. The first try reads marker positions and the typed length, and
            // on failure shows a snackbar and stops. The second try builds and shows the dialog.
            // Every caller passes this activity as context.
            private fun showResult(context:CirA) {
                context.run {
                    val diameterSquared = try {
                        val knownX1 = (getView(ViewIds.pkn_A_Cir01) as ImageView).x
                        val knownX2 = (getView(ViewIds.pkn_A_Cir02) as ImageView).x
                        val knownY1 = (getView(ViewIds.pkn_A_Cir01) as ImageView).y
                        val knownY2 = (getView(ViewIds.pkn_A_Cir02) as ImageView).y
                        // Straight-line pixel distance between the two reference markers, from
                        // their view x and y.
                        val knownGap = sqrt(((abs(knownX1 - knownX2)).pow(2)) + ((abs(knownY1- knownY2)).pow(2)))
                        val measuredX1 = (getView(ViewIds.punkn_A_Cir01) as ImageView).x
                        val measuredX2 = (getView(ViewIds.punkn_A_Cir02) as ImageView).x
                        val measuredY1 = (getView(ViewIds.punkn_A_Cir01) as ImageView).y
                        val measuredY2 = (getView(ViewIds.punkn_A_Cir02) as ImageView).y
                        val measuredGap = sqrt(((abs(measuredX1 - measuredX2)).pow(2)) + ((abs(measuredY1- measuredY2)).pow(2)))
                        // Empty or non-numeric text in the length field throws here and lands in
                        // the catch below. Example: reference markers 100 px apart, diameter
                        // markers 50 px apart and 10 typed in give a diameter of 5 and a squared
                        // diameter of 25.
                        val given = (getView(ViewIds.L_un_A_cir)as EditText).text.toString().toFloat()
                        (measuredGap/knownGap * given).pow(2)
                    } catch (e: Exception) {
                        Snackbar.make(getView(ViewIds.root_layout_A_cir)as LinearLayout,context.getString(R.string.plzntr), Snackbar.LENGTH_LONG).show()
                        // run is inline, so this return leaves showResult itself and no dialog is
                        // shown.
                        return
                    }.toDouble()

                    try {
                        // Circle area from a diameter: pi/4 times the squared diameter. With a
                        // squared diameter of 4 this gives about 3.14.
                        val area = PI / 4 * diameterSquared
                        dialog!!.setContentView(R.layout.ans_a_pupup)
                        // Back presses and outside touches don't dismiss the dialog; the close
                        // label below is the only click handler this class attaches to it.
                        dialog!!.setCancelable(false)
                        val result = dialog!!.findViewById(R.id.given_A) as TextView
                        // Echoes the typed reference length, not the computed diameter.
                        result.text = (getView(ViewIds.L_un_A_cir)as EditText).text.toString()
                        val ans = dialog!!.findViewById(R.id.ans_A) as TextView
                        // Continuing the example, pi/4 times 25 is 19.63495..., which
                        // RoundingMode.UP raises to 19.64. If the reference markers overlap, the
                        // float division yields NaN or infinity, BigDecimal cannot parse that
                        // text, and the catch below shows the snackbar.
                        ans.text=String.format("%.2f",BigDecimal(area.toString()).setScale(2, RoundingMode.UP).toFloat())
                        val close =dialog!!.findViewById(R.id.txt_close_A)as TextView
                        close.setOnClickListener(CloseClickListener(context))

                        dialog!!.show()
                    } catch (e: Exception) {
                        Snackbar.make(getView(ViewIds.root_layout_A_cir)as LinearLayout, context.getString(R.string.plzntr), Snackbar.LENGTH_LONG).show()
                    }
                }
            }
            // Tries three paths in order and runs only one. mRewardedVideoAd is used when its a()
            // returns true and the length field is non-empty, then mInterstitialAd under the same
            // two conditions, otherwise the result is shown directly. The ad paths return at once
            // and leave showResult to their callbacks.
            override fun onClick(view: View?) {
                if ((mRewardedVideoAd as ag).a() &&(getView(ViewIds.L_un_A_cir)as EditText).text.length>0) {
                    (mRewardedVideoAd as ag).b()
                    (mRewardedVideoAd as ag).a(object : c_2 {
                        override fun D() {

                        }

                        override fun B() {

                        }

                        override fun c0() {
                            return
                        }

                        // Z and a(reward) both compute and show the result; D, B, c0, i0 and d0 do
                        // nothing.
                        override fun Z() {
                            showResult(this@CirA)
                        }

                        override fun i0() {

                        }

                        // Repeats the same d_2 builder call made on mInterstitialAd in onCreate;
                        // no result is shown on this path.
                        override fun c(errorCode: Int) {
                            mInterstitialAd.a(d_2.a_2().a())
                        }

                        override fun a(reward: xf?) {
                            showResult(this@CirA)
                        }

                        override fun d0() {
                            return
                        }
                    })
                    return
                }
                if (mInterstitialAd.a()&&(getView(ViewIds.L_un_A_cir)as EditText).text.length>0) {
                    mInterstitialAd.b()
                    // Anonymous subclass of a.d.b.a.a.b_2 whose a() shows the result.
                    mInterstitialAd.a(object : a.d.b.a.a.b_2() {
                        override fun a() {
                            showResult(this@CirA)
                        }
                    })
                    return
                }
                (getView(ViewIds.L_un_A_cir)as EditText).run {
                    // Reached when neither ad branch applies; an empty field gets the snackbar,
                    // while non-numeric text is caught inside showResult.
                    if (text.length>0){
                        showResult(this@CirA)
                    }else{
                        Snackbar.make(getView(ViewIds.root_layout_A_cir)as LinearLayout,
                            this@CirA.getString(R.string.plzntr), Snackbar.LENGTH_LONG).show()
                    }
                }
            }
        })

    }

    /**
     * Created on first use by getView and maps view ids to what findViewById returned.
     */
    private var viewCache: HashMap<Int, View>? = null

    fun getView(id:Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A lookup that found nothing leaves the entry reading as null, so the next call searches
        // again.
        if (viewCache!![id] == null)viewCache!![id] = findViewById(id)
        return viewCache!![id]
    }

    override fun onDestroy() {
        super.onDestroy()
        (mRewardedVideoAd as ag).a(this)

    }

    /**
     * Passes this activity to mRewardedVideoAd's b; onResume and onDestroy do the same with c and
     * a.
     */
    override fun onPause() {
        super.onPause()
        (mRewardedVideoAd as ag).b(this)
    }

    override fun onResume() {
        super.onResume()
        (mRewardedVideoAd as ag).c(this)
    }
}
