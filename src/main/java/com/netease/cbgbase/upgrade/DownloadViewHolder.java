/*
 * Looks up the download dialog's two buttons, progress bar and three text views by id under the
 * given root view. DownloadDialog checks each field for null before using it.
 */
package com.netease.cbgbase.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.cbgbase.R;
import com.netease.cbgbase.adapter.CommonHolder;

public class DownloadViewHolder extends CommonHolder {
    public Button cancelButton;
    public Button confirmButton;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView percentText;
    public TextView titleText;

    public DownloadViewHolder(final View v) {
        super(v);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        // tv_progress receives the "done/total M" size text and tv_progress2 the percent text, as
        // DownloadDialog.setProgress writes them.
        progressText = (TextView) findViewById(R.id.tv_progress);
        percentText = (TextView) findViewById(R.id.tv_progress2);
        titleText = (TextView) findViewById(R.id.tv_title);
    }
}
