/*
 * Shows the triangle screen with a button that starts an image pick. The picked URI is queried for
 * its media store DATA path, which goes to the TriA activity under the extra "asd". Request code 8
 * links the pick to onActivityResult, which ignores other codes, cancelled picks and null data. A
 * bitmap held in image is recycled on destroy.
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
import com.cyriria.rlca.calc.TriA

class TriangleFragment : Fragment()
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
        val v = inflater.inflate(R.layout.a_triangle, container, false)


        // The button gets its click handler and centered scale type, after which run swaps the
        // result for the root view.
        return v.findViewById<FloatingActionButton>(R.id.btn_gallery_goto_A_Tri).apply{
            setOnClickListener{
                this@TriangleFragment.startActivityForResult(Intent(Intent.ACTION_PICK).apply { type = "image/*" },
                    8)
            }
            scaleType = ImageView.ScaleType.CENTER
        }.run{ v }
    }

    override fun onStart()
    {
        super.onStart()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        if((requestCode == 8) and (resultCode == Activity.RESULT_OK) and (data != null))
        {
            // Only the DATA column is requested, so the projection's first entry names the column
            // that is read below.
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            // data is forced non-null because the test above already required it. Its URI may
            // still be null, and the !! inside the try turns that into the error toast.
            val targetUri = data!!.data
            // The cursor result is forced non-null. moveToFirst positions it on the single row
            // before the column read.
            // A null cursor, a missing column or an empty cursor ends in the "error" toast, as
            // in DiagonalFragment, and the cursor is closed either way.
            try {
                activity?.contentResolver?.query( targetUri!!, projection, null, null, null )!!.apply {
                    moveToFirst()
                }.run {
                    val columnIndex = getColumnIndex(projection[0]);
                    val picturePath = use { getString(columnIndex) };
                    startActivity(Intent(activity, TriA::class.java).apply{
                        putExtra("asd", picturePath)
                    })
                }
            } catch (e: Exception) {
                Toast.makeText(activity, "error", Toast.LENGTH_LONG).show()
            }
        }
    }
}
