/*
 * Checks with Robolectric that ActivityStack holds a CheckInActivity once it is set up and no
 * longer holds it after it is destroyed.
 */
package com.obtetro.coloringbynumber

import com.obtetro.coloringbynumber.ui.checkin.CheckInActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityStackTest {

    @Test
    fun theStackFollowsCreatedAndDestroyedActivities() {
        // Called first so that activities left by earlier tests in the same process do not decide
        // the result.
        ActivityStack.instance.finishAllExceptTemplate()
        val controller = Robolectric.buildActivity(CheckInActivity::class.java).setup()
        assertTrue(ActivityStack.instance.containsActivity("CheckInActivity"))
        // Destroying the activity must remove it; pausing and stopping on the way are expected to
        // leave the stack alone.
        controller.pause().stop().destroy()
        assertFalse(ActivityStack.instance.containsActivity("CheckInActivity"))
    }
}
