package apkdownload

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.netease.cbg.business.gamedownload.CpsGameInfo
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.download.DownloadManager
import com.netease.cbg.download.DownloadTask
import com.netease.cbgbase.AppContext
import com.netease.cbgbase.net.download.DownloadState
import com.netease.cbgbase.util.StorageUtil
import java.io.File

/**
 * Downloads and installs a product's official game package (PackageGameInfoStore) through the
 * app's DownloadManager, at most two games at once.
 *
 * Install states: 0 not installed, 1 installed in an older version than offered, 2 installed
 * but not as the official package (another signature's channel than offered), 3 installed and
 * up to date. Download states: 10000 idle, 10001 downloading, 10002 failed (the raw states the
 * helper stores as 10003 and 10004), 10003 downloading, 10004 failed or stopped, 10005 downloaded.
 */
object GameApkDownloadManager {

    const val STATE_IDLE = 10000
    const val STATE_DOWNLOADING_RAW = 10001
    const val STATE_FAILED_RAW = 10002
    const val STATE_DOWNLOADING = 10003
    const val STATE_FAILED = 10004
    const val STATE_DOWNLOADED = 10005

    private const val MAX_CONCURRENT = 2
    private const val PREFS = "game_apk_download"
    private const val KEY_UNFINISHED = "unfinished_products"

    private val installStateNames = mapOf(0 to "not_installed", 1 to "need_update", 2 to "not_official", 3 to "installed")

    private val downloadStates = HashMap<String, MutableLiveData<Int>>()
    private val downloadProgress = HashMap<String, MutableLiveData<Int>>()
    private val runningTasks = HashMap<String, DownloadTask>()

    @JvmStatic
    fun getInstallStateNames(): Map<Int, String> = installStateNames

    private fun stateData(product: String): MutableLiveData<Int> =
        synchronized(downloadStates) { downloadStates.getOrPut(product) { MutableLiveData() } }

    private fun progressData(product: String): MutableLiveData<Int> =
        synchronized(downloadProgress) { downloadProgress.getOrPut(product) { MutableLiveData() } }

    private fun apkFile(info: CpsGameInfo): File {
        val dir = File(AppContext.getInstance().filesDir, "game_download")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return File(dir, "${info.package_name}_${info.version_name}_${info.version_code}.apk")
    }

    /** How the product's game is on the device (0 .. 3, see above); 0 when the product offers no package. */
    @JvmStatic
    fun getInstallState(productFactory: ProductFactory): Int {
        val info = PackageGameInfoStore.getGameInfo(productFactory) ?: return 0
        val pm = AppContext.getInstance().packageManager
        val installed = try {
            pm.getPackageInfo(info.package_name, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            return 0
        }
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            installed.longVersionCode
        } else {
            @Suppress("DEPRECATION")
            installed.versionCode.toLong()
        }
        val channel = try {
            pm.getApplicationInfo(info.package_name, PackageManager.GET_META_DATA).metaData?.get("app_channel")?.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        return when {
            info.app_channel.isNotEmpty() && channel != null && channel != info.app_channel -> 2
            versionCode < info.version_code -> 1
            else -> 3
        }
    }

    /** The package's download state: downloading, downloaded (the whole file is there), failed or idle. */
    @JvmStatic
    fun getDownloadState(productFactory: ProductFactory, installState: Int): Int {
        val info = PackageGameInfoStore.getGameInfo(productFactory) ?: return STATE_IDLE
        val task = synchronized(runningTasks) { runningTasks[productFactory.getIdentifier()] }
        if (task != null) {
            return when (task.state) {
                DownloadState.ERROR, DownloadState.STOP, DownloadState.CANCEL -> STATE_FAILED
                DownloadState.SUCCESS -> STATE_DOWNLOADED
                else -> STATE_DOWNLOADING
            }
        }
        val file = apkFile(info)
        if (file.exists() && file.length() >= info.apk_size) {
            return STATE_DOWNLOADED
        }
        return if (isUnfinished(productFactory.getIdentifier())) STATE_FAILED else STATE_IDLE
    }

    /** Posts the package's current download state to the observers. */
    @JvmStatic
    fun refreshDownloadTask(productFactory: ProductFactory) {
        stateData(productFactory.getIdentifier()).postValue(getDownloadState(productFactory, -1))
    }

    @JvmStatic
    fun canStartDownload(): Boolean = synchronized(runningTasks) {
        runningTasks.values.count { it.state == DownloadState.WAITING || it.state == DownloadState.DOWNLOADING } < MAX_CONCURRENT
    }

    /**
     * Starts downloading the product's package; [remember] keeps the product among the unfinished
     * downloads so resumeDownloads picks it up again until the file is complete.
     */
    @JvmStatic
    fun startDownload(context: Context, productFactory: ProductFactory, remember: Boolean) {
        val info = PackageGameInfoStore.getGameInfo(productFactory) ?: return
        val product = productFactory.getIdentifier()
        val file = apkFile(info)
        val task = DownloadTask.create(file.path, info.download_url)
        task.md5 = info.md5
        synchronized(runningTasks) { runningTasks[product] = task }
        if (remember) {
            setUnfinished(product, true)
        }
        val manager = DownloadManager.getInstance()
        manager.addProgressListener(task) { t ->
            progressData(product).postValue(t.progress)
        }
        manager.addTaskListener(task) { t ->
            val state = when (t.state) {
                DownloadState.SUCCESS -> STATE_DOWNLOADED
                DownloadState.ERROR, DownloadState.STOP, DownloadState.CANCEL -> STATE_FAILED_RAW
                else -> STATE_DOWNLOADING_RAW
            }
            if (t.state == DownloadState.SUCCESS || t.state == DownloadState.ERROR
                || t.state == DownloadState.CANCEL || t.state == DownloadState.STOP) {
                synchronized(runningTasks) { runningTasks.remove(product) }
                if (t.state == DownloadState.SUCCESS) {
                    setUnfinished(product, false)
                }
            }
            stateData(product).postValue(state)
        }
        stateData(product).postValue(STATE_DOWNLOADING_RAW)
        manager.enqueue(task)
    }

    /** Starts again the downloads left unfinished (called once Wi-Fi is there). */
    @JvmStatic
    fun resumeDownloads(context: Context) {
        for (product in unfinishedProducts()) {
            val productFactory = ProductFactory.forProduct(product) ?: continue
            val running = synchronized(runningTasks) { runningTasks.containsKey(product) }
            if (!running && canStartDownload()) {
                startDownload(context, productFactory, true)
            }
        }
    }

    @JvmStatic
    fun observeDownloadState(activity: FragmentActivity, productFactory: ProductFactory, observer: Observer<Int>) {
        stateData(productFactory.getIdentifier()).observe(activity, observer)
    }

    @JvmStatic
    fun observeDownloadProgress(activity: FragmentActivity, productFactory: ProductFactory, observer: Observer<Int>) {
        progressData(productFactory.getIdentifier()).observe(activity, observer)
    }

    @JvmStatic
    fun deleteDownloadedApk(productFactory: ProductFactory) {
        val info = PackageGameInfoStore.getGameInfo(productFactory) ?: return
        apkFile(info).delete()
        setUnfinished(productFactory.getIdentifier(), false)
    }

    /** The offered package's name and version, added to the install state in the tracking actions. */
    @JvmStatic
    fun getExtraParams(productFactory: ProductFactory): Map<String, String>? {
        val info = PackageGameInfoStore.getGameInfo(productFactory) ?: return null
        return mapOf(
            "dev_game_apk_package" to info.package_name,
            "dev_game_apk_version_name" to info.version_name,
            "dev_game_apk_version_code" to info.version_code.toString()
        )
    }

    /** Opens the system installer on the downloaded package. */
    @JvmStatic
    fun installApk(context: Context, productFactory: ProductFactory) {
        val info = PackageGameInfoStore.getGameInfo(productFactory) ?: return
        val file = apkFile(info)
        if (!file.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(StorageUtil.getUriForFile(context, file), "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(android.net.Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        context.startActivity(intent)
    }

    /**
     * Drops the product's download: a download still running is announced again; a stopped or
     * failed one loses its part file and goes back to idle.
     */
    @JvmStatic
    fun resetDownloadTask(productFactory: ProductFactory) {
        val product = productFactory.getIdentifier()
        val task = synchronized(runningTasks) { runningTasks[product] }
        if (task != null && DownloadManager.getInstance().isRunning(task)) {
            DownloadManager.getInstance().enqueue(task)
            return
        }
        synchronized(runningTasks) { runningTasks.remove(product) }
        PackageGameInfoStore.getGameInfo(productFactory)?.let { apkFile(it).delete() }
        setUnfinished(product, false)
        stateData(product).postValue(STATE_IDLE)
    }

    private fun prefs() = AppContext.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun unfinishedProducts(): Set<String> = prefs().getStringSet(KEY_UNFINISHED, emptySet()) ?: emptySet()

    private fun isUnfinished(product: String): Boolean = unfinishedProducts().contains(product)

    private fun setUnfinished(product: String, unfinished: Boolean) {
        val set = HashSet(unfinishedProducts())
        if (unfinished) set.add(product) else set.remove(product)
        prefs().edit().putStringSet(KEY_UNFINISHED, set).apply()
    }
}
