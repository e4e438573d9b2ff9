package de.cyrolio.event

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView

import androidx.fragment.app.Fragment

import java.util.ArrayList

/**
 * Checklist screen. The adapter, list, input and backing list fields are declared but never set
 * here; the screen only inflates its layout.
 */
class PickingList : Fragment() {

    private var arrayadapter: ArrayAdapter<String>? = null
    private var listView: ListView? = null
    private var arrayList: ArrayList<String>? = null
    private var txtinput: EditText? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_pickinglist, container, false)
    }

    companion object {
        /**
         * Takes no arguments; checklist ticks live in preferences, not in the fragment.
         */
        fun newInstance(): PickingList {
            return PickingList()
        }
    }

}
