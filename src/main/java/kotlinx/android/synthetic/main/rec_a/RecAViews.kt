// The views of layout rec_a that RecA reads by their ids, as the Kotlin synthetic views gave them.
package kotlinx.android.synthetic.main.rec_a

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.cyriria.rlca.R

/**
 * Each getter calls findViewById on every read and caches nothing, so it finds a view only once
 * the activity has set a layout holding that id; the non-null type makes a miss fail at the
 * getter.
 */
val Activity.mainImg_A_rec: ImageView get() = findViewById(R.id.mainImg_A_rec)
val Activity.pkn_A_rec_01: ImageView get() = findViewById(R.id.pkn_A_rec_01)
val Activity.pkn_A_rec_02: ImageView get() = findViewById(R.id.pkn_A_rec_02)
val Activity.p_unkn_A_rec_01: ImageView get() = findViewById(R.id.p_unkn_A_rec_01)
val Activity.p_unkn_A_rec_02: ImageView get() = findViewById(R.id.p_unkn_A_rec_02)
val Activity.p_unkn_A_rec_03: ImageView get() = findViewById(R.id.p_unkn_A_rec_03)
val Activity.p_unkn_A_rec_04: ImageView get() = findViewById(R.id.p_unkn_A_rec_04)
/**
 * The answer button and, below it, the known length field that the area tests press and type into.
 */
val Activity.btn_ans_A_rec: Button get() = findViewById(R.id.btn_ans_A_rec)
val Activity.L_kn_Dia_A_rec: EditText get() = findViewById(R.id.L_kn_Dia_A_rec)
val Activity.root_layout_A_rec: View get() = findViewById(R.id.root_layout_A_rec)
