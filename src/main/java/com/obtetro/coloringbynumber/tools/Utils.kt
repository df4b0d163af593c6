/*
 * Collects app-wide helpers. These find the Application, convert sp and dp to pixels, read asset
 * text, check for media files under filesDir and build Gson instances around MyAdapter. Both toast
 * methods share a single Toast in currentToast, so a new message replaces the text of the same
 * toast instead of stacking another one. Toasts are first tried on the calling thread and posted
 * to the main Looper if that fails. Most helpers use appContext with !!, so they throw when no
 * Application can be found.
 */
package com.obtetro.coloringbynumber.tools

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.obtetro.coloringbynumber.App
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStreamReader

object Utils {
    private val EU_COUNTRY_CODES = arrayOf(
        "BE", "BG", "CZ", "DK", "DE", "EE", "IE", "GR", "ES", "FR", "HR", "IT", "CY", "LV", "LT",
        "LU", "HU", "MT", "NL", "AT", "PL", "PT", "RO", "SI", "SK", "FI", "SE", "GB", "UK"
    )
    /**
     * Uses App.instance when it is set, and otherwise asks the framework's ActivityThread by
     * reflection. It is null when both fail.
     */
    @JvmStatic
    val appContext: Application?
        get() = App.instance ?: findApplicationReflectively()

    @JvmStatic
    fun initialize() {
    }

    @JvmStatic
    fun log(message: String?) {
    }

    fun getCountryCode(context: Context): String {
        // This is the primary locale's region code, which is empty when the locale has no country.
        return context.resources
            .configuration.locale.country
    }

    private fun findApplicationReflectively(): Application? {
        return try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            // currentActivityThread is static, so it is invoked with a null receiver. Any
            // reflection failure gives null.
            val currentActivityThread = activityThreadClass.getMethod("currentActivityThread")
                .invoke(null)
            activityThreadClass.getMethod("getApplication")
                .invoke(currentActivityThread) as Application
        } catch (_: Exception) {
            null
        }
    }

    private fun containsIgnoreCase(array: Array<String>, value: String): Boolean {
        for (str in array) {
            if (str.equals(value, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    // 关闭Closeable运行时不报错
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        // A null closeable does nothing. Errors from close are printed and not rethrown.
        try {
            if (closeable != null) {
                closeable.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun spToPx(context: Context, spValue: Float): Int {
        val scale = context.resources.displayMetrics.scaledDensity
        // Adding 0.5 before truncating rounds positive values. Example: 14 × 2.625 = 36.75, plus
        // 0.5 gives 37.25, which becomes 37.
        return (spValue * scale + 0.5f).toInt()
    }

    fun dpToPx(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density // 获取屏幕密度
        return (dpValue * scale + 0.5f).toInt()
    }

    // get string from asset file
    fun readAssetText(context: Context, fileName: String?): StringBuilder {
        var br: BufferedReader? = null
        var line: String?
        val sb = StringBuilder()
        try {
            val am = context.assets
            br = BufferedReader(InputStreamReader(am.open(fileName!!)))
            // readLine drops line terminators and nothing is added back, so "a\nb" comes out as
            // "ab". On an IOException the text read so far is returned. A null fileName fails at
            // !! with a NullPointerException, which this catch does not handle.
            while (br.readLine().also { line = it } != null) {
                sb.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            closeQuietly(br)
        }
        return sb
    }


    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun createListGson(gson: Gson?): Gson {
        // Gson matches registerTypeAdapter types exactly, so this adapter applies only to the raw
        // List type and not to subtypes such as ArrayList.
        return GsonBuilder()
            .registerTypeAdapter(TypeToken.get(List::class.java).type, MyAdapter(gson))
            .create()
    }

    fun createMapGson(gson: Gson?): Gson {
        return GsonBuilder()
            .registerTypeAdapter(TypeToken.get(HashMap::class.java).type, MyAdapter(gson))
            .create()
    }

    // 获取字符串
    fun getStringRes(@StringRes res: Int): String {
        return appContext!!.getString(res)
    }

    @JvmStatic
    fun svgExists(svgName: String, isLast: Boolean): Boolean {
        // With isLast, the first path checked is filesDir/name/name.svg. Whether or not isLast is
        // set, the check then falls back to filesDir/name.svg. Example: "a1" checks
        // files/a1/a1.svg, then files/a1.svg.
        if (isLast) {
            val filePath = appContext!!.filesDir.toString() + "/" + svgName + "/" + svgName + ".svg"
            val file = File(filePath)
            if (file.exists()) {
                return true
            }
        }
        val filePath = appContext!!.filesDir.toString() + "/" + svgName + ".svg"
        val file = File(filePath)
        return file.exists()
    }

    @JvmStatic
    fun mp4Exists(svgName: String): Boolean {
        // Unlike svgExists, only the per-name subfolder is checked.
        val filePath = appContext!!.filesDir.toString() + "/" + svgName + "/" + svgName +".mp4"
        val file = File(filePath)
        return file.exists()
    }


    /**
     * Created on the first call and reused afterwards. The context is fixed when it is created.
     */
    private var currentToast: Toast? = null

    fun isLargeScreen(context: Context): Boolean {
        // Small (1), normal (2) and undefined (0) sizes give false.
        val screenSizeMask = context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // SCREENLAYOUT_SIZE_LARGE (3) and SCREENLAYOUT_SIZE_XLARGE (4)
        return screenSizeMask >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @SuppressLint("ShowToast")
    fun showToast(@StringRes message: Int) {
        // Creating a Toast on a thread without a Looper throws. The exception is caught, and the
        // same steps are repeated on the main thread.
        try{
            if (currentToast == null) {
                // With no appContext the method returns without showing anything.
                currentToast = Toast.makeText(appContext ?: return, message, Toast.LENGTH_SHORT)
            }
            // The text is set on every call because the toast may have been created with an
            // earlier message.
            currentToast!!.setText(message)
            currentToast!!.show()
        }catch (e: Exception){
            // This path hands the toast to the main thread's Looper, so the calling thread
            // returns right away.
            Handler(Looper.getMainLooper()).post {
                if (currentToast == null) {
                    currentToast = Toast.makeText(appContext ?: return@post, message, Toast.LENGTH_SHORT)
                }
                currentToast!!.setText(message)
                currentToast!!.show()
            }
        }
    }

    @SuppressLint("ShowToast")
    fun showToastText(message: String?) {
        // Same flow as showToast, but with plain text. It shares currentToast, so the two methods
        // replace each other's message.
        try{
            if (currentToast == null) {
                currentToast = Toast.makeText(appContext ?: return, message, Toast.LENGTH_SHORT)
            }
            currentToast!!.setText(message)
            currentToast!!.show()
        }catch (e: Exception){
            Handler(Looper.getMainLooper()).post {
                if (currentToast == null) {
                    currentToast = Toast.makeText(appContext ?: return@post, message, Toast.LENGTH_SHORT)
                }
                currentToast!!.setText(message)
                currentToast!!.show()
            }
        }

    }

}
