package com.obtetro.coloringbynumber.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.calvofen.by.number.paint.ly.pixel.art.R

/** Explains hobby collections: finish every picture of one to earn its badge and avatar frame. */
class HobbyCollectionTipsDialogFragment : DialogFragment() {

    companion object {
        fun newInstance() = HobbyCollectionTipsDialogFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.hobby_collection_tips)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
