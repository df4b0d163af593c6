/*
 * Pulls sound business packages and resources from a remote content service, mirrors them into the
 * local sound database, and stores the server timestamps in preferences. A sync runs two
 * independent stages in order under one mutex: packages first, then resources. Each stage is
 * wrapped so that a network, parsing or database failure is logged and does not stop the other
 * stage, while coroutine cancellation is rethrown. The Retrofit service is created lazily on first
 * use from the shared HTTP client, with longer timeouts.
 */
package com.obtetro.coloringbynumber.sound

import api.SoundApiService
import com.base.module.tools.model_base.tools.LogUtil2
import com.obtetro.coloringbynumber.bean.v25.V25BeanBusinessPackageList
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentList
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.sound.db.SoundDBDataManager
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.cancellation.CancellationException
import com.obtetro.coloringbynumber.net.ApiClientHolder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit.SECONDS

object SoundServerManager {

    /**
     * Serializes syncs so the database writes of two callers never interleave; a second caller
     * suspends until the first finishes and then runs the whole sync again.
     */
    private val mutex = Mutex()

    // 懒加载 Retrofit 实例（延迟初始化，应用启动时不会创建）
    private val apiService: SoundApiService by lazy {
        createApiService()
    }

    private fun createApiService(): SoundApiService {
        // newBuilder keeps the shared client's configuration and only raises the connect, read and
        // write timeouts to 60 seconds for these content calls.
        val client = ApiClientHolder.client.newBuilder()
            .connectTimeout(60, SECONDS)
            .readTimeout(60, SECONDS)
            .writeTimeout(60, SECONDS)
            .build()

        val retrofit = Retrofit.Builder()
            .baseUrl("https://content.example/")
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()

        return retrofit.create(SoundApiService::class.java)
    }

    /**
     * All three entry points run the identical full sync; none of them is narrower than the
     * others.
     */
    suspend fun fetchBusinessPackages() = syncSoundData()
    suspend fun refreshSoundData() = syncSoundData()
    suspend fun refresh() = syncSoundData()

    suspend fun syncSoundData() {
        mutex.withLock {

            //--------------------- get packages ----------------
            runCatching {
                val packageResponse = apiService.getBusinessPackages()
                if (packageResponse.isSuccessful) {
                    val packageBase = packageResponse.body()
                    // Only a successful HTTP response whose body carries code 6000 is processed.
                    // Any other response skips this stage without writing anything, and the stored
                    // timestamp is left as it was.
                    if (packageBase != null && packageBase.code == 6000) {
                        // handle records data
                        val packageList = (packageBase.records.data as V25BeanBusinessPackageList).businessPackage
                        // If records.data is not a V25BeanBusinessPackageList, the cast above
                        // throws, and runCatching turns that into a logged failure. A null package
                        // list skips the inserts, but the timestamp below is still saved.
                        if (packageList != null) {
                            // 插入 packages to db
                            val resources = mutableListOf<V25BeanResourceContentsDBM>()
                            for (bean in packageList) {
                                bean.resourceContents?.let {
                                    for (dbm in it) {
                                        // Each nested resource takes its package's status and
                                        // deleted values, replacing whatever the resource itself
                                        // carried.
                                        dbm.status = bean.status
                                        dbm.deleted = bean.deleted

                                        // 调整code字段，去除后缀字符 （特殊处理）
                                        dbm.contentSnapshot?.let { snapshot ->
                                            val code = snapshot.code
                                            if (code != null) {
                                                if (code.contains("_")) {
                                                    val index2 = code.indexOf("_")
                                                    // The code is cut at its first underscore, so
                                                    // "abc_2" becomes "abc" and "a_b_c" becomes "a". A
                                                    // code such as "_abc", with the underscore at index
                                                    // 0, is left unchanged.
                                                    if (index2 > 0) dbm.contentSnapshot?.code = code.substring(0, index2)
                                                }
                                            }
                                        }

                                        // A resource that already has a package id keeps it; only
                                        // a null or empty id is filled with the parent package's
                                        // id.
                                        if (dbm.businessPackageId.isNullOrEmpty()) {
                                            dbm.businessPackageId = bean.id
                                        }
                                        resources.add(dbm)
                                    }
                                }
                            }
                            // Packages are written even when none of them had resources, and they
                            // are written before their resources.
                            SoundDBDataManager.getInstance().v25DaoBusiness().insertBusinessPackages(packageList)
                            if (resources.isNotEmpty()) {
                                // 插入 resources to db
                                SoundDBDataManager.getInstance().v25DaoResource().insertResourceContents(resources)
                            }
                        }
                        // The timestamp is stored only when it parses as a Long. A null or
                        // non-numeric value leaves the previous value in place.
                        packageBase.records.timestamp?.toLongOrNull()?.let {
                            AppInfoPreferences.setTimeStampSoundBusinessList(it)
                        }
                    }
                }
            }.onFailure {
                // Rethrowing cancellation keeps the coroutine cancellable instead of letting
                // runCatching swallow it; any other failure is only logged, and the resource stage
                // still runs.
                if (it is CancellationException) throw it
                LogUtil2.e("SoundServerManager", "Package sync failed: $it")
            }
            //-------------------- get resources -----------------
            runCatching {
                val response = apiService.getBusinessResources()
                if (response.isSuccessful) {
                    val base = response.body()
                    if (base != null && base.code == 6000) {
                        // handle records data
                        val resourceList = (base.records.data as V25BeanResourceContentList).businessResource
                        // 插入 updated to db
                        val updated = mutableListOf<V25BeanResourceContentsDBM>()
                        val deleted = mutableListOf<V25BeanResourceContentsDBM>()
                        for (dbm in resourceList) {
                            // Only deleted == 1 marks a resource for removal. For example, null, 0
                            // or 2 all send the resource to the upsert list.
                            if (dbm.deleted == null || dbm.deleted != 1) {
                                updated.add(dbm)
                            } else {
                                deleted.add(dbm)
                            }
                        }
                        if (updated.isNotEmpty()) {
                            SoundDBDataManager.getInstance().v25DaoResource().insertResourceContents(updated)
                        }
                        // Deletions run after the inserts, so a resource present in both lists
                        // would end up removed.
                        if (deleted.isNotEmpty()) {
                            SoundDBDataManager.getInstance().v25DaoResource().deleteResourceContents(deleted)
                        }
                        // Same rule as for packages: a non-numeric or missing timestamp leaves the
                        // stored resource timestamp untouched.
                        base.records.timestamp?.toLongOrNull()?.let {
                            AppInfoPreferences.setTimeStampSoundResourceList(it)
                        }
                    }
                }
            }.onFailure {
                // As in the package stage, cancellation propagates and ordinary failures are only
                // logged; the mutex is released in either case when withLock exits.
                if (it is CancellationException) throw it
                LogUtil2.e("SoundServerManager", "Resource sync failed: $it")
            }
        }
    }

}
