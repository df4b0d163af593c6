/*
 * Room database for business packages and resource contents. It is built once, on first access,
 * from the App context and kept as a single shared instance.
 */
package com.obtetro.coloringbynumber.sound.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.v25.V25BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.sound.db.dao.BusinessPackageDao
import com.obtetro.coloringbynumber.sound.db.dao.ResourceContentsDao

@Database(
    entities = [
        V25BeanBusinessPackageDBM::class,
        V25BeanResourceContentsDBM::class],
    version = 2,
    exportSchema = false
)
abstract class SoundDBDataManager : RoomDatabase() {
    abstract fun v25DaoResource(): ResourceContentsDao

    abstract fun v25DaoBusiness(): BusinessPackageDao

    companion object {
        private val INSTANCE by lazy {
            // Kotlin lazy is synchronized by default, so concurrent first calls still build one
            // database. With the destructive fallback, a version change that has no migration
            // drops and recreates the tables, and the stored data is lost.
            Room.databaseBuilder(
                App.getInstance(),
                SoundDBDataManager::class.java,
                "sound_v25_data.db"
            )
                .fallbackToDestructiveMigration()
                .build()
        }


        fun getInstance(): SoundDBDataManager {
            return INSTANCE
        }

        /**
         * JvmName renames the Java getter, whose default name getInstance would clash with the
         * function above. Both return the same object.
         */
        @get:JvmName("instanceValue")
        val instance get() = INSTANCE
    }
}
