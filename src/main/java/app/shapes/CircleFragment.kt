/*
 * Shows the circle screen with a button that opens the image picker, then looks up the picked
 * image's file path through the media store and opens the CirA activity with that path. Request
 * code 7 ties the picker result back to this fragment, and any other code or a cancelled pick is
 * ignored. If a bitmap is held, it is recycled when the fragment is destroyed.
 */
package app.shapes

import android.app.Activity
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
import com.cyriria.rlca.calc.CirA

class CircleFragment : Fragment()
{

    var image: Bitmap? = null

    override fun onDestroy()
    {
        super.onDestroy()
        if (image != null)
        {
            image!!.recycle()
            image = null
            System.gc()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val v = inflater.inflate(R.layout.a__circle, container, false)

        // apply configures the button, then run returns the inflated root, not the button, as the
        // fragment's view.
        return v.findViewById<FloatingActionButton>(R.id.btn_gallery_goto_A_Cir).apply {
            setOnClickListener {
                // Calling the fragment's own startActivityForResult routes the result to this
                // fragment's onActivityResult.
                this@CircleFragment.startActivityForResult(Intent(Intent.ACTION_PICK).apply { type = "image/*" },7);
            }
            scaleType = ImageView.ScaleType.CENTER
        }.run { v }
    }

    override fun onStart()
    {
        super.onStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        if((requestCode == 7) and (resultCode == Activity.RESULT_OK) and (data != null))
        {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val targetUri = data!!.data
            // The cursor is forced non-null. The cursor is moved to the first row before the DATA
            // column is read.
            // A null cursor, a missing column or an empty cursor ends in the "error" toast, as
            // in DiagonalFragment, and the cursor is closed either way.
            try {
                activity?.contentResolver?.query( targetUri!!, projection, null, null, null )!!.apply {
                    moveToFirst()
                }.run {
                    val columnIndex = getColumnIndex(projection[0]);
                    val picturePath = use { getString(columnIndex) };
                    startActivity(Intent(activity, CirA::class.java).apply {
                        // The path is sent under the extra key "asd", and a null path is passed on
                        // as is.
                        putExtra("asd", picturePath)
                    })
                }
            } catch (e: Exception) {
                Toast.makeText(activity, "error", Toast.LENGTH_LONG).show()
            }
        }
    }
}
