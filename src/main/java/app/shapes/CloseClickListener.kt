package app.shapes

import android.app.Dialog
import android.view.View
import com.cyriria.rlca.calc.CirA
import com.cyriria.rlca.calc.RecA
import com.cyriria.rlca.calc.TriA

/**
 * The close text of the area answer popup: closes the screen's answer dialog.
 */
class CloseClickListener private constructor(private val answerDialog: Dialog?) : View.OnClickListener {
    /**
     * Each shape screen keeps its answer dialog under a different name. The dialog is read once,
     * here, so one shown later in its place is not the one closed.
     */
    constructor(shape: CirA) : this(shape.dialog)
    constructor(shape: RecA) : this(shape.answerDialog)
    constructor(shape: TriA) : this(shape.resultDialog)

    override fun onClick(view: View?) {
        // With no dialog captured, a click does nothing.
        answerDialog?.dismiss()
    }
}
