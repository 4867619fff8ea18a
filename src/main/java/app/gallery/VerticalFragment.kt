/*
 * Lets the user pick a gallery image and opens ResVlL with that image's file path. The floating
 * button starts a pick under REQUEST_VR. When the result comes back, onActivityResult reads the
 * "_data" column of the returned URI and passes the path on under the extra key "asd". Any
 * exception along the way shows an "error" toast instead of starting the next screen.
 */
package app.gallery

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cyriria.rlca.R
import com.cyriria.rlca.l.ResVlL

class VerticalFragment : Fragment() {
    var bitmap: Bitmap? = null

    override fun onPause() {
        super.onPause()
    }

    /**
     * When the fragment is destroyed, recycles any bitmap held in the field to free its pixels and
     * drops the reference; System.gc only asks for a collection.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (bitmap != null) {
            bitmap!!.recycle()
            bitmap = null
            System.gc()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.vertical, container, false)
        view.findViewById<FloatingActionButton>(R.id.btn_gallery_Vir).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val photoPickIntent = Intent(Intent.ACTION_PICK)
                    photoPickIntent.type = "image/*"
                    // The pick is started on the fragment itself, so the result arrives at this
                    // fragment's onActivityResult tagged with REQUEST_VR.
                    this@VerticalFragment.startActivityForResult(photoPickIntent, REQUEST_VR)
                }
            })
            // Since the floating button is an ImageView, CENTER keeps its icon at its natural
            // size.
            scaleType = ImageView.ScaleType.CENTER
        }
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returns on anything but RESULT_OK for REQUEST_VR with a non-null intent.
        if (!(requestCode == REQUEST_VR && resultCode == Activity.RESULT_OK && data != null)) {
            return
        }
        val filePathColumn = arrayOf("_data")
        // As in DiagonalFragment, a null cursor, a missing column or an empty cursor ends in the
        // "error" toast below, and the cursor is closed either way.
        try {
            // A missing activity, a null cursor or an intent without a URI each throw here and end
            // in the toast.
            val cursor: Cursor = activity?.contentResolver?.query(data.data!!, filePathColumn, null, null, null) ?: throw NullPointerException()
            val imagePath = cursor.use {
                cursor.moveToFirst()
                // Reads only the first row. A stored null value reaches ResVlL as a null extra.
                cursor.getString(cursor.getColumnIndex(filePathColumn[0]))
            }
            val vlIntent = Intent(activity, ResVlL::class.java)
            vlIntent.putExtra("asd", imagePath)
            startActivity(vlIntent)
        } catch (e: Exception) {
            Toast.makeText(activity, "error", Toast.LENGTH_LONG).show()
        }
    }

    companion object {
        private const val REQUEST_VR = 3
    }
}
