/*
 * Prepares a free-paint coloring page in two flows that report through LiveData.
 * requestInitDrawData reads the resource and its category from the local database, creates or
 * updates the saved template record, and posts a DrawInitBean. requestDownloadAndParseSvg reuses a
 * cached SVG or downloads it, unzipping when needed, then parses it into an SvgEntity and posts
 * that. A file counts as fresh only while the hash stored on the template (resourceMd5 or
 * animationMd5) equals Md5Utils.md5 of the current URL; a mismatch deletes the file so it is
 * fetched again. Failures from both flows go to drawInitErrorObserver.
 */
package com.obtetro.coloringbynumber.viewModel

import android.annotation.SuppressLint
import androidx.annotation.WorkerThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.obteren.free.paint.svg.module.svg.SvgEntity
import com.obteren.free.paint.svg.module.svg.XmlParserUtils
import com.base.module.tools.model_base.tools.LogUtil2
import com.obtetro.coloringbynumber.base.BaseViewModel
import com.obtetro.coloringbynumber.bean.BeanTemplateInfoDBM
import com.obtetro.coloringbynumber.bean.DrawInitBean
import com.obtetro.coloringbynumber.bean.v25.V25BeanResourceContentsDBM
import com.obtetro.coloringbynumber.beanrelation.BeanResourceRelationTemplateInfo
import com.obtetro.coloringbynumber.net.V25ServerManager
import com.obtetro.coloringbynumber.net.ZipDownloadTask
import com.obtetro.coloringbynumber.room.DBUserManager
import com.obtetro.coloringbynumber.room.v25.V25DBDataManager
import com.obtetro.coloringbynumber.preferences.AppInfoPreferences
import com.obtetro.coloringbynumber.tools.Md5Utils
import com.obtetro.coloringbynumber.tools.Utils
import resource.ResourcePathHelper
import listener.DownloadListener
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DrawFreeSvgInitViewModel : BaseViewModel() {
    /**
     * Receives the DrawInitBean built by requestInitDrawData, posted from a background thread.
     */
    val drawInitBeanObserver = MutableLiveData<DrawInitBean>()
    /**
     * Shared error channel: gets the Throwable from a failed requestInitDrawData or
     * requestDownloadAndParseSvg.
     */
    val drawInitErrorObserver = MutableLiveData<Throwable>()

    /**
     * Posted by svgEntitySuccess once an SVG file has been parsed, whether it came from the cache
     * or a fresh download.
     */
    val mSvgEntityObserver = MutableLiveData<SvgEntity>()
    /**
     * Set to true only when requestDownloadAndParseSvg finds no usable cached file and starts a
     * download.
     */
    val mDownloadStartObserver = MutableLiveData<Boolean>()
    val mDownloadProgressObserver = MutableLiveData<Int>()

    /**
     * Does nothing when url is null. Otherwise it may start a ZipDownloadTask and returns without
     * waiting, so the caller goes on before the animation arrives.
     */
    private fun downloadAnimation(svgName: String, url: String?, templateInfo: BeanTemplateInfoDBM?) {
        if (url != null) {
            val animationMd5 = Md5Utils.md5(url)

            val svgFilePath = ResourcePathHelper.getSvgFilePath(svgName, templateInfo?.interfaceVersion)

            val svgFile = File(svgFilePath)
            // A hash mismatch means the URL changed since the last successful download. A null
            // templateInfo also mismatches unless the hash itself is null, so the cached file is
            // dropped.
            if (templateInfo?.animationMd5 != animationMd5 && svgFile.exists()) {
                svgFile.delete()
            }

            if (!svgFile.exists()) {
                val childPath = svgFile.absolutePath
                // Cuts the path at the last "/" to get its directory, e.g. "/data/x/anim/a.svg"
                // gives "/data/x/anim".
                val fatherPath = childPath.substring(0, childPath.lastIndexOf("/"))
                val fileSavePath = ResourcePathHelper.getZipFilePath(svgName)
                val downloadTask = ZipDownloadTask(fileSavePath, fatherPath, svgName, url, DownloadCallback(templateInfo, url, svgFile))
                downloadTask.start()
            }
        }
    }

    /**
     * Keeps the template's hash in step with the file on disk: it removes a partial file on
     * failure and records the URL hash on success.
     */
    class DownloadCallback(
        private val templateInfo: BeanTemplateInfoDBM?,
        private val url: String,
        private val svgFile: File
    ) : DownloadListener {
        override fun onStart() {
            //ignore
        }

        override fun onFailure() {
            if (svgFile.exists()) {
                svgFile.delete()
            }
        }

        override fun onSuccess() {
            // The hash is written only after success, so the check in downloadAnimation treats the
            // file as fresh on the next call.
            templateInfo?.animationMd5 = Md5Utils.md5(url)
            templateInfo?.let { DBUserManager.DBUserManagerInstance.daoTemplate().saveTemplate(it) }
        }

    }

    @SuppressLint("NewApi")
    @WorkerThread
    private fun downloadRes(resUrl: String, fileSave: String, callback: ((Int) -> Unit)? = null): String {
        val conn = getHttpUrlConnection(resUrl)
        conn.connect()

        val out = FileOutputStream(fileSave)

        val status = conn.responseCode
        // Only 200 and 206 count as success; any other status throws instead of writing the body.
        if (status == 200 || status == 206) {

            val contentLength = conn.contentLengthLong
            val inputStream = conn.inputStream
            var downLoadFileSize = 0L
            val bufferSize = 8 * 1024
            val buffer = ByteArray(bufferSize)

            do {
                val numread = inputStream.read(buffer)

                if (numread == -1) {
                    break
                }

                out.write(buffer, 0, numread)
                downLoadFileSize += numread
                // Scales bytes read to 95, e.g. 500 of 1000 bytes gives (0.5 * 95).toInt() = 47.
                callback?.invoke(((downLoadFileSize / contentLength.toFloat()) * 95).toInt())
            } while (true)

            // Reports 95 even when the loop reported lower values, marking the transfer as done.
            callback?.invoke(95)

            out.flush()
            inputStream.close()
            out.close()

            return fileSave

        } else {
            throw IllegalArgumentException("下载链接网络异常")
        }
    }

    /**
     * Only configures a GET with caching off and 5-second connect and read timeouts; the caller
     * must call connect().
     */
    private fun getHttpUrlConnection(resUrl: String): HttpURLConnection {
        val url = URL(resUrl)
        val conn = url.openConnection() as HttpURLConnection

        conn.requestMethod = "GET"
        conn.doInput = true
        conn.useCaches = false
        conn.connectTimeout = 5 * 1000
        conn.readTimeout = 5 * 1000
        return conn
    }

    /**
     * The file is opened on the IO dispatcher and parsed into a new SvgEntity. The stream is
     * closed in finally even if parsing throws, and the entity is posted only after a parse
     * without errors.
     */
    private suspend fun svgEntitySuccess(absolutePath: String) {
        val inputStream = withContext(Dispatchers.IO) {
            FileInputStream(absolutePath)
        }
        val svgEntity = SvgEntity()
        try {
            XmlParserUtils.parseSvg(svgEntity, inputStream, true)
        } finally {
            Utils.closeQuietly(inputStream)
        }
        mSvgEntityObserver.postValue(svgEntity)
    }

    @WorkerThread
    private suspend fun unZipRes(zipPath: String, svgName: String, interfaceVersion: Int?) {
        val decompressDirPath = ResourcePathHelper.getUnzipDirPath(svgName, interfaceVersion)

        //开始解压文件
        val in2 = withContext(Dispatchers.IO) {
             FileInputStream(zipPath)
        }
        val zipInputStream = ZipInputStream(in2)
        // Entry bytes are read through bi. Each entry is read to -1 before nextEntry moves on, so
        // no buffered bytes carry over between entries; closing bi closes the whole chain.
        val bi = BufferedInputStream(zipInputStream)
        var ze: ZipEntry?
        var count: Int
        val buffer = ByteArray(1024)

        try {
        do {
            ze = zipInputStream.nextEntry
            ze ?: break

            LogUtil2.d(TAG, "ze = $ze - isDirectory = ${ze.isDirectory} - size = ${ze.size}")
            var outPath = ze.name

            // Skips entries under the "__MAC" prefix, such as macOS archive metadata folders, so
            // they never overwrite the real files.
            if (outPath.startsWith("__MAC")) {
                continue
            }

            if (!outPath.endsWith(".jpg") && !outPath.endsWith(".png") && !outPath.endsWith(".svg")) {
                continue
            }

            // The original name is dropped, e.g. "pics/cover.png" becomes svgName + ".jpg", so png
            // files also end up with a .jpg name.
            if (outPath.endsWith(".jpg") || outPath.endsWith(".png")) {
                outPath = svgName + ".jpg"
            } else if (outPath.endsWith(".svg")) {
                outPath = svgName + ".svg"
            }

            // The directory check runs after renaming, so a directory whose name ends in .svg is
            // still skipped here.
            if (ze.isDirectory) {
                continue
            }

            LogUtil2.d(TAG, "$decompressDirPath/$outPath")
            // FileOutputStream does not create missing folders, so the unzip directory must
            // already exist.
            val out = BufferedOutputStream(FileOutputStream("$decompressDirPath/$outPath"))
            try {
                count = bi.read(buffer)
                LogUtil2.d(TAG, "readCount = $count")
                while (count != -1) {
                    out.write(buffer, 0, count)
                    count = bi.read(buffer)
                }
            } finally {
                out.close()
            }

        } while (true)
        } finally {
            withContext(Dispatchers.IO) {
                bi.close()
            }
        }
        // Reached only if every entry was written without an exception, so a failed extraction
        // leaves the zip in place.
        File(zipPath).run {
            if (exists()) {
                delete()
            }
        }
    }

    /**
     * Returns the stored template if one exists. If not, it builds one from the resource row and
     * saves it; if both are missing, it returns a default that is never saved.
     */
    suspend fun initUnFinishSaveTemplate(resourceId: String, mFreePaintId: String?): BeanTemplateInfoDBM? {
        val quickTemplate =
            DBUserManager.DBUserManagerInstance.daoTemplate().queryTemplateSuspend(AppInfoPreferences.getTemplateType(), resourceId, mFreePaintId ?: "", true)
        if (quickTemplate != null) {
            // The reward status is changed only on the returned object; this method does not save
            // it.
            if (quickTemplate.isRewardStatus != 2) {
                quickTemplate.isRewardStatus = 2
            }
            return quickTemplate
        } else {
            val bean =
                V25DBDataManager.getInstance().v25DaoResource().synQueryV25ResourceContentsBeanById(resourceId)
            if (bean != null) {
                val id = bean.id ?: ""
                val businessPackageId2 = mFreePaintId ?: bean.businessPackageId ?: ""
                val code = bean.contentSnapshot?.code ?: ""
                val saveBean = BeanTemplateInfoDBM(
                    "0", id, businessPackageId2, code, 0, 1, 0, 0F, null,
                    hasShowTemplate = true,
                    interfaceVersion = 3
                )
                DBUserManager.DBUserManagerInstance.daoTemplate().saveTemplate(saveBean)
                return saveBean
            }
        }

        // No template and no resource row: the returned bean has an empty code and is not saved.
        return BeanTemplateInfoDBM(
            "0", resourceId, mFreePaintId ?: "", "", 0, 1, 0, 0F, null,
            hasShowTemplate = true,
            interfaceVersion = 3
        )
    }

    /** Loads the resource, its collection category and the local template, then posts a [DrawInitBean]. */
    fun requestInitDrawData(dataId: String, mFreePaintId: String?) {
        // runCatching runs on the IO dispatcher, so a missing resource or any database error ends
        // up in drawInitErrorObserver rather than crashing.
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val resourceBean = V25DBDataManager.getInstance().v25DaoResource()
                    .synQueryV25ResourceContentsBeanById(dataId)
                    ?: throw IllegalStateException("requestInitDrawData resource not found, dataId=$dataId")

                // No category lookup happens when subType is null; the page is then treated as not
                // part of a collection.
                val categoryBean = resourceBean.subType?.let {
                    V25DBDataManager.getInstance().v25DaoCategory().querySynCategoryBeanById(it)
                }
                val isCollection = categoryBean?.type == "COLLECTION"
                // collectionId and collectionName stay empty unless the category type is exactly
                // "COLLECTION".
                val collectionId = if (categoryBean != null && isCollection) categoryBean.id else ""
                val collectionName = if (categoryBean != null && isCollection) categoryBean.defaultText ?: "" else ""

                // The template type is fixed at "0" here, while initUnFinishSaveTemplate reads it
                // from AppInfoPreferences.
                var templateBean = DBUserManager.DBUserManagerInstance.daoTemplate()
                    .queryTemplate("0", dataId, mFreePaintId ?: "")
                if (templateBean == null) {
                    val businessPackageId2 = mFreePaintId ?: resourceBean.businessPackageId ?: ""
                    val code = resourceBean.contentSnapshot?.code ?: ""
                    templateBean = BeanTemplateInfoDBM(
                        "0", dataId, businessPackageId2, code, 0, 1, 0, 0F, null,
                        hasShowTemplate = true,
                        interfaceVersion = 3
                    )
                    // A new template is saved at once so later calls find it instead of building
                    // another.
                    DBUserManager.DBUserManagerInstance.daoTemplate().saveTemplate(templateBean)
                } else if (templateBean.isRewardStatus != 2) {
                    templateBean.isRewardStatus = 2
                    DBUserManager.DBUserManagerInstance.daoTemplate().saveTemplate(templateBean)
                }
                // Picks a value from 5 to 12 inclusive only when none is set. Because this runs
                // after the saves above, this method does not write it to the database.
                if (templateBean.surpriseColor == null) {
                    templateBean.surpriseColor = (5..12).random()
                }

                DrawInitBean(
                    BeanResourceRelationTemplateInfo(resourceBean, templateBean),
                    isCollection,
                    collectionId,
                    collectionName
                )
            }.onSuccess { drawInitBeanObserver.postValue(it) }
                .onFailure { drawInitErrorObserver.postValue(it) }
        }
    }

    fun requestDownloadAndParseSvg(
        svgName: String, resBean: V25BeanResourceContentsDBM, mInfo: BeanTemplateInfoDBM?) {
        // Runs the whole fetch and parse on the IO dispatcher; any throw, including a failed unzip
        // or parse, is handled by onFailure.
        viewModelScope.launch(Dispatchers.IO) {
            kotlin
                .runCatching {
                    // Starts the animation download first. It runs on its own and does not block
                    // or affect the resource steps below.
                    downloadAnimation(svgName, resBean.contentSnapshot?.animation, mInfo)

                    // Codes starting with "t" or "c" select a different cached resource path via
                    // isGradientShare.
                    val isGradientShare =
                        resBean.contentSnapshot?.code?.let { it.startsWith("t") || it.startsWith("c") } ?: false
                    val interfaceVersion = mInfo?.interfaceVersion
                    val svgFilePath = ResourcePathHelper.getResourceFilePath(svgName, interfaceVersion, isGradientShare = isGradientShare)

                    val svgFile = File(svgFilePath)
                    val pre = Md5Utils.md5(resBean.contentSnapshot?.resource)
                    // Same freshness rule as the animation: the cached file is discarded when the
                    // stored resourceMd5 differs from the hash of the current resource URL.
                    if (pre != mInfo?.resourceMd5 && svgFile.exists()) {
                        svgFile.delete()
                    }

                    // A valid cache hit parses directly and posts no download-start event.
                    if (svgFile.exists()) {
                        svgEntitySuccess(svgFile.absolutePath)
                    } else {
                        val downloadUrl = resBean.contentSnapshot?.resource
                        // A null or empty URL throws inside runCatching, so onFailure reports it.
                        if (downloadUrl == null || downloadUrl.isEmpty()) {
                            throw NullPointerException("下载链接异常 = ${resBean.contentSnapshot?.resource}")
                        } else {
                            mDownloadStartObserver.postValue(true)

                            // This path does not pass isGradientShare, so a non-zip download can
                            // land somewhere other than svgFile.
                            val path = if (downloadUrl.endsWith(".zip")) {
                                ResourcePathHelper.getResourceZipPath(svgName)
                            } else {
                                ResourcePathHelper.getResourceFilePath(svgName, mInfo?.interfaceVersion)
                            }

                            // A null result from downloadZipFile is turned into an exception so
                            // onFailure reports it.
                            val finalSvgFilePath =
                                V25ServerManager.downloadZipFile(downloadUrl, path)
                                    ?: throw NullPointerException("下载失败 = $downloadUrl")
                            // The hash and svgDone are saved before unzipping. If a later step
                            // fails, onFailure deletes svgFile, so the next call still downloads
                            // again despite the matching hash.
                            mInfo?.resourceMd5 = Md5Utils.md5(downloadUrl)
                            mInfo?.svgDone = 1
                            mInfo?.let {
                                DBUserManager.DBUserManagerInstance.daoTemplate().saveTemplate(it)
                            }

                            if (path.endsWith(".zip")) {
                                // After extraction it parses svgFile, the path worked out earlier,
                                // so the unzip step must produce a file at that path.
                                unZipRes(finalSvgFilePath, svgName, mInfo?.interfaceVersion)
                                svgEntitySuccess(svgFile.absolutePath)
                            } else {
                                svgEntitySuccess(finalSvgFilePath)
                            }
                        }
                    }
                }
                .onFailure {
                    // Works out the same path as the success branch and deletes any partial file,
                    // so the next call does not take it for a valid cache hit.
                    val isGradientShare =
                        resBean.contentSnapshot?.code?.let { it.startsWith("t") || it.startsWith("c") } ?: false
                    val interfaceVersion = mInfo?.interfaceVersion
                    val svgFilePath = ResourcePathHelper.getResourceFilePath(svgName, interfaceVersion, isGradientShare = isGradientShare)
                    val svgFile = File(svgFilePath)
                    if (svgFile.exists()) {
                        svgFile.delete()
                    }

                    drawInitErrorObserver.postValue(it)
                }
        }
    }
}
