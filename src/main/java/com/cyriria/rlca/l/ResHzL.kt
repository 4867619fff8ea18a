/*
 * Converts an on-screen distance into a real length by proportion. The image named by the "asd"
 * intent extra is shown with four markers, each given a HorizontalDragListener. When the answer
 * button is tapped, the horizontal gap between the measured pair of markers is compared with the
 * gap between the reference pair, whose real length the user typed. The result appears in a reused
 * title-less dialog, and empty or unparsable input shows a Snackbar instead.
 */
package com.cyriria.rlca.l

import app.base.BaseActivity
import app.gallery.HorizontalDragListener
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

class ResHzL : BaseActivity() {

    var dialog: Dialog? = null
    var container: ViewGroup? = null
    var xDelta = 0
    var yDelta = 0

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)

        setContentView(R.layout.res__hz__l)

        // The dialog is created once and refilled on every click. The no-title feature must be
        // requested before any content is set, so it comes before the first setContentView.
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        Glide.with(this).load(intent.getStringExtra("asd")).into(findViewById<ImageView>(R.id.mainImg_Hz))
        container = findViewById<View>(R.id.main_windo_Hz) as RelativeLayout

        findViewById<ImageView>(R.id.pkn01_h).setOnTouchListener(HorizontalDragListener(this))
        findViewById<ImageView>(R.id.pkn02_h).setOnTouchListener(HorizontalDragListener(this))
        findViewById<ImageView>(R.id.punkn01_h).setOnTouchListener(HorizontalDragListener(this))
        findViewById<ImageView>(R.id.punkn02_h).setOnTouchListener(HorizontalDragListener(this))


        findViewById<Button>(R.id.btn_ans_Hz).setOnClickListener {

            // Only emptiness is checked here. Text such as "." or " " passes this test, then fails
            // in toFloat and ends up in the catch below.
            if (findViewById<EditText>(R.id.L_un_HZ).text.length > 0) {
                try {
                    val given =
                        findViewById<EditText>(R.id.L_un_HZ).text.toString().toFloat()


                    // Only x is read, so any vertical offset between the markers is ignored.
                    // Math.abs makes the order within each pair irrelevant.
                    val knownGap =
                        Math.abs(findViewById<ImageView>(R.id.pkn01_h).x - findViewById<ImageView>(R.id.pkn02_h).x)
                    val measuredGap =
                        Math.abs(findViewById<ImageView>(R.id.punkn01_h).x - findViewById<ImageView>(R.id.punkn02_h).x)



                    // For example, a reference gap of 200 px, a measured gap of 80 px and a typed
                    // 5 give 2.0, which is shown as "2.00". A zero reference gap gives Infinity or
                    // NaN rather than an exception.
                    val answer = ((measuredGap / knownGap) * given)


                    dialog!!.setContentView(R.layout.ans_pupup)

                    val dClose = dialog!!.findViewById(R.id.txtclose) as TextView
                    val dText = dialog!!.findViewById(R.id.ansr) as TextView
                    val g = dialog!!.findViewById(R.id.given) as TextView


                    dClose.setOnClickListener {
                        dialog!!.dismiss()
                    }
                    // String.format without a locale uses the default locale, so the decimal
                    // separator may be a comma.
                    val f = java.lang.String.format("%.2f", answer)

                    dText.text = " $f"
                    g.text = findViewById<EditText>(R.id.L_un_HZ).text.toString()
                    // With cancelling turned off, back presses and outside taps are ignored, and
                    // txtclose is the only way to close the dialog.
                    dialog!!.setCancelable(false)
                    dialog!!.show()


                } catch (e: Exception) {
                    Snackbar.make(
                        findViewById(R.id.root_layout_Hz),
                        getString(R.string.plzntr), Snackbar.LENGTH_LONG
                    )
                        .show()
                }
            } else {
                Snackbar.make(
                    findViewById(R.id.root_layout_Hz),
                    getString(R.string.plzntr), Snackbar.LENGTH_LONG
                )
                    .show()
            }


        }


    }

}
