/*
 * Displays the fragment_groundoverview layout as a screen, and its one shown entry point is the
 * drawer in MainActivity.
 */
package de.cyrolio.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

class GroundOverViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated unattached because the fragment manager places it in container.
        return inflater.inflate(R.layout.fragment_groundoverview, container, false)
    }

    companion object {
        fun newInstance(): GroundOverViewFragment {
            return GroundOverViewFragment()
        }
    }

}
