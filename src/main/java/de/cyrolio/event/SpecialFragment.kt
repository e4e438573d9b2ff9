/*
 * Inflates the fragment_special layout without attaching it to the container, so the fragment
 * manager adds the view itself. newInstance builds the fragment with no arguments.
 */
package de.cyrolio.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * Static screen of Saturday's special item, reached from the Saturday program.
 */
class SpecialFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_special, container, false)
    }

    companion object {
        fun newInstance(): SpecialFragment {
            return SpecialFragment()
        }
    }
}
