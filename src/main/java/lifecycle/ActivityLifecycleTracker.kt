/*
 * Adds each activity to ActivityStack when it is created and removes it when it is destroyed, so
 * the stack holds activities between those two callbacks. All other lifecycle events are ignored.
 * It acts only once it is registered with the Application.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.obtetro.coloringbynumber.ActivityStack

/** Keeps ActivityStack in step with the activities that are created and destroyed. */
class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = ActivityStack.instance.addActivity(activity)
    override fun onActivityDestroyed(activity: Activity) = ActivityStack.instance.removeActivity(activity)
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
