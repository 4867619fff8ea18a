/*
 * Shows the rectangle screen, whose floating button opens an image picker. When a pick succeeds,
 * the chosen URI is turned into a file path through the media store DATA column and handed to the
 * RecA activity. Only request code 9 with RESULT_OK and non-null data is handled, so results with
 * other codes pass silently. onDestroy recycles the stored bitmap and clears the field.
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
import com.cyriria.rlca.calc.RecA

class RectangleFragment : Fragment()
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
        val v = inflater.inflate(R.layout.a__rectangle, container, false)

        // The chain sets up the button and then yields the root view v, which is what the fragment
        // returns.
        return v.findViewById<FloatingActionButton>(R.id.btn_gallery_goto_A_rect)
            .apply {
                setOnClickListener {
                    // Request code 9 must match the check in onActivityResult.
                    this@RectangleFragment.startActivityForResult(Intent(Intent.ACTION_PICK).apply { type = "image/*" },9);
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
        // The and operator evaluates all three tests without short-circuit. data is then forced
        // non-null, which the third test guarantees.
        if((requestCode == 9) and (resultCode == Activity.RESULT_OK) and (data != null))
        {
            val projection = arrayOf(MediaStore.Images.Media.DATA)
            val targetUri = data!!.data
            // The cursor is asserted non-null. It must be moved to its first row before getString
            // can read a value.
            // A null cursor, a missing column or an empty cursor ends in the "error" toast, as
            // in DiagonalFragment, and the cursor is closed either way.
            try {
                activity?.contentResolver?.query( targetUri!!, projection, null, null, null )!!
                    .apply{
                        moveToFirst()
                    }.run{
                        val columnIndex = getColumnIndex(projection[0]);
                        val picturePath = use { getString(columnIndex) };
                        startActivity(Intent(activity, RecA::class.java).apply {
                            putExtra("asd", picturePath)
                        })
                    }
            } catch (e: Exception) {
                Toast.makeText(activity, "error", Toast.LENGTH_LONG).show()
            }
        }
    }
}
