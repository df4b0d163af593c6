/*
 * Opens every activity under the code package that the manifest declares and checks each one
 * against its Java source. The layout and string names are the first R.layout and R.string
 * references found in that source; the screen's view ids must equal those of the layout inflated
 * on its own, the latest toast must be that string, and a click on the first id found must make
 * that view invisible. The stock Application class is used instead of the app's own.
 */
package com.obtetro.coloringbynumber.code

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Each code/ screen named in the manifest opens with its layout, a tap hides the tapped view, and its toast shows its string. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CodeScreensTest {

    /**
     * Collects every id in the tree depth first into one shared set; mutableSetOf keeps insertion
     * order, so the first id is the topmost, leftmost view that has one.
     */
    private fun ids(view: View, out: MutableSet<Int> = mutableSetOf()): Set<Int> {
        if (view.id != View.NO_ID) out.add(view.id)
        if (view is ViewGroup) for (i in 0 until view.childCount) ids(view.getChildAt(i), out)
        return out
    }

    @Test
    fun everyScreenOpensHidesTappedViewAndToastsItsString() {
        val context = RuntimeEnvironment.getApplication()
        // Reads the activities from the manifest and keeps only the names under the code package.
        val screens = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
            .activities!!.map { it.name }.filter { it.startsWith("com.obtetro.coloringbynumber.code.") }
        // The count pins the number of screens, so adding or removing one fails here until it is
        // updated.
        assertEquals(66, screens.size)
        for (name in screens) {
            // The path is relative to the working directory, so the test must run from the
            // module's folder.
            val source = File("src/main/java/${name.replace('.', '/')}.java").readText()
            val layout = Regex("R\\.layout\\.(\\w+)").find(source)!!.groupValues[1]
            val string = Regex("R\\.string\\.(\\w+)").find(source)!!.groupValues[1]
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup().get()
            val res = activity.resources
            val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
            // Inflated with no parent, only so its ids can be compared with what the screen shows.
            val expected = LayoutInflater.from(activity).inflate(res.getIdentifier(layout, "layout", context.packageName), null)
            assertEquals(name, ids(expected), ids(content))
            // The toast shown while the screen was set up must carry the string named in its
            // source.
            assertEquals(name, activity.getString(res.getIdentifier(string, "string", context.packageName)), ShadowToast.getTextOfLatestToast())
            val tapped = ids(content).firstOrNull()?.let { activity.findViewById<View>(it) }
            if (tapped != null) {
                // performClick returns true only when a click listener is set, so each tapped view
                // must have one.
                assertTrue(name, tapped.performClick())
                assertEquals(name, View.INVISIBLE, tapped.visibility)
            }
        }
    }
}
