package helper

import android.app.Dialog
import androidx.fragment.app.DialogFragment

object DialogHelper {
    /** Drops the dialog's listeners when its fragment goes, so that they do not keep the fragment alive. */
    fun releaseDialog(fragment: DialogFragment, dialog: Dialog) {
        dialog.setOnShowListener(null)
        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)
        dialog.setOnKeyListener(null)
    }
}
