/*
 * Routes tracking records (Watch objects) either into the PacManManager batching queue or straight
 * to an upload through SoldierOver. init must run first. It records the host package name and
 * device id, starts PacManManager with the config and registers pacManAction under one key. eat
 * then queues the record's JSON under that key when queuing is on, or uploads it at once when it
 * is off. Queued batches later reach pacManAction, which merges them into one payload and posts it
 * synchronously.
 */
package com.netease.epay.sdk.datac.soldier;

import android.content.Context;

import com.netease.epay.logs.pacman.PacManAction;
import com.netease.epay.logs.pacman.PacManConfig;
import com.netease.epay.logs.pacman.PacManManager;
import com.netease.epay.sdk.datac.DataCConfig;
import com.netease.epay.sdk.datac.NsToolInfoFetcher;
import com.netease.epay.sdk.datac.SoldierOver;

import java.util.LinkedList;
import java.util.UUID;

public class PacManHelper {
    /**
     * The config below runs every 30 * 1000 = 30000 ms, in batches of 50, with maxSize 5 * 1024 *
     * 1024 = 5242880.
     */
    private static final Long CYCLE_TIME = 30 * 1000L;
    private static final int BATCH_SIZE = 50;
    private static final int MAX_DB_BATCH_SIZE = 5 * 1024 * 1024;
    private static final int MODE_SIZE = 10;
    private static final String PACMAN_ACTION_KEY = "EPAY_SDK";
    //区分是否启用pacman
    private static boolean pacmanSwitch = false;
    private static String dev_uuid = null;

    private static final PacManConfig config = new PacManConfig() {
        @Override
        public long executeInterval() {
            return CYCLE_TIME;
        }

        @Override
        public int batchSize() {
            return BATCH_SIZE;
        }

        @Override
        public long maxSize() {
            return MAX_DB_BATCH_SIZE;
        }

        @Override
        public void handleException(Exception e) {
            //不用处理，摒弃异常数据
        }
    };

    /**
     * pacman消费者，处理搜集好的数据
     */
    private static final PacManAction pacManAction = new PacManAction() {
        @Override
        public int actionMode() {
            return MODE_SIZE;
        }

        @Override
        public boolean execute(LinkedList<String> list) {
            // A null or empty batch counts as handled (true) without any upload.
            if (list == null || list.size() <= 0)
                return true;
            //上传pacman搜集的数据
            String payload = PayloadBuilder.buildFromJsonStrings(list);
            // The batch result is the synchronous POST outcome, so it is true only for a
            // successful HTTP status, or when the package-prefix check skips the upload.
            return SoldierUploader.upload(payload, true);
        }
    };

    protected static String getDevId() {
        // When init gave no id, each call yields a new random UUID, so payloads built at different
        // times carry different deviceIds.
        if (dev_uuid == null)
            return UUID.randomUUID().toString();
        else
            return dev_uuid;
    }

    public static void init(Context context, String uuid, boolean pacmanEnable) {
        Context appContext = context.getApplicationContext();
        DataCConfig.appPackageName = context.getPackageName();

        dev_uuid = uuid;

        // This flag decides eat's route for every later record.
        pacmanSwitch = pacmanEnable;
        PacManManager.start(new PacManManager.PacManStarter() {
            @Override
            public void run() {
                PacManManager.initialize(appContext, config);
            }
        });
        PacManManager.registerAction(PACMAN_ACTION_KEY, pacManAction);
    }

    public static void eat(Watch watch) {
        if (watch == null)
            return;
        if (pacmanSwitch) {
            String jsonStr = watch.toJsonString();
            PacManManager.getInstance().addData(PACMAN_ACTION_KEY, jsonStr);
        } else {
            SoldierOver soldierOver = new SoldierOver(watch);
            soldierOver.upload();
        }
    }

    /**
     * 先获取 NSTool 网络信息并附加到 extraInfo，再上传
     */
    public static void eatWithIpInfo(final Watch watch) {
        if (watch == null) return;
        new NsToolInfoFetcher() {
            @Override
            public void onInfoReceived(String info) {
                // info may be null when fetching failed. It is added only if the record has an
                // extraInfo map, and eat then runs on the OkHttp callback thread.
                if (watch.extraInfo != null)
                    watch.extraInfo.put("NSToolInfo", info);
                eat(watch);
            }
        }.fetch(SoldierUploader.getHttpClient());
    }

    /**
     * 让pacman重新加载该key下的数据
     */
    public static void gg() {
        if (pacmanSwitch) {
            // Reloading only applies when queuing is on, because nothing is queued under the key
            // otherwise.
            PacManManager.getInstance().reloadTags(new String[]{PACMAN_ACTION_KEY});
        }
    }

    /**
     * 用于独立设置上传日志的url
     */
    public static void upLoadUrl(String pageUrl) {
        // SoldierUploader copies this value once, in its static initializer, so it takes effect
        // only if set before that class first loads.
        DataCConfig.uploadUrl = pageUrl;
    }
}
