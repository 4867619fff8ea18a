/*
 * Lets the user drag markers over an image to measure a four-sided shape's perimeter against a
 * reference line of known length. onCreate loads the image from the "asd" intent extra, sets up
 * mInterstitialAd and attaches a RectangleDragListener to each of the six markers. When the answer
 * button is pressed, it reads every marker's current x/y, converts the shape's pixel perimeter
 * into the user's unit, and shows the result in the reused dialog. If mInterstitialAd.a() is true,
 * the dialog waits for a b_2 callback; otherwise it opens at once.
 */
package com.cyriria.rlca.p

import a.d.b.a.a.b_2
import a.d.b.a.a.d_2
import a.d.b.a.a.j
import com.bumptech.glide.Glide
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
import com.cyriria.rlca.R.id as ViewIds
import app.base.BaseActivity
import app.shapes.ui.RectangleDragListener
import c.t.u
import com.google.android.material.snackbar.Snackbar
import com.cyriria.rlca.R
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class RecP : BaseActivity() {
    private lateinit var mInterstitialAd: j
    var offsetX = 0
    var offsetY = 0
    /**
     * Set in onCreate to the root RelativeLayout; it stays null until then.
     */
    var mainLayout: ViewGroup? = null
    /**
     * Created once in onCreate and reused on every press, with its content replaced each time.
     */
    private var dialog: Dialog? = null

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.rec_p)

        Glide.with(this)
            .load(intent.getStringExtra("asd"))
            .into(findViewById<ImageView>(ViewIds.mainImg_P_rec))

        u.a(
            this,
            getString(R.string.app_ad_id)
        )
        // mInterstitialAd is lateinit, so it must be set here, before any click can reach the
        // listener that reads it.
        mInterstitialAd = j(this)
        mInterstitialAd.a(getString(R.string.interstitial_ad_03))
        mInterstitialAd.a(d_2.a_2().a())

        dialog = Dialog(this)

        // A window feature has to be requested before any content is set on the dialog, and
        // setContentView only happens later, in the click handler.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mainLayout = findViewById<View>(R.id.main_win_P_Rect) as RelativeLayout

        // Each marker gets its own listener. The button reads the markers' x/y only at press time,
        // so it uses wherever they were last dragged.
        findViewById<ImageView>(ViewIds.pkn_P_rec_01).setOnTouchListener(RectangleDragListener(this))
        findViewById<ImageView>(ViewIds.pkn_P_rec_02).setOnTouchListener(RectangleDragListener(this))

        findViewById<ImageView>(ViewIds.p_unkn_p_rec_01).setOnTouchListener(RectangleDragListener(this))
        findViewById<ImageView>(ViewIds.p_unkn_P_rec_02).setOnTouchListener(RectangleDragListener(this))
        findViewById<ImageView>(ViewIds.p_unkn_P_rec_03).setOnTouchListener(RectangleDragListener(this))
        findViewById<ImageView>(ViewIds.p_unkn_P_rec_04).setOnTouchListener(RectangleDragListener(this))

        // Each length uses Pythagoras on view x/y. These are the views' top-left positions, so
        // equal-sized markers give the same distances as their centres would.
        findViewById<Button>(ViewIds.btn_ans_p_rec).setOnClickListener {
            // Side from marker 01 to marker 02.
            val unknLine_01 =
                sqrt(
                    (abs(findViewById<ImageView>(ViewIds.p_unkn_p_rec_01).x - findViewById<ImageView>(ViewIds.p_unkn_P_rec_02).x).toDouble().pow(2.0).toFloat()
                        + abs(findViewById<ImageView>(ViewIds.p_unkn_p_rec_01).y - findViewById<ImageView>(ViewIds.p_unkn_P_rec_02).y).toDouble()
                        .pow(2.0).toFloat()).toDouble()
                )
                    .toFloat()

            // Side from marker 04 back to marker 01, closing the loop 01→02→03→04→01.
            val unkn_line_03 =
                sqrt(
                    (abs(findViewById<ImageView>(ViewIds.p_unkn_p_rec_01).x - findViewById<ImageView>(ViewIds.p_unkn_P_rec_04).x).toDouble().pow(2.0).toFloat()
                        + abs(findViewById<ImageView>(ViewIds.p_unkn_p_rec_01).y - findViewById<ImageView>(ViewIds.p_unkn_P_rec_04).y).toDouble()
                        .pow(2.0).toFloat()).toDouble()
                )
                    .toFloat()

            val unkn_line_02 =
                sqrt((abs(findViewById<ImageView>(ViewIds.p_unkn_P_rec_02).x - findViewById<ImageView>(ViewIds.p_unkn_P_rec_03).x).toDouble().pow(2.0).toFloat()
                    + abs(findViewById<ImageView>(ViewIds.p_unkn_P_rec_02).y - findViewById<ImageView>(ViewIds.p_unkn_P_rec_03).y).toDouble()
                    .pow(2.0).toFloat()).toDouble()).toFloat()

            val unkn_line_04 =
                sqrt((abs(findViewById<ImageView>(ViewIds.p_unkn_P_rec_03).x - findViewById<ImageView>(ViewIds.p_unkn_P_rec_04).x).toDouble().pow(2.0).toFloat()
                    + abs(findViewById<ImageView>(ViewIds.p_unkn_P_rec_03).y - findViewById<ImageView>(ViewIds.p_unkn_P_rec_04).y).toDouble()
                    .pow(2.0).toFloat()).toDouble()).toFloat()


            // Example: markers at (0,0), (300,0), (300,200) and (0,200) give 300+200+300+200 =
            // 1000 px. With reference markers 100 px apart, finalUnkn is 10, and an entered 2.5
            // yields 25.00. If both reference markers overlap, knownLine is 0 and the float
            // division gives Infinity or NaN instead of throwing.
            val unknSumPro = unkn_line_03 + unkn_line_04 + unknLine_01 + unkn_line_02

            // The on-screen length of the reference line.
            // It converts pixel lengths into the user's unit.
            val knownLine =
                sqrt((abs(findViewById<ImageView>(ViewIds.pkn_P_rec_01).x - findViewById<ImageView>(ViewIds.pkn_P_rec_02).x).toDouble().pow(2.0).toFloat()
                    + abs(findViewById<ImageView>(ViewIds.pkn_P_rec_01).y - findViewById<ImageView>(ViewIds.pkn_P_rec_02).y).toDouble()
                    .pow(2.0).toFloat()).toDouble()).toFloat()

            // Perimeter of the unknown rectangle in units of the known reference line
            val finalUnkn = unknSumPro / knownLine


            // finalUnkn is fixed here at press time. Dragging markers before the callback runs
            // does not change it, but the EditText is read again inside the callback.
            if (mInterstitialAd.a()) {

                // Only empty text is rejected here. Non-numeric text such as "." passes and fails
                // later in toFloat, which the catch handles.
                if (findViewById<EditText>(ViewIds.L_kn_Dia_p_rec).text.length > 0) {
                    // The result dialog appears only when the b_2 object's a() is invoked, not
                    // directly from this click.
                    mInterstitialAd.b()
                    mInterstitialAd.a(object : b_2() {
                        override fun a() {
                            try {
                                // Entered reference length times the perimeter-to-reference ratio.
                                val kn = findViewById<EditText>(ViewIds.L_kn_Dia_p_rec).text.toString().toFloat() * finalUnkn

                                // Replacing the content on each press means the lookups below
                                // always find the views of this latest layout.
                                dialog!!.setContentView(R.layout.ans_p_pupup)
                                val txt_close_p = dialog!!.findViewById<View>(R.id.txt_close_p) as TextView
                                val ansP = dialog!!.findViewById<View>(R.id.ans_p) as TextView
                                val givenP = dialog!!.findViewById<View>(R.id.given_p) as TextView
                                txt_close_p.setOnClickListener { dialog!!.dismiss() }

                                // String.format uses the default locale, so the decimal separator
                                // can be a comma.
                                ansP.text =
                                    " " + String.format("%.2f", kn)
                                givenP.text =
                                    findViewById<EditText>(ViewIds.L_kn_Dia_p_rec).text.toString()

                                // Back and outside touches no longer close the dialog; txt_close_p
                                // is the way out.
                                dialog!!.setCancelable(false)
                                dialog!!.show()


                            } catch (e: Exception) {
                                // Same message as the empty-input case. Duration 0 equals
                                // Snackbar.LENGTH_LONG.
                                Snackbar.make(
                                    findViewById<LinearLayout>(ViewIds.root_layout_P_rec),
                                    getString(R.string.plzntr),
                                    0
                                )
                                    .show()
                            }
                        }
                    })
                } else {
                    // Reached when the reference field is empty, so no callback is registered.
                    Snackbar.make(
                        findViewById<LinearLayout>(ViewIds.root_layout_P_rec),
                        getString(R.string.plzntr),
                        0
                    )
                        .show()
                }
            } else {
                // Same check and computation as above, but the dialog opens immediately.
                if (findViewById<EditText>(ViewIds.L_kn_Dia_p_rec).text.length > 0) {

                    try {
                        val kn = findViewById<EditText>(ViewIds.L_kn_Dia_p_rec).text.toString().toFloat() * finalUnkn

                        dialog!!.setContentView(R.layout.ans_p_pupup)
                        val txt_close_p = dialog!!.findViewById<View>(R.id.txt_close_p) as TextView
                        val ansP = dialog!!.findViewById<View>(R.id.ans_p) as TextView
                        val givenP = dialog!!.findViewById<View>(R.id.given_p) as TextView
                        txt_close_p.setOnClickListener { dialog!!.dismiss() }

                        ansP.text =
                            " " + String.format("%.2f", kn)
                        givenP.text =
                            findViewById<EditText>(ViewIds.L_kn_Dia_p_rec).text.toString()
                        // Clears the window's default background so only the popup layout's own
                        // views are drawn. This branch does not call setCancelable(false).
                        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                        dialog!!.show()


                    } catch (e: Exception) {
                        Snackbar.make(
                            findViewById<LinearLayout>(ViewIds.root_layout_P_rec),
                            getString(R.string.plzntr),
                            0
                        )
                            .show()
                    }
                } else {
                    Snackbar.make(
                        findViewById<LinearLayout>(ViewIds.root_layout_P_rec),
                        getString(R.string.plzntr),
                        0
                    )
                        .show()
                }
            }
        }

    }

    override fun onDestroy() {
        // The answer dialog's window goes with the activity.
        dialog?.dismiss()
        // The dialog is dismissed first, so the base activity's teardown runs last.
        super.onDestroy()
    }
}
