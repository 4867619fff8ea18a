package app.shapes

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.cyriria.rlca.calc.RecA

class RectangleDragListener (val shape: RecA) : View.OnTouchListener
{
    override fun onTouch(v: View, event: MotionEvent): Boolean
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
                // Grab offset: a press at rawY 500 with topMargin 120 stores 380 in offsetY.
                shape.offsetX = x - layoutParams.leftMargin
                shape.offsetY = y - layoutParams.topMargin
            }
            MotionEvent.ACTION_MOVE ->
            {
                val layoutParams = v.layoutParams as RelativeLayout.LayoutParams
                // leftMargin and topMargin follow the finger minus the stored offsets, so the view
                // does not jump under the finger.
                layoutParams.leftMargin = x - shape.offsetX
                layoutParams.topMargin = y - shape.offsetY
                // Zeroing right and bottom margins leaves position set only by left and top.
                layoutParams.rightMargin = 0
                layoutParams.bottomMargin = 0
                v.layoutParams = layoutParams
            }
        }
        shape.mainLayout!!.invalidate()
        // Consuming the event is required to receive MOVE events after DOWN.
        return true
    }
}
