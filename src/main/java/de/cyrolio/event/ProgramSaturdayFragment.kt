/*
 * Displays the Saturday program from fragment_saturday_program; it has no drawer entry and opens
 * through the nextsaturday and backsaturday buttons in MainActivity.
 */
package de.cyrolio.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

class ProgramSaturdayFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_saturday_program, container, false)
    }

    companion object {
        /**
         * Returns a fresh instance with no arguments.
         */
        fun newInstance(): ProgramSaturdayFragment {
            return ProgramSaturdayFragment()
        }
    }
}
