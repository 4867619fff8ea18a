/*
 * Shows one of DiagonalFragment, VerticalFragment or HorizontalFragment in the
 * layout_for_frag_Length container. It starts with the diagonal one and swaps fragments on each
 * bottom navigation selection. Every swap builds a fresh fragment and replaces the current one
 * through the child fragment manager, so only one of them is attached at a time. None of them
 * keeps state across a switch.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.cyriria.rlca.R

class LengthNavFragment : Fragment() {
    override fun onPause() { super.onPause() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.length, container, false)
        // The nested fragments belong to this fragment's own manager, so they go with its view.
        val manager = childFragmentManager.beginTransaction()
        // This runs each time the view is built, so the diagonal screen comes first every time. It
        // is tagged "frag" here and "frag 1st" when its tab is picked.
        manager.replace(R.id.layout_for_frag_Length, DiagonalFragment(), "frag")
        manager.commit()
        (view.findViewById<View>(R.id.navigation_view) as BottomNavigationView).setOnNavigationItemSelectedListener(
            object : BottomNavigationView.OnNavigationItemSelectedListener {
                override fun onNavigationItemSelected(item: MenuItem): Boolean {
                    var selectedFragment: Fragment? = null
                    var tag: String? = null
                    when (item.itemId) {
                        R.id.Dia_l_bot_btn -> {
                            selectedFragment = DiagonalFragment()
                            tag = "frag 1st"
                        }
                        R.id.Vir_l_bot_btn -> {
                            selectedFragment = VerticalFragment()
                            tag = "frag 2nd"
                        }
                        R.id.Hz_l_bot_btn -> {
                            selectedFragment = HorizontalFragment()
                            tag = "frag 3rd"
                        }
                        else -> return true
                    }
                    val manager = childFragmentManager.beginTransaction()
                    // replace removes whatever fragment the container holds before adding the new
                    // one.
                    manager.replace(R.id.layout_for_frag_Length, selectedFragment, tag)
                    manager.commit()
                    // Returning true lets the bar mark the tapped item as selected.
                    return true
                }
            })
        return view
    }
}
