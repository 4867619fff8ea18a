// The views of layout tri_p that TriP reads by their ids, as the Kotlin synthetic views gave them.
package kotlinx.android.synthetic.main.tri_p

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.cyriria.rlca.R

/**
 * As with the rec_a views, every read looks the id up again in the activity's current layout;
 * there is no cache and no null result.
 */
val Activity.mainImg_P_tri: ImageView get() = findViewById(R.id.mainImg_P_tri)
val Activity.pkn_P_tri_01: ImageView get() = findViewById(R.id.pkn_P_tri_01)
val Activity.pkn_P_tri_02: ImageView get() = findViewById(R.id.pkn_P_tri_02)
val Activity.p_unkn_p_tri_01: ImageView get() = findViewById(R.id.p_unkn_p_tri_01)
val Activity.p_unkn_P_tri_02: ImageView get() = findViewById(R.id.p_unkn_P_tri_02)
val Activity.p_unkn_P_tri_03: ImageView get() = findViewById(R.id.p_unkn_P_tri_03)
/**
 * The perimeter tests type the known length into L_kn_Dia_p_tri and then press this button.
 */
val Activity.btn_ans_p_tri: Button get() = findViewById(R.id.btn_ans_p_tri)
val Activity.L_kn_Dia_p_tri: EditText get() = findViewById(R.id.L_kn_Dia_p_tri)
val Activity.root_layout_P_tri: View get() = findViewById(R.id.root_layout_P_tri)
