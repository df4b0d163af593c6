/*
 * Room database for JigsawInfo rows behind a double-checked singleton. The volatile field is read
 * without a lock, and only a null read synchronizes, checks again and builds.
 */
package com.obtetro.coloringbynumber.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.db.JigsawInfo
import com.obtetro.coloringbynumber.room.dao.JigsawInfoDao

@Database(entities = [JigsawInfo::class], version = 1, exportSchema = false)
abstract class JigsawDatabase : RoomDatabase() {

    companion object {
        @Volatile
        private var INSTANCE: JigsawDatabase? = null

        fun getInstance(): JigsawDatabase {
            return INSTANCE ?: synchronized(this) {
                // The second null check stops a thread that waited on the lock from building a
                // second database.
                INSTANCE ?: Room.databaseBuilder(App.getContext(), JigsawDatabase::class.java, "JigsawDatabase")
                        .build().apply {
                            INSTANCE = this
                        }
            }
        }
    }

    abstract fun jigsawInfoDao(): JigsawInfoDao
}
