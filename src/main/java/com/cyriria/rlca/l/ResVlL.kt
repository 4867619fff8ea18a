/*
 * Computes a real length by proportion along the vertical axis. The image named by the "asd"
 * intent extra is loaded under four markers that each receive a VerticalDragListener. The answer
 * button compares the vertical gap between the measured pair with the gap between the reference
 * pair, scaled by the real length the user typed. The result goes into a reused title-less dialog,
 * and empty or unparsable input shows a Snackbar.
 */
package com.cyriria.rlca.l

import app.base.BaseActivity
import app.gallery.VerticalDragListener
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

class ResVlL : BaseActivity() {

    var dialog: Dialog? = null
    var container: ViewGroup? = null
    var xDelta = 0
    var yDelta = 0

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        setContentView(R.layout.res__vl__l)


        // The dialog is built once and refilled on each click. The no-title feature has to be
        // requested before any content is set.
        dialog = Dialog(this)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        Glide.with(this).load(intent.getStringExtra("asd"))
            .into(findViewById<ImageView>(R.id.mainImg_Vir))
        container = findViewById<View>(R.id.main_windo_Vir) as RelativeLayout

        findViewById<ImageView>(R.id.pkn01_v).setOnTouchListener(VerticalDragListener(this))
        findViewById<ImageView>(R.id.pkn02_v).setOnTouchListener(VerticalDragListener(this))
        findViewById<ImageView>(R.id.punkn01_v).setOnTouchListener(VerticalDragListener(this))
        findViewById<ImageView>(R.id.punkn02_v).setOnTouchListener(VerticalDragListener(this))


        findViewById<Button>(R.id.btn_ans_Vir).setOnClickListener {
            // Only emptiness is tested here. Input such as "." passes and then throws in toFloat,
            // which the catch below handles.
            if (findViewById<EditText>(R.id.L_un_Vir).text.length > 0) {
                try {
                    val given =
                        findViewById<EditText>(R.id.L_un_Vir).text.toString().toFloat()
                    // Only y is compared, so horizontal offsets between the markers do not count.
                    // Math.abs makes the order within each pair irrelevant.
                    val knownGap =
                        Math.abs(findViewById<ImageView>(R.id.pkn01_v).y - findViewById<ImageView>(R.id.pkn02_v).y)

                    val measuredGap =
                        Math.abs(
                            findViewById<ImageView>(R.id.punkn01_v).y - findViewById<ImageView>(
                                R.id.punkn02_v
                            ).y
                        )

                    // For example, a reference gap of 120 px, a measured gap of 360 px and a typed
                    // 2 give 6.0, displayed as "6.00". A zero reference gap yields Infinity or NaN
                    // instead of an exception.
                    val answer = ((measuredGap / knownGap) * given)
                    dialog!!.setContentView(R.layout.ans_pupup)



                    val dClose = dialog!!.findViewById(R.id.txtclose) as TextView
                    val dText = dialog!!.findViewById(R.id.ansr) as TextView
                    val g = dialog!!.findViewById(R.id.given) as TextView
                    // With cancelling turned off, only txtclose closes the dialog; back presses
                    // and outside taps are ignored.
                    dialog!!.setCancelable(false)
                    dClose.setOnClickListener {
                        dialog!!.dismiss()
                    }
                    // String.format without a locale uses the default locale, so the decimal
                    // separator may be a comma.
                    val f = java.lang.String.format("%.2f", answer)

                    dText.text = " $f"
                    // The dialog echoes the raw typed text rather than the parsed float.
                    g.text = findViewById<EditText>(R.id.L_un_Vir).text.toString()
                    dialog!!.show()

                } catch (e: Exception) {
                    Snackbar.make(
                        findViewById(R.id.root_layout_Vir),
                        getString(R.string.plzntr), Snackbar.LENGTH_LONG
                    )
                        .show()
                }
            } else {
                Snackbar.make(
                    findViewById(R.id.root_layout_Vir),
                    getString(R.string.plzntr), Snackbar.LENGTH_LONG
                )
                    .show()
            }
        }


    }
}
