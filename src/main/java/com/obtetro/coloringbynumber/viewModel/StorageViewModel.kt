/*
 * Checks the free space of the data partition against MIN_FREE_BYTES and posts the answer to a
 * LiveData. Callers read it through isStorageAvailable(), and from Java under the name
 * storageAvailableData.
 */
package com.obtetro.coloringbynumber.viewModel

import android.os.Environment
import android.os.StatFs
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obtetro.coloringbynumber.base.BaseViewModel

/** Whether the device has room (50 MB) for the pictures and videos the app saves. */
class StorageViewModel : BaseViewModel() {

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the
     * isStorageAvailable() function below.
     */
    @get:JvmName("storageAvailableData")
    val isStorageAvailable = MutableLiveData<Boolean>()

    fun isStorageAvailable(): LiveData<Boolean> = isStorageAvailable

    fun getStorageAvailable() {
        // If StatFs throws, free space is taken as unlimited, so a failed check reports true.
        val free = runCatching { StatFs(Environment.getDataDirectory().path).availableBytes }.getOrDefault(Long.MAX_VALUE)
        isStorageAvailable.postValue(free >= MIN_FREE_BYTES)
    }

    companion object {
        /**
         * 50 × 1024 × 1024 = 52,428,800 bytes.
         */
        const val MIN_FREE_BYTES = 50L * 1024 * 1024
    }
}
