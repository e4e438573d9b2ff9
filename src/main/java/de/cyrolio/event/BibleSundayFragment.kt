/*
 * Displays the Sunday Bible screen from fragment_sunday_bible, which MainActivity opens from the
 * drawer and from the action20name button.
 */
package de.cyrolio.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

class BibleSundayFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sunday_bible, container, false)
    }

    companion object {
        /**
         * Returns a fresh instance that takes no arguments.
         */
        fun newInstance(): BibleSundayFragment {
            return BibleSundayFragment()
        }
    }
}
