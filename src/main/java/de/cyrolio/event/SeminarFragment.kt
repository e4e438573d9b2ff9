package de.cyrolio.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * Static screen of the seminars, reached from the drawer and from the Saturday program.
 */
class SeminarFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching to the fragment manager; attaching here as well would
        // give the view a second parent and throw.
        return inflater.inflate(R.layout.fragment_seminar, container, false)
    }

    companion object {
        /**
         * Takes no arguments, so a fresh instance carries no saved state.
         */
        fun newInstance(): SeminarFragment {
            return SeminarFragment()
        }
    }
}
