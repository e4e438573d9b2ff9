/*
 * Displays the Sunday program from fragment_sunday_program, which MainActivity opens only through
 * the nextsunday button and not from the drawer.
 */
package de.cyrolio.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

class ProgramSundayFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sunday_program, container, false)
    }

    companion object {
        /**
         * Each call returns a fresh instance with no arguments.
         */
        fun newInstance(): ProgramSundayFragment {
            return ProgramSundayFragment()
        }
    }
}
