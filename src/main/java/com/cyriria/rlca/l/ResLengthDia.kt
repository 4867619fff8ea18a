/*
 * Estimates a real length from a photo by proportion, using straight-line marker distances. The
 * image named by the "asd" intent extra is loaded under four markers, each given a
 * LengthDragListener. Tapping the answer button compares the distance between the measured pair
 * with the distance between the reference pair, whose real length the user typed, and uses both x
 * and y. The scaled value is shown in a reused title-less dialog, and empty or unparsable input
 * produces a Snackbar.
 */
package com.cyriria.rlca.l

import app.base.BaseActivity
import app.gallery.LengthDragListener
import com.bumptech.glide.Glide
import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.cyriria.rlca.R

class ResLengthDia : BaseActivity() {

    var dialog: Dialog? = null
    var container: ViewGroup? = null
    var xDelta = 0
    var yDelta = 0

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_res__length__dia)

        // A single dialog serves every click. The no-title feature has to be requested before
        // content is first set, which is why it sits here ahead of any setContentView.
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        Glide.with(this)
            .load(intent.getStringExtra("asd"))
            .into(findViewById<ImageView>(R.id.mainImg_Dia))
        container = findViewById<View>(R.id.main_windo_Dia) as RelativeLayout

        findViewById<ImageView>(R.id.pkn01).setOnTouchListener(LengthDragListener(this))
        findViewById<ImageView>(R.id.pkn02).setOnTouchListener(LengthDragListener(this))
        findViewById<ImageView>(R.id.punkn01).setOnTouchListener(LengthDragListener(this))
        findViewById<ImageView>(R.id.punkn02).setOnTouchListener(LengthDragListener(this))


        findViewById<Button>(R.id.btn_ans_Dia).setOnClickListener {

            // Only an empty field is rejected here. Input such as "-" or whitespace gets through
            // and fails in toFloat inside the try.
            if (findViewById<EditText>(R.id.L_un_Dia).text.length > 0) {
                try {


                    val given =
                        findViewById<EditText>(R.id.L_un_Dia).text.toString().toFloat()
                    // Per-axis differences for each pair. For example, markers 30 px apart in x
                    // and 40 px apart in y give a distance of 50 px below. The absolute value does
                    // not affect the result, because the differences are squared.
                    val knownDx =
                        Math.abs(findViewById<ImageView>(R.id.pkn01).x - findViewById<ImageView>(R.id.pkn02).x)
                    val knownDy =
                        Math.abs(findViewById<ImageView>(R.id.pkn01).y - findViewById<ImageView>(R.id.pkn02).y)
                    val measuredDx = Math.abs(findViewById<ImageView>(R.id.punkn01).x - findViewById<ImageView>(
                        R.id.punkn02
                    ).x)
                    val measuredDy =
                        Math.abs(findViewById<ImageView>(R.id.punkn01).y - findViewById<ImageView>(R.id.punkn02).y)

                    // Distance between the two reference markers and between the two measured markers
                    val knownGap = Math.sqrt((Math.pow(knownDx.toDouble(), 2.0).toFloat() + Math.pow(
                        knownDy.toDouble(), 2.0).toFloat()).toDouble()).toFloat()

                    val measuredGap = Math.sqrt((Math.pow(measuredDx.toDouble(), 2.0).toFloat() + Math.pow(
                        measuredDy.toDouble(), 2.0).toFloat()).toDouble()).toFloat()

                    // Ratio of the measured diagonal to the reference diagonal, times the known
                    // length: a measured 50 px against a reference 100 px with a given 3 gives
                    // 1.5. Coinciding reference markers make knownGap 0, which yields Infinity or
                    // NaN rather than an exception.
                    val answer = ((measuredGap / knownGap) * given)

                    // Each click replaces the dialog's content, so the views and the close
                    // listener below come fresh from ans_pupup every time.
                    dialog!!.setContentView(R.layout.ans_pupup)
                    // Back presses and outside taps do nothing, so txtclose is the only way to
                    // dismiss the dialog.
                    dialog!!.setCancelable(false)
                    val dClose = dialog!!.findViewById(R.id.txtclose) as TextView
                    val dText = dialog!!.findViewById(R.id.ansr) as TextView
                    val g = dialog!!.findViewById(R.id.given) as TextView

                    dClose.setOnClickListener {
                        dialog!!.dismiss()
                    }


                    // The format uses the default locale, so the decimal separator may be a comma.
                    // A zero reference distance prints as "NaN" or "Infinity" instead of failing.
                    val f = java.lang.String.format("%.2f", answer)
                    dText.text = " $f"
                    // This shows the raw typed text, not the parsed float, so "3.0" appears
                    // exactly as the user entered it.
                    g.text = findViewById<EditText>(R.id.L_un_Dia).text.toString()
                    dialog!!.show()

                } catch (e: Exception) {
                    Snackbar.make(
                        findViewById(R.id.root_layout_Dia),
                        getString(R.string.plzntr), Snackbar.LENGTH_LONG
                    )
                        .show()
                }
            } else {
                Snackbar.make(
                    findViewById(R.id.root_layout_Dia),
                    getString(R.string.plzntr), Snackbar.LENGTH_LONG
                )
                    .show()
            }


        }


    }
}
