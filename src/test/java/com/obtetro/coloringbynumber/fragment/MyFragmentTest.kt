package com.obtetro.coloringbynumber.fragment

import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyFragmentTest {

    @Test
    fun aNewNicknameIsStoredAndShownAndAnEmptyOneIsRefusedWithAToast() {
        AppInfoPreferences.setMyNickName("Painter")
        val fragment = MyFragment()
        ContentServer.host(fragment)
        ContentServer.idle()
        val name = fragment.requireView().findViewById<TextView>(R.id.tvName)
        assertEquals("Painter", name.text.toString())

        fun enter(text: String): DialogFragment {
            name.performClick()
            ContentServer.idle()
            val dialog = fragment.childFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
            dialog.requireView().findViewById<EditText>(R.id.etNickName).setText(text)
            dialog.requireView().findViewById<TextView>(R.id.tvNickNameConfirm).performClick()
            ContentServer.idle()
            return dialog
        }

        val refused = enter("   ")
        assertTrue(refused.isAdded)
        assertTrue(ShadowToast.shownToastCount() > 0)
        assertEquals("Painter", AppInfoPreferences.getMyNickName())
        refused.dismissNow()

        enter("Ada")
        assertEquals("Ada", AppInfoPreferences.getMyNickName())
        assertEquals("Ada", name.text.toString())
    }
}
