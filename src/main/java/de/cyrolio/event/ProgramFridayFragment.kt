/*
 * Displays the Friday program from fragment_friday_program, which MainActivity opens from the
 * drawer and from the backfriday button.
 */
package de.cyrolio.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

class ProgramFridayFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_friday_program, container, false)
    }

    companion object {
        /**
         * Returns a fresh instance with no arguments.
         */
        fun newInstance(): ProgramFridayFragment {
            return ProgramFridayFragment()
        }
    }

}
