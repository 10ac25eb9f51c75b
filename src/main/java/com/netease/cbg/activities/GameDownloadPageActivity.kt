package com.netease.cbg.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.netease.cbg.R
import com.netease.cbg.helper.DownloadHelper

/**
 * Download page of a game's installer: starts or stops the download through DownloadHelper and shows
 * its progress from the broadcasts DownloadHelper sends (start / stop / error / success_download_msg,
 * each with the game in "product"). A stop from this page sets isManualStop, so DownloadHelper reports
 * it as stopped rather than failed.
 */
class GameDownloadPageActivity : CbgBaseActivity() {
    private lateinit var statusView: TextView
    private lateinit var progressView: ProgressBar
    private lateinit var actionButton: Button
    private lateinit var downloadHelper: DownloadHelper
    private var downloading = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getStringExtra("product") != nonNullProductFactory.identifier) {
                return
            }
            when (intent.action) {
                ACTION_PROGRESS -> {
                    downloading = true
                    val progress = intent.getStringExtra("download_progress")?.toFloatOrNull() ?: 0f
                    progressView.progress = progress.toInt()
                    statusView.text = String.format("下载中 %.1f%%", progress)
                }
                ACTION_STOP -> showIdle("已暂停")
                ACTION_ERROR -> showIdle("下载失败，请重试")
                ACTION_SUCCESS -> {
                    downloading = false
                    progressView.progress = progressView.max
                    statusView.text = "下载完成"
                    actionButton.text = "重新下载"
                    return
                }
            }
            updateButton()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_game_download_page)
        setupToolbar()
        title = "游戏下载"
        statusView = findViewById<TextView>(R.id.tv_download_status)!!
        progressView = findViewById<ProgressBar>(R.id.pb_download_progress)!!
        actionButton = findViewById<Button>(R.id.btn_download_action)!!
        downloadHelper = DownloadHelper(nonNullProductFactory)
        actionButton.setOnClickListener {
            if (downloading) {
                isManualStop = true
                downloadHelper.stopDownload(this)
            } else {
                downloading = true
                statusView.text = "准备下载"
                downloadHelper.startDownload(this, downloadHelper.getStartDownloadInfo(nonNullProductFactory))
            }
            updateButton()
        }
        val filter = IntentFilter()
        filter.addAction(ACTION_PROGRESS)
        filter.addAction(ACTION_STOP)
        filter.addAction(ACTION_ERROR)
        filter.addAction(ACTION_SUCCESS)
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter)
        showIdle("")
        updateButton()
    }

    private fun showIdle(status: String) {
        downloading = false
        statusView.text = status
    }

    private fun updateButton() {
        actionButton.text = if (downloading) "暂停下载" else "开始下载"
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver)
        super.onDestroy()
    }

    companion object {
        const val ACTION_PROGRESS = "start_download_msg"
        const val ACTION_STOP = "stop_download_msg"
        const val ACTION_ERROR = "error_download_msg"
        const val ACTION_SUCCESS = "success_download_msg"

        /** The user stopped the download on this page (DownloadHelper reads and clears it). */
        @JvmStatic
        var isManualStop: Boolean = false
    }
}
