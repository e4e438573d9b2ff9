package de.cyrolio.event

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView

import androidx.fragment.app.Fragment

import java.util.ArrayList

/**
 * Checklist screen. The adapter, list, input and backing list fields are declared but never set
 * here; the screen inflates its layout and shows each box's tick as stored under its id's name.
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
        val view = inflater.inflate(R.layout.fragment_pickinglist, container, false)
        val prefs = requireContext().getSharedPreferences("de.cyrolio.event", Context.MODE_PRIVATE)
        for (id in intArrayOf(
            R.id.pickingitem1, R.id.pickingitem2, R.id.pickingitem3, R.id.pickingitem4,
            R.id.pickingitem5, R.id.pickingitem6, R.id.pickingitem7, R.id.pickingitem8,
            R.id.pickingitem9, R.id.pickingitem10, R.id.pickingitem11, R.id.pickingitem12
        )) {
            view.findViewById<CheckBox>(id).isChecked = prefs.getBoolean(resources.getResourceEntryName(id), false)
        }
        return view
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
