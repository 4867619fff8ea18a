/*
 * Moves a view under the finger by setting its RelativeLayout margins. The offset between the
 * touch and the view's corner is stored in the xDelta and yDelta fields of the ResLengthDia
 * screen, and ACTION_DOWN fills them before any ACTION_MOVE reads them.
 */
package app.gallery

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.cyriria.rlca.l.ResLengthDia

class LengthDragListener(private val screen: ResLengthDia) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val coorX = event.rawX.toInt()
        val coorY = event.rawY.toInt()
        val action = event.action and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                // Remember where the finger landed relative to the view's margins
                val lParams = v.layoutParams as RelativeLayout.LayoutParams
                screen.xDelta = coorX - lParams.leftMargin
                screen.yDelta = coorY - lParams.topMargin
            }
            MotionEvent.ACTION_MOVE -> {
                val layoutParams = v.layoutParams as RelativeLayout.LayoutParams
                // For example, a down at raw y 300 with top margin 100 stores yDelta 200; a move
                // to 350 sets the top margin to 150.
                layoutParams.leftMargin = coorX - screen.xDelta
                layoutParams.topMargin = coorY - screen.yDelta
                layoutParams.rightMargin = 0
                layoutParams.bottomMargin = 0
                v.layoutParams = layoutParams
            }
        }
        // This runs for every event, including ACTION_UP, so the screen's container must be set
        // before touches arrive.
        screen.container!!.invalidate()
        // Returning true keeps the rest of the gesture coming to this listener.
        return true
    }
}
