/*
 * Lets the user pick a gallery image and opens the Cirp activity with that image's file path. The
 * floating button sends an ACTION_PICK intent for images with request code 6. onActivityResult
 * handles only that code with RESULT_OK and non-null data. It reads the MediaStore DATA column for
 * the returned URI and starts Cirp with the path under the extra "asd".
 */
package app.shapes.ui

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cyriria.rlca.R
import com.cyriria.rlca.p.Cirp

class CircleFragment : Fragment() {

    private var image: Bitmap? = null

    override fun onDestroy() {

        if (image != null) {
            image!!.recycle()
            image = null
            System.gc()
        }

        super.onDestroy()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val root = inflater.inflate(R.layout.fragment_p__circle, container, false)
        val gotoP = root.findViewById<FloatingActionButton>(R.id.btn_gallery_goto_p_cir)

        gotoP.setOnClickListener() {

            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            // Request code 6 must match the check in onActivityResult; the rectangle and triangle
            // fragments use 5 and 4, so each one reacts only to its own picks.
            startActivityForResult(intent, 6)
        }

        gotoP.scaleType = ImageView.ScaleType.CENTER


        return root
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick or any other request code falls through with nothing shown.
        if (requestCode == 6 && resultCode == android.app.Activity.RESULT_OK && data != null) {

            val selectedImage = data.data

            val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)


            // A null cursor, a missing column or an empty cursor ends in the "error" toast, as
            // in DiagonalFragment, and the cursor is closed either way.
            try {
                // A detached fragment, where activity is null, or a result without a URI also
                // throws here and so ends in the toast.
                val cursor = activity?.contentResolver?.query(
                    selectedImage!!,
                    filePathColumn, null, null, null
                )!!
                val picturePath = cursor.use {
                    cursor.moveToFirst()

                    val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                    cursor.getString(columnIndex)
                }

                var intent= Intent(activity, Cirp::class.java)

                // Whatever reads the path in the started activity must use this same "asd" key.
                intent.putExtra("asd",picturePath)

                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(activity, "error", Toast.LENGTH_LONG).show()
            }

        }


    }

}
