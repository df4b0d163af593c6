/*
 * Declares a Room database over five entity tables (business packages, resource contents,
 * categories, languages and banners) and hands out one shared instance. The instance is built on
 * first access and seeded from a bundled asset database. Callers go through getInstance() and then
 * one of the abstract accessors, which Room implements to return the DAO for that table group.
 */
package com.obtetro.coloringbynumber.room.v25

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obtetro.coloringbynumber.App
import com.obtetro.coloringbynumber.bean.v25.V25BannerInfoBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanBusinessPackageDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanCategoryDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanLanguageDBM
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.room.v25.dao.BannerDao
import com.obtetro.coloringbynumber.room.v25.dao.BusinessDao
import com.obtetro.coloringbynumber.room.v25.dao.LanguageDao
import com.obtetro.coloringbynumber.room.v25.dao.V25CategoryDao
import com.obtetro.coloringbynumber.room.v25.dao.V25ResourceContentsDao

/**
 * The version stays at 1 and the builder adds no migrations, so these entity classes must keep
 * matching the schema inside the bundled asset database that Room opens.
 */
@Database(
    entities = [
        V25BeanBusinessPackageDBM::class,
        V25BeanResourceContentsDBM::class,
        V25BeanCategoryDBM::class,
        V25BeanLanguageDBM::class,
        V25BannerInfoBean::class
               ],
    version = 1,
    exportSchema = false)
abstract class V25DBDataManager : RoomDatabase() {

    /**
     * category
     */
    abstract fun v25DaoCategory(): V25CategoryDao

    /**
     * business
     */
    abstract fun v25DaoBusiness(): BusinessDao

    /**
     * resource
     */
    abstract fun v25DaoResource(): V25ResourceContentsDao

    /**
     * banner
     */
    abstract fun v25DaoBanner(): BannerDao

    /**
     * language
     */
    abstract fun v25DaoLanguage(): LanguageDao

    companion object {
        /**
         * The lazy delegate is synchronized by default, so concurrent first calls build a single
         * database, and App.getInstance() must already be usable at that moment.
         */
        private val INSTANCE: V25DBDataManager by lazy {
            // createFromAsset copies the asset only when no database file with this name exists on
            // the device yet, so later asset changes do not reach existing installs through this
            // path.
            Room.databaseBuilder(App.getInstance(), V25DBDataManager::class.java, "v25_paint.ly_room_data_db")
                .createFromAsset("db/v25_paint_ly_room_data_db.db")
                .build()
        }

        fun getInstance() : V25DBDataManager {
            return INSTANCE
        }
    }
}
