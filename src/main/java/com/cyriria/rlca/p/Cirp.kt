/*
 * Lets the user place two pairs of image markers over an image loaded from the launching intent's
 * "asd" extra. When the answer button is tapped, it turns a typed length into a result shown in a
 * popup dialog. The click handler measures the straight-line distance within each marker pair from
 * the views' x and y, divides the second by the first, multiplies that ratio by the input and by
 * pi, and formats the value to two decimals. Views are looked up through a per-activity id cache,
 * and one Dialog built in onCreate is refilled on each answer. Empty or unparsable input shows a
 * Snackbar instead of the dialog.
 */
package com.cyriria.rlca.p

import a.d.b.a.a.b_2
import a.d.b.a.a.d_2
import a.d.b.a.a.j
import com.bumptech.glide.Glide
import com.cyriria.rlca.R.id as ViewIds
import app.base.BaseActivity
import app.shapes.ui.CircleDragListener
import android.annotation.SuppressLint
import android.app.Dialog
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
import c.t.u
import com.google.android.material.snackbar.Snackbar
import com.cyriria.rlca.R
import kotlin.math.pow
import kotlin.math.sqrt

class Cirp : BaseActivity() {
    private val viewCache = HashMap<Int, View?>()

    /**
     * getOrPut also reruns findViewById when the stored value is null, so an id missing from the
     * layout is looked up again on each call rather than cached as absent.
     */
    fun getCachedView(id: Int): View? =
        viewCache.getOrPut(id) { findViewById(id) }

    var offsetX = 0
    var offsetY = 0
    var mainLayout: ViewGroup? = null
    var dialog: Dialog? = null
    lateinit var mInterstitialAd: j
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cirp)
        Glide.with(this@Cirp).load(intent.getStringExtra("asd")).into(getCachedView(ViewIds.mainImg_P_Cir) as ImageView)
        // Created once and reused; each answer replaces its content view, so the popup layout is
        // inflated anew on every click.
        dialog = Dialog(this@Cirp)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE) //for hiding title
        u.a(this, getString(R.string.app_ad_id))
        mInterstitialAd = j(this)
        mInterstitialAd!!.a(getString(R.string.interstitial_ad_01))
        mInterstitialAd!!.a(d_2.a_2().a())
        Glide.with(this@Cirp).load(intent.getStringExtra("asd")).into(getCachedView(ViewIds.mainImg_P_Cir) as ImageView)
        mainLayout = findViewById<View>(R.id.main_windo_P_Cir) as RelativeLayout
        (getCachedView(ViewIds.pkn_P_Cir01) as ImageView).setOnTouchListener(CircleDragListener(this@Cirp))
        (getCachedView(ViewIds.pkn_P_Cir02) as ImageView).setOnTouchListener(CircleDragListener(this@Cirp))
        (getCachedView(ViewIds.punkn_P_Cir01) as ImageView).setOnTouchListener(CircleDragListener(this@Cirp))
        (getCachedView(ViewIds.punkn_P_Cir02) as ImageView).setOnTouchListener(CircleDragListener(this@Cirp))
        (getCachedView(ViewIds.btn_ans_P_Cir) as Button).setOnClickListener {
            // Euclidean distance between the first pair's view positions; markers at (0,0) and
            // (30,40) give 50. Taking abs before squaring does not change the result.
            val pkndistance = sqrt(
                (kotlin.math.abs((getCachedView(ViewIds.pkn_P_Cir01) as ImageView).x - (getCachedView(ViewIds.pkn_P_Cir02) as ImageView).x)
                    .toDouble().pow(2.0).toFloat()) + (kotlin.math.abs((getCachedView(ViewIds.pkn_P_Cir01) as ImageView).y - (getCachedView(ViewIds.pkn_P_Cir02) as ImageView).y)
                    .toDouble().pow(2.0).toFloat())).toDouble().toFloat()
            // Same distance for the second pair; with markers at (0,0) and (60,80) it is 100, so
            // scale becomes 2. Two coincident first-pair markers make the divisor zero, which
            // Float division turns into Infinity or NaN without throwing.
            val pn_distance = sqrt(
                ((kotlin.math.abs((getCachedView(ViewIds.punkn_P_Cir01) as ImageView).x - (getCachedView(ViewIds.punkn_P_Cir02) as ImageView).x)
                    .toDouble().pow(2.0)).toFloat() + (kotlin.math.abs((getCachedView(ViewIds.punkn_P_Cir01) as ImageView).y - (getCachedView(ViewIds.punkn_P_Cir02) as ImageView).y)
                    .toDouble().pow(2.0).toFloat())))
                .toDouble()
                .toFloat()
            // scale of the second marker pair against the first
            val scale = pn_distance / pkndistance
            // This path is taken only when j's a() returns true and the field holds text. The
            // result is then computed inside the b_2 object passed to a(...), not immediately.
            if (mInterstitialAd!!.a() && (getCachedView(ViewIds.L_un_P_cir) as EditText).text.length > 0) {
                mInterstitialAd!!.b()
                mInterstitialAd!!.a(object : b_2() {
                    override fun a() {
                        try {
                            // With scale 2 and input "5" this gives pi times 10, about 31.42.
                            // toFloat throws on text such as "abc", which lands in the catch and
                            // shows the Snackbar.
                            val area =
                                Math.PI * (scale * (getCachedView(ViewIds.L_un_P_cir) as EditText).text.toString()
                                    .toFloat())
                            // The content must be set before the lookups below, since the three
                            // TextViews exist only in this layout.
                            dialog!!.setContentView(R.layout.ans_p_pupup)
                            val text = dialog!!.findViewById<View>(R.id.txt_close_p) as TextView
                            val ans_p = dialog!!.findViewById<View>(R.id.ans_p) as TextView
                            val given_p = dialog!!.findViewById<View>(R.id.given_p) as TextView
                            text.setOnClickListener(View.OnClickListener { v: View? ->
                                dialog!!.dismiss()
                            })
                            // The format uses the default locale, so the decimal separator may be
                            // a comma; the value is shown after a leading space.
                            ans_p.setText(" " + String.format("%.2f", area))
                            given_p.setText((getCachedView(ViewIds.L_un_P_cir) as EditText).text.toString())
                            // Here the dialog ignores back presses and outside taps, leaving the
                            // close text as the only way out. The other branch leaves cancelable
                            // unchanged but makes the window background transparent.
                            dialog!!.setCancelable(false)
                            dialog!!.show()
                        } catch (e: Exception) {
                            Snackbar.make(
                                getCachedView(ViewIds.root_layout_P_cir) as LinearLayout,
                                getString(R.string.plzntr),
                                Snackbar.LENGTH_LONG
                            ).show()
                        }
                    }

                    // This override calls a(...) again with the same d_2.a_2().a() chain used in
                    // onCreate.
                    override fun a(errorCode: Int) {
                        mInterstitialAd!!.a(d_2.a_2().a())
                    }
                })
            } else {
                // Reached when j's a() is false; the result is shown right away using the same
                // formula and popup.
                if ((getCachedView(ViewIds.L_un_P_cir) as EditText).text.length > 0) {
                    try {
                        val area =
                            Math.PI * (scale * (getCachedView(ViewIds.L_un_P_cir) as EditText).text.toString()
                                .toFloat())
                        dialog!!.setContentView(R.layout.ans_p_pupup)
                        val text = dialog!!.findViewById<View>(R.id.txt_close_p) as TextView
                        val ans_p = dialog!!.findViewById<View>(R.id.ans_p) as TextView
                        val given_p = dialog!!.findViewById<View>(R.id.given_p) as TextView
                        text.setOnClickListener(View.OnClickListener { v: View? ->
                            dialog!!.dismiss()
                        })
                        ans_p.setText(" " + String.format("%.2f", area))
                        given_p.setText((getCachedView(ViewIds.L_un_P_cir) as EditText).text.toString())
                        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog!!.show()
                    } catch (e: Exception) {
                        Snackbar.make(
                            getCachedView(ViewIds.root_layout_P_cir) as LinearLayout,
                            getString(R.string.plzntr),
                            Snackbar.LENGTH_LONG
                        ).show()
                    }
                } else {
                    // An empty field gets the same Snackbar as a parse failure, and no dialog is
                    // shown.
                    Snackbar.make(getCachedView(ViewIds.root_layout_P_cir) as LinearLayout, getString(R.string.plzntr), Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }
}
