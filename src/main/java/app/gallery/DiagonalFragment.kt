/*
 * Lets the user pick an image from the gallery and opens ResLengthDia with that image's file path.
 * A tap on the floating button starts a pick request under REQUEST_GALLERY. onActivityResult
 * checks that code, asks the content resolver for the "_data" column of the returned URI, and
 * passes the string on under the extra key "asd". Any failure on that path shows an "error" toast
 * instead of starting the next screen.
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
import com.cyriria.rlca.l.ResLengthDia

class DiagonalFragment : Fragment() {
    var bitmap: Bitmap? = null

    override fun onPause() { super.onPause() }

    /**
     * When the fragment is destroyed, recycles any bitmap held in the field to free its pixels and
     * drops the reference; System.gc only asks the runtime to collect.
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
        val view = inflater.inflate(R.layout.diagonal, container, false)
        view.findViewById<FloatingActionButton>(R.id.btn_gallery_goto_Dia).apply {
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val photoPickIntent = Intent(Intent.ACTION_PICK)
                    photoPickIntent.type = "image/*"
                    // Starting the pick on the fragment rather than the activity routes the result
                    // back to this fragment's onActivityResult.
                    this@DiagonalFragment.startActivityForResult(photoPickIntent, REQUEST_GALLERY)
                }
            })
            // The floating button is an ImageView, so CENTER draws its icon at its own size
            // without scaling.
            scaleType = ImageView.ScaleType.CENTER
        }
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled pick, another request code or a null intent returns with nothing opened.
        if (!(requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK && data != null)) {
            return
        }
        try {
            val filePathColumn = arrayOf("_data")
            // data.data!! throws for an intent that carries no URI, and that throw is caught by
            // the same handler as the rest.
            val cursor: Cursor? = activity?.contentResolver?.query(data.data!!, filePathColumn, null, null, null)
            if (cursor != null) {
                // getColumnIndex returns -1 if the column is absent; any resulting exception, like
                // a null cursor, ends in the "error" toast below, with the cursor closed.
                val imagePath = cursor.use {
                    cursor.moveToFirst()
                    // On an empty result the cursor stays before its first row, so getString
                    // throws and ends in the toast. A stored null value is passed on as a null
                    // path.
                    cursor.getString(cursor.getColumnIndex(filePathColumn[0]))
                }
                val lengthIntent = Intent(activity, ResLengthDia::class.java)
                lengthIntent.putExtra("asd", imagePath)
                startActivity(lengthIntent)
            } else {
                throw NullPointerException()
            }
        } catch (e: Exception) {
            Toast.makeText(activity, "error", Toast.LENGTH_LONG).show()
        }
    }
    companion object {
        private const val REQUEST_GALLERY: Int = 1
    }
}
