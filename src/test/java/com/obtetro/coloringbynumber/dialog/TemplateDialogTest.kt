/*
 * Deletes a finished work through TemplateDialog: a work row saved with isPainted = 2 is shown in
 * the dialog, the delete icon opens an OperateDialog as a child fragment, and the row must outlast
 * the first tap and be gone only after the confirm button is pressed.
 */
package com.obtetro.coloringbynumber.dialog

import androidx.appcompat.app.AppCompatActivity
import com.calvofen.by.number.paint.ly.pixel.art.R
import com.obtetro.coloringbynumber.ContentServer
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.room.DBUserManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TemplateDialogTest {

    @Test
    fun deletingAFinishedWorkAfterConfirmingRemovesIt() {
        val work = BeanTemplateInfoDBM("0", "p_cat", "pk", "p_cat", isPainted = 2)
        val dao = DBUserManager.getInstance().daoTemplate()
        runBlocking(Dispatchers.IO) { dao.saveTemplate(work) }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The resource bean carries only the id, which is all this delete path uses here.
        val dialog = TemplateDialog().apply { mBeanResourceRelationTemplateInfo = BeanResourceRelationTemplateInfo(V25BeanResourceContentsDBM(id = "p_cat"), work) }
        dialog.show(host.supportFragmentManager, "template")
        ContentServer.idle()

        dialog.requireView().findViewById<android.view.View>(R.id.dialogTemplateDeleteIcon).performClick()
        ContentServer.idle()
        val confirm = dialog.childFragmentManager.fragments.filterIsInstance<OperateDialog>().single()
        // The delete icon alone leaves the row in place; it only asks for confirmation.
        assertEquals(work, runBlocking(Dispatchers.IO) { dao.queryTemplate("0", "p_cat", "pk") })
        confirm.requireView().findViewById<android.view.View>(R.id.dialogOperateOkBtn).performClick()
        // The delete runs in the background, so the test waits up to 20 rounds of 50 ms before
        // reading the row.
        repeat(20) { Thread.sleep(50); ContentServer.idle(1) }

        assertNull(runBlocking(Dispatchers.IO) { dao.queryTemplate("0", "p_cat", "pk") })
    }
}
