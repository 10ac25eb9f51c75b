/*
 * Downloads and applies one game's static config files in the background while a non-cancelable
 * progress dialog is shown, then tells a listener whether anything changed. The steps follow
 * AsyncTask order. onPreExecute opens the dialog on the UI thread; doInBackground points the
 * shared StaticFileManager at this game's config and back; onPostExecute closes the dialog and
 * calls the listener. Each step first offers the call to the Thunder hook.
 */
package com.netease.cbg.common;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;

import com.netease.cbg.config.AppConfigManager;
import com.netease.cbg.config.AppStaticConfig;
import com.netease.cbg.config.GameListConfig2;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbgbase.staticfile.StaticFileManager;

public class InitConfigTask extends AsyncTask<Void, Void, Boolean> {
    public static Thunder thunder;
    private Context context;
    private String configKey;
    private Dialog progressDialog;
    private OnFinishedListener listener;

    public InitConfigTask(Context context, String configKey) {
        this.configKey = configKey;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2634)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2634);
            return;
        }
        // configKey must name a game known to GameListConfig2. The dialog text is that game's name
        // followed by "初始化...".
        String gameName = GameListConfig2.getInstance().getGame(configKey).name;
        progressDialog = ViewHelper.createMessageDialogWithText(context, gameName + "初始化...");
        // Not cancelable, so the user waits until onPostExecute cancels it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        if (thunder != null) {
            Class[] paramTypes = {Void[].class};
            if (ThunderUtil.canDrop(new Object[]{params}, paramTypes, this, thunder, false, 2635)) {
                return (Boolean) ThunderUtil.drop(new Object[]{params}, paramTypes, this, thunder, false, 2635);
            }
        }
        // StaticFileManager is shared. It is switched to a config for configKey only for this
        // download, then set back to AppConfigManager on both return paths, so later users see the
        // app config again.
        AppStaticConfig config = new AppStaticConfig(context,configKey);
        config.setProductName(configKey);
        config.setEnabled(true);
        StaticFileManager.getInstance().setConfig(config);
        StaticFileManager.getInstance().downloadStaticFiles();
        // Files are applied and the web cache cleared only when a download is pending; the result
        // is whether applying changed the files.
        if (StaticFileManager.getInstance().isDownloadPending()) {
            boolean isChanged = StaticFileManager.getInstance().applyDownloadFiles();
            ViewHelper.clearWebCache(context);
            StaticFileManager.getInstance().setConfig(AppConfigManager.getInstance());
            return isChanged;
        }
        StaticFileManager.getInstance().setConfig(AppConfigManager.getInstance());
        // With no pending download, nothing is reported as changed.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean isChanged) {
        if (thunder != null) {
            Class[] paramTypes = {Boolean.class};
            if (ThunderUtil.canDrop(new Object[]{isChanged}, paramTypes, this, thunder, false, 2636)) {
                ThunderUtil.dropVoid(new Object[]{isChanged}, paramTypes, this, thunder, false, 2636);
                return;
            }
        }
        progressDialog.cancel();
        // The listener is optional and must be set before the task finishes to receive the result.
        if (listener != null) {
            listener.onFinished(isChanged);
        }
    }

    public interface OnFinishedListener {
        public void onFinished(boolean isNewConfig);
    }

    public void setOnFinishedListener(OnFinishedListener listener) {
        this.listener = listener;
    }
}
