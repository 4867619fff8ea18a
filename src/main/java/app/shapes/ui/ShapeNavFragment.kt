/*
 * Swaps the triangle, rectangle and circle fragments in one child container, driven by a bottom
 * navigation bar. onCreateView inflates the layout and commits the triangle fragment as the
 * starting content. It then installs a listener that maps each of the three menu items to a new
 * fragment and tag and replaces the container with it.
 */
package app.shapes.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cyriria.rlca.R

class ShapeNavFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.perimeter, container, false)
        // The child manager ties the shape fragments to this fragment's own lifecycle.
        val fragmentManager = childFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The triangle fragment is shown first, before any navigation item is chosen, in place of
        // any shape fragment restored from an earlier view.
        fragmentTransaction.replace(R.id.layout_for_frag_primeter, TriangleFragment(),"frag")
        fragmentTransaction.commit()
        val navView = root.findViewById<BottomNavigationView>(R.id.navigation_view_primeter)
        navView.setOnNavigationItemSelectedListener { item ->

            var frg:Fragment?=null
            var tag:String = ""
            // E.g. tapping rect_btn yields a new RectangleFragment tagged "frag 5th"; any other
            // item returns true at once and leaves the container as it is.
            when (item.itemId) {
                R.id.tri_btn -> {
                    frg =  TriangleFragment()
                    tag = "frag 4th"
                }
                R.id.rect_btn -> {
                    frg =  RectangleFragment()
                    tag = "frag 5th"

                }
                R.id.cir_btn -> {
                    frg =  CircleFragment()
                    tag = "frag 6th"
                }else -> return@setOnNavigationItemSelectedListener true
            }



            val fragmentTransaction = childFragmentManager.beginTransaction()
            // replace drops whatever fragment was in the container, so each tap shows one fresh
            // fragment.
            fragmentTransaction.replace(R.id.layout_for_frag_primeter, frg!!,tag)
            // commit only schedules the transaction, so the swap takes place after the listener
            // has returned.
            fragmentTransaction.commit()


            return@setOnNavigationItemSelectedListener true
        }
        return root
    }

    override fun onResume() {
        super.onResume()
    }
}
