/*
 * Room database for the user's media cache records, built lazily once from the App context.
 * getInstance, instance and database all return that same object.
 */
package com.obtetro.coloringbynumber.sound.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.media.cache.MediaCacheBean
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.sound.db.dao.MediaCacheDao

@Database(
    entities = [MediaCacheBean::class],
    version = 1,
    exportSchema = false
)
abstract class SoundUserDatabase : RoomDatabase() {
    abstract fun daoMediaCache(): MediaCacheDao

    companion object {
        private val INSTANCE by lazy {
            // With no migrations and no destructive fallback, raising the version later makes Room
            // fail to open this database.
            Room.databaseBuilder(
                App.getInstance(),
                SoundUserDatabase::class.java,
                "sound_user_cache.db"
            ).build()
        }


        fun getInstance(): SoundUserDatabase {
            return INSTANCE
        }

        @get:JvmName("instanceValue")
        val instance get() = INSTANCE

        val database get() = INSTANCE
    }
}
