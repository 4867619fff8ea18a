/*
 * Moves a view inside a RelativeLayout with the finger, keeping the offset taken at press time in
 * the CirA shape so the view does not jump to the touch point.
 */
package app.shapes

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.cyriria.rlca.calc.CirA

class CircleDragListener(val shape: CirA) : View.OnTouchListener
{
    override fun onTouch(v: View,event: MotionEvent): Boolean
    {
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        val action = event.action and MotionEvent.ACTION_MASK
        // On press remember the touch offset inside the view, on move shift the view by it
        when(action)
        {
            MotionEvent.ACTION_DOWN ->
            {
                val layoutParams = v.layoutParams as RelativeLayout.LayoutParams
                shape.offsetX = x - layoutParams.leftMargin
                shape.offsetY = y - layoutParams.topMargin
            }
            MotionEvent.ACTION_MOVE ->
            {
                val layoutParams = v.layoutParams as RelativeLayout.LayoutParams
                // With offsetX 200, a move to rawX 300 puts the view's left edge at margin 100.
                layoutParams.leftMargin = x - shape.offsetX
                layoutParams.topMargin = y - shape.offsetY
                layoutParams.rightMargin = 0
                layoutParams.bottomMargin = 0
                v.layoutParams = layoutParams
            }
        }
        shape.mainLayout!!.invalidate()
        // Consuming the press keeps the later move events coming to this listener.
        return true
    }
}
