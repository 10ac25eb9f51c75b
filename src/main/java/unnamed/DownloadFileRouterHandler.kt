/*
 * Starts a file download from a router request and reports its outcome through the router
 * callback. Setup decodes the url, creates the target folder, configures the shared download
 * manager and enqueues a task. The nested listener then turns the task's success or error state
 * into a result, and any setup failure reaches the same callback as a download_error.
 */
package unnamed

import android.util.Log

import com.netease.cbg.download.DownloadManager
import com.netease.cbg.download.DownloadTask
import com.netease.cbg.download.HttpDownloader
import com.netease.cbgbase.net.download.DownloadState
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BasePathRouterHandler
import org.json.JSONObject
import java.io.File
import java.net.URLDecoder

class DownloadFileRouterHandler : BasePathRouterHandler("download_file") {

    override fun router(request: Request, callback: XRouter.Callback?) {
        try {
            // getString throws when "url" is absent, which lands in the catch below.
            val url = URLDecoder.decode(request.params().getString("url"))
            val filePath = request.params().optString("filePath")
            if (!File(filePath).parentFile.exists()) {
                File(filePath).parentFile.mkdirs()
            }
            val config = DownloadManager.Config(request.context())
            config.setDownloader(HttpDownloader())
            // A new config is set on the shared singleton for every request, so it applies to all
            // tasks the manager runs afterwards.
            DownloadManager.getInstance().setConfig(config)
            val downloadTask = DownloadTask.create(filePath, url)
            // The listener is registered before enqueue, so it is in place when the task starts
            // changing state.
            DownloadManager.getInstance().addTaskListener(downloadTask, DownloadStateListener(callback, filePath))
            DownloadManager.getInstance().enqueue(downloadTask)
            Log.d("download_file", "handRequest:$url, filepath:$filePath")
        } catch (e: Exception) {
            callback?.onResult(false, JSONObject().put("action", "download_error").put("error", e.message));
            e.printStackTrace();
        }
    }

    // Reports a finished or failed download back to the router callback.
    class DownloadStateListener(private val callback: XRouter.Callback?, private val path: String) :
        DownloadManager.TaskListener {
        /**
         * Only SUCCESS and ERROR reach the callback, and every other state change is ignored.
         */
        override fun onTaskStateChanged(task: DownloadTask) {
            if (task.state == DownloadState.SUCCESS) {
                Log.d("download_file", "DownloadState.SUCCESS")
                callback?.onResult(
                    true, JSONObject().put("action", "download_success").put("path", path)
                )
            } else if (task.state == DownloadState.ERROR) {
                Log.d("download_file", "DownloadState.ERROR")
                callback?.onResult(
                    false, JSONObject().put("action", "download_error").put("error", task.message)
                )
            }
        }
    }
}
