// Stand-in for the reporting SDK (report.ReportInit) that the app starts after consent; no registry serves it.
package report

import android.util.Log

object ReportInit {
    var started = false
        private set

    fun init() {
        started = true
        Log.i("ReportInit", "reporting started")
    }
}
