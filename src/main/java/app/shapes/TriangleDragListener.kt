package app.shapes

import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.cyriria.rlca.calc.TriA

class TriangleDragListener(val shape: TriA) : View.OnTouchListener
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
                // Example: a press at rawX 240 with leftMargin 40 stores 200 in offsetX.
                shape.offsetX= x - layoutParams.leftMargin
                shape.offsetY = y - layoutParams.topMargin
            }
            MotionEvent.ACTION_MOVE ->
            {
                val layoutParams = v.layoutParams as RelativeLayout.LayoutParams
                // A later rawX of 260 gives leftMargin 60, keeping the grab point fixed relative
                // to the finger.
                layoutParams.leftMargin = x - shape.offsetX
                layoutParams.topMargin = y - shape.offsetY
                // Right and bottom margins are cleared so that left and top alone place the view.
                layoutParams.rightMargin = 0
                layoutParams.bottomMargin = 0
                v.layoutParams = layoutParams
            }
        }
        shape.mainLayout!!.invalidate()
        // Returning true claims the gesture so that ACTION_MOVE keeps arriving.
        return true
    }
}
