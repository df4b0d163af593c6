/*
 * Reads and writes whether each gated jigsaw size is unlocked, keeping one boolean preference for
 * each of 100, 144 and 225 in DataStoreManager. Both methods map a count to its key the same way,
 * so other counts are never stored.
 */
package com.obtetro.coloringbynumber.ui.jigsaw.unlock

import com.base.module.tools.model_base.tools.LogUtil2
import com.obtetro.coloringbynumber.preferences.AppPreferences
import com.obtetro.coloringbynumber.preferences.DataStoreManager

class JigsawUnlockRepository {

    companion object {
        private const val TAG = "JigsawUnlockRepository"
    }

    /**
     * Before anything is saved this returns false. A count with no key returns true, but an
     * exception thrown during the read returns false.
     */
    suspend fun loadUnlockState(targetCount: Int): Boolean {
        return try {
            when (targetCount) {
                100 -> DataStoreManager.readValue(AppPreferences.unlockState100, false)
                144 -> DataStoreManager.readValue(AppPreferences.unlockState144, false)
                225 -> DataStoreManager.readValue(AppPreferences.unlockState225, false)
                else -> {
                    LogUtil2.warn(TAG, "Invalid piece count for unlock state: $targetCount")
                    true
                }
            }
        } catch (e: Throwable) {
            LogUtil2.error(TAG, "Invalid piece count for unlock state: $e")
            false
        }
    }

    /**
     * Saving an unsupported count only logs a warning, so loading that count later still returns
     * true.
     */
    suspend fun saveUnlockState(targetCount: Int, isUnlocked: Boolean) {
        when (targetCount) {
            100 -> DataStoreManager.saveValue(AppPreferences.unlockState100, isUnlocked)
            144 -> DataStoreManager.saveValue(AppPreferences.unlockState144, isUnlocked)
            225 -> DataStoreManager.saveValue(AppPreferences.unlockState225, isUnlocked)
            else -> LogUtil2.warn(TAG, "Invalid piece count for unlock state: $targetCount")
        }
    }

}
