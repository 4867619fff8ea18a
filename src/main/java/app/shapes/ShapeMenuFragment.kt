/*
 * Hosts the three shape screens in one container and switches between them from a bottom
 * navigation bar, showing the triangle screen first. Each switch replaces the child fragment in
 * the container with a fresh instance.
 */
package app.shapes

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cyriria.rlca.R

class ShapeMenuFragment : Fragment()
{

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val v = inflater.inflate(R.layout.area, container, false)

        // This runs on each view creation, so a rebuilt view starts on the triangle screen again.
        childFragmentManager.beginTransaction().replace(R.id.layout_for_frag_Area, TriangleFragment(), "frag").commit()

        v.findViewById<BottomNavigationView>(R.id.navigation_view_Area)
        .setOnNavigationItemSelectedListener {

            if(it.itemId == R.id.cir_btn)
            {
                childFragmentManager.beginTransaction().replace(R.id.layout_for_frag_Area, CircleFragment(), "frag 9th").commit()
            }
            else if(it.itemId == R.id.rect_btn)
            {
                childFragmentManager.beginTransaction().replace(R.id.layout_for_frag_Area, RectangleFragment(), "frag 8th").commit()
            }
            else if(it.itemId == R.id.tri_btn)
            {
                childFragmentManager.beginTransaction().replace(R.id.layout_for_frag_Area, TriangleFragment(), "frag 7th").commit()
            }

            // Returning true marks the tapped item as selected, even for an id that none of the
            // branches match.
            true
        }
        return v
    }

    override fun onStart()
    {
        super.onStart()
    }
}
