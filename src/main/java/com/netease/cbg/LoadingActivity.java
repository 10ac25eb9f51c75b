/*
 * Startup screen that prepares the app and then forwards to the next screen. onCreate first wipes
 * old data once, then builds a per-version preference key, starts a thread that copies the bundled
 * "www" assets when needed before starting the update checker, and asks for a game center update
 * check whose answer is stored in the "game_center" preferences. A background task then runs the
 * init calls, waits half a second, and picks the guide, LogoActivity or MainActivity from the
 * stored version, the guide flag and whether a server is chosen. Analytics sessions follow onStart
 * and onStop.
 */
package com.netease.cbg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.webkit.WebView;

import com.flurry.android.FlurryAgent;
import com.netease.cbg.setup.CbgSetup;
import com.netease.cbg.utils.AppInitializer;
import com.netease.cbg.utils.AssetUtils;
import com.netease.cbg.utils.ToastUtils;
import com.netease.cbg.utils.UpdateChecker;
import com.netease.ps.gamecenter.GameCenterUpdater;
import com.netease.ps.gamecenter.UpdateListener;
import com.netease.xyqcbg.R;

import java.io.File;
import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class LoadingActivity extends Activity {
    /**
     * Null until onCreate sets it from the version code, which happens before startUpdateCheck
     * reads it; each new version gets a fresh key, so assets are copied again.
     */
    public static String copyResFlagKey;
    
    /**
     * The copy runs off the UI thread; the update checker starts only after the copy succeeded and
     * only if it is not already running.
     */
    private void startUpdateCheck() {
        // do we need a thread?
        new Thread(new Runnable() {
            @Override
            public void run() {
                // prepare files if necessary
                if (!prepareWebResources()) {
                    return;
                }
                UpdateChecker updateChecker = UpdateChecker.getInstance(LoadingActivity.this);
                if (!updateChecker.isRunning()) {
                    updateChecker.start();
                }
            }
        }).start();
    }

    /**
     * Reads the value written by checkGameCenterUpdate; false when no check has finished yet.
     */
    public static boolean hasUpdate(Context context) {
        SharedPreferences sp = context.getSharedPreferences("game_center", Context.MODE_PRIVATE);
        return sp.getBoolean("has_update", false);
    }

    /**
     * Copies only when files/www is missing or this version's flag is unset; the flag is set only
     * after a full copy, so a failed copy returns false and is retried on the next launch.
     * Example: after an upgrade from version 35 to 36 the key "_has_copy_res_files_36" is unset,
     * so the copy runs again.
     */
    final Boolean prepareWebResources() {
        SharedPreferences sp = getSharedPreferences("settings", Context.MODE_PRIVATE);

        if (new File(this.getFilesDir() + "/www").exists() && sp.getBoolean(copyResFlagKey, false)) {
            return true;
        }
        
        File md5s = new File(this.getFilesDir() + "/file_md5s.js");
        if (md5s.exists()) {
            md5s.delete();
        }
        
        File md5sTime = new File(this.getFilesDir() + "/file_md5s.js.time");
        if (md5sTime.exists()) {
            md5sTime.delete();
        }
        
        try {
            AssetUtils.copyAssetDir(this, "www");

            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean(copyResFlagKey, true);
            edit.commit();
            
            // A WebView must be created on the UI thread, so the cache clearing is posted there.
            runOnUiThread(new Runnable() {
                public void run(){
                    // clear web view cache
                    new WebView(LoadingActivity.this).clearCache(true);
                }
            });
            return true;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void clearUpdateFlag(Context context) {
        SharedPreferences sp = context.getSharedPreferences("game_center", Context.MODE_PRIVATE);
        sp.edit().putBoolean("has_update", false).commit();
    }

    private void checkGameCenterUpdate(Context context){
        GameCenterUpdater.checkUpdate(this, new UpdateListener() {
            // false for no update
            @Override
            public void onUpdateChecked(boolean updateAvailable) {
                SharedPreferences sp = getSharedPreferences("game_center",Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Overwrites on every check, so a later "no update" answer resets an earlier true.
                editor.putBoolean("has_update",updateAvailable).commit();
            }
        });
    }
    
    /**
     * clear() wipes every "settings" entry, including version, guide flag and copy flags, so that
     * run also shows the guide and copies the assets again; it runs before the copy key is built
     * and the copy thread starts.
     */
    private void clearOldDataOnce(Context context){
        SharedPreferences sp = getSharedPreferences("settings", Context.MODE_PRIVATE);
        
        if (!sp.getBoolean("has_clear_old_data_when_add_msg_push", false)) {
            CbgApp.clearOldData(context);
            CbgApp.clearOldCache(context);
            
            SharedPreferences.Editor edit = sp.edit();
            edit.clear();
            edit.putBoolean("has_clear_old_data_when_add_msg_push", true);
            edit.commit();
        }
    }
    
    /** Called when the activity is first created. */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        clearOldDataOnce(this);
        
        copyResFlagKey = "_has_copy_res_files_" + CbgApp.getVersionCode(this);
        //init crash.log
        CbgApp.initCrashLog(this,"crash.log");
        
        // check app updates
        startUpdateCheck();

        checkGameCenterUpdate(this);
        CbgApp.setupApp(this);

        // Init runs off the UI thread; the sleep keeps this screen up for at least half a second
        // on top of init time.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                CbgApp.initApp(LoadingActivity.this);
                CbgSetup.init(LoadingActivity.this);
                AppInitializer.init(LoadingActivity.this);
                try{
                	// loading for 1/2 sec
                    Thread.sleep(500);
                } catch (InterruptedException e){
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean isInitSuccess) {
                if (!isInitSuccess) {
                    ToastUtils.show(LoadingActivity.this, getResources().getString(
                            R.string.activity_loading_init_failed));
                    return;
                }

                SharedPreferences sp = getSharedPreferences("settings",Context.MODE_PRIVATE);
                Boolean guide_is_read = true;
                int local_version = CbgApp.getVersionCode(LoadingActivity.this);
                int sp_local_version = sp.getInt("version", 0);

                // A first launch reads the default 0, so the guide is shown; after an upgrade from
                // 35 to 36 it is shown again, whatever guide_is_read held.
                if (sp_local_version < local_version) {
                    guide_is_read = false;
                } else {
                    guide_is_read = sp.getBoolean("guide_is_read", false);
                }

                SharedPreferences.Editor edit = sp.edit();
                // Storing the current version makes later launches of the same version use the
                // saved guide flag instead.
                edit.putInt("version", local_version);
                edit.putBoolean("guide_is_read", guide_is_read);
                edit.commit();

                Class<?> forwardActivity;
                if (guide_is_read) {
                    // -1 means no server has been chosen yet.
                    if(-1 == CbgApp.currentServerId){
                	forwardActivity = LogoActivity.class;
                    }else{
                	forwardActivity = MainActivity.class;
                    }
                } else {
                    forwardActivity = GuideActivity.class;
                }

                Intent mainIntent = new Intent(LoadingActivity.this, forwardActivity);
                // Passes on the launch URI so a deep link reaches the next screen.
                mainIntent.setData(getIntent().getData());
                startActivity(mainIntent);
                // Finishing keeps Back from returning to this screen.
                LoadingActivity.this.finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }.execute();
    }

    @Override
    protected void onStart() {
        // The session started here is ended in onStop, so the two must stay paired.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        super.onStart();
    }

    @Override
    protected void onStop() {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }
}
