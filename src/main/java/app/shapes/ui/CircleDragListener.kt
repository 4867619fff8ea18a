/*
 * Drags the touched view by rewriting its RelativeLayout margins: ACTION_DOWN stores the gap
 * between the raw touch point and the view's left and top margins in the Cirp's offsetX and
 * offsetY, and each ACTION_MOVE applies the raw point minus that gap.
 */
package app.shapes.ui

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.cyriria.rlca.p.Cirp

class CircleDragListener(private val shape: Cirp) : View.OnTouchListener {

    override fun onTouch(layout: View, me: MotionEvent): Boolean {
        val x = me.rawX.toInt()
        val y = me.rawY.toInt()
        when (me.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {

                val lParams: RelativeLayout.LayoutParams = layout.layoutParams as RelativeLayout.LayoutParams

                shape.offsetX = x - lParams.leftMargin
                shape.offsetY = y - lParams.topMargin

            }
            MotionEvent.ACTION_MOVE -> {
                var lParams: RelativeLayout.LayoutParams = layout.layoutParams as RelativeLayout.LayoutParams
                // E.g. leftMargin 100 and a touch at rawX 130 give offsetX 30; moving to rawX 200
                // then sets leftMargin 170.
                lParams.leftMargin = x - shape.offsetX
                lParams.topMargin = y - shape.offsetY
                lParams.rightMargin = 0
                lParams.bottomMargin = 0

                layout.layoutParams = lParams
            }
        }
        shape.mainLayout!!.invalidate()
        // Returning true consumes ACTION_DOWN; without that, the later move events would not reach
        // this listener.
        return true
    }

}
