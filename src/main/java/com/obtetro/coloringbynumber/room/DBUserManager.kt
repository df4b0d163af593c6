/*
 * Room database over the six entity classes in its annotation, opened once per process through a
 * lazily built companion instance that every accessor returns. Callers get DAOs from the abstract
 * methods, which Room implements.
 */
package com.obtetro.coloringbynumber.room

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.BeanAchievement
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.GoodsBoughtBean
import com.obtetro.coloringbynumber.bean.HobbyCollectedBean
import com.obtetro.coloringbynumber.bean.TaskBean
import com.obtetro.coloringbynumber.bean.checkin.CheckInBean
import com.obtetro.coloringbynumber.room.dao.AchievementDao
import com.obtetro.coloringbynumber.room.dao.CheckInDao
import com.obtetro.coloringbynumber.room.dao.GoodsBoughtDao
import com.obtetro.coloringbynumber.room.dao.HobbyCollectedDao
import com.obtetro.coloringbynumber.room.dao.TaskDao
import com.obtetro.coloringbynumber.room.dao.TemplateDao

/**
 * With exportSchema false and version 1, changing an entity's columns needs a higher version and a
 * migration on the builder below, or Room refuses to open the file.
 */
@Database(entities = [BeanTemplateInfoDBM::class, GoodsBoughtBean::class, TaskBean::class, HobbyCollectedBean::class, BeanAchievement::class, CheckInBean::class],
        version = 1, exportSchema = false)
abstract class DBUserManager : RoomDatabase() {

    companion object {
        /**
         * by lazy is synchronized by default, so concurrent first callers share one database. It
         * is built on first access, when App.getContext() must already be usable.
         */
        val INSTANCE: DBUserManager by lazy {
            Room.databaseBuilder(App.getContext(), DBUserManager::class.java, "paint.ly_room_user_db").build()
        }

        /**
         * These aliases all return INSTANCE. The JvmName renames the instance getter so it does
         * not clash with getInstance() on the JVM.
         */
        val DBUserManagerInstance get() = INSTANCE

        @get:JvmName("instanceValue")
        val instance get() = INSTANCE

        fun getInstance() = INSTANCE
    }

    abstract fun daoTemplate(): TemplateDao

    abstract fun goodsBoughtDao(): GoodsBoughtDao

    abstract fun taskDao(): TaskDao

    abstract fun hobbyCollectedDao(): HobbyCollectedDao

    abstract fun daoAchievement(): AchievementDao

    abstract fun daoCheckIn(): CheckInDao
}
