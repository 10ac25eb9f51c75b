/*
 * Shows download progress for an update in a non-cancelable dialog and enables the install button
 * once the download is reported complete. The values given to setTotalSize and setDownloaded are
 * kept in fields, so callers may set them before the dialog is created. onCreate builds the
 * holder, wires both buttons to the inherited click listener, then replays the downloaded flag
 * through setDownloaded, which in turn drives setProgress.
 */
package com.netease.cbgbase.upgrade;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.netease.cbgbase.R;

public class DownloadDialog extends UpgradeDialog {

    private DownloadViewHolder holder;
    private boolean downloaded;
    /**
     * -1 means the size is unknown; setProgress then leaves the size text empty.
     */
    private long totalSize = -1;

    public DownloadDialog(@NonNull final Context context) {
        super(context);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_dialog_upgrade_downloading);
        setCancelable(false);

        // When isEnabled() is false, the callback's holder replaces the layout's own content and
        // its padding is cleared; otherwise the holder wraps the views already in layout_main.
        if (!isEnabled()) {
            ViewGroup mainContent = findViewById(R.id.layout_main);
            mainContent.removeAllViews();
            holder = callback.createDownloadHolder(getContext(), mainContent);
            mainContent.setPadding(0, 0, 0, 0);
            mainContent.addView(holder.mView);
        } else {
            holder = new DownloadViewHolder(findViewById(R.id.layout_main));
        }
        if (holder.cancelButton != null) {
            holder.cancelButton.setOnClickListener(this);
        }
        if (holder.confirmButton != null) {
            holder.confirmButton.setOnClickListener(this);
            holder.confirmButton.setText("安装");
        }
        // Replays a flag set before onCreate, since setDownloaded skips the views while holder is
        // null.
        setDownloaded(downloaded);
    }

    /**
     * 设置下载进度
     *
     * @param percent 下载百分比
     */
    public void setProgress(int percent) {
        // Reads holder without a null check, so call only after onCreate. Example: totalSize
        // 10485760 and percent 45 give 0.45 × 10485760 / 1048576 = 4.5, shown as "4.5/10.0M"
        // beside "45%".
        if (holder.progressBar != null) {
            holder.progressBar.setProgress(percent);
            if (holder.progressText != null) {
                if (totalSize > 0) {
                    holder.progressText.setText(String.format("%.1f/%.1fM", percent / 100F * totalSize / (1024 * 1024F), 1F * totalSize / (1024 * 1024F)));
                } else {
                    holder.progressText.setText("");
                }
            }
            if (holder.percentText != null) {
                holder.percentText.setText(percent + "%");
            }
        }
    }

    /**
     * 设置下载完成
     *
     * @param downloaded 下载已完成
     */
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
        if (holder != null && holder.confirmButton != null && holder.titleText != null) {
            if (this.downloaded) {
                // Fills the bar to 100 so a finished download shows a full bar whatever the last
                // reported percent was.
                setProgress(100);
                holder.confirmButton.setEnabled(true);
                holder.titleText.setText("下载完成，点击进行安装");
            } else {
                holder.confirmButton.setEnabled(false);
                holder.titleText.setText("下载中，请等待");
            }
        }
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return this.totalSize;
    }
}
