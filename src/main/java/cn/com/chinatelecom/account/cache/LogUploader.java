/*
 * Buffers JSON log strings in preferences and sends them to the log URL, filtered by a stored
 * level: 0 keeps all, -1 keeps only entries whose rt is not 0, and -2 turns uploads off.
 * uploadLogs reads the level and hands the logs to a LogUploadTask on AsyncExecutor. buildQueue
 * merges the cached logs with new ones and trims the result to the newest 10. buildPayload
 * serializes, encodes and posts that queue. cacheLogs writes an encoded copy of a queue back to
 * the cache.
 */
package cn.com.chinatelecom.account.cache;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.codec.StringCodec;
import cn.com.chinatelecom.account.api.executor.AsyncExecutor;
import cn.com.chinatelecom.account.api.util.ApiConfig;
import cn.com.chinatelecom.account.api.util.PrefsStore;

import java.net.URLEncoder;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUploader extends AsyncExecutor {
    static void clearCachedLogs(Context ctx) {
        PrefsStore.saveLogCache(ctx, "");
    }

    public static void setLogLevel(Context ctx, String logLevel) {
        int level = 0;
        // Any value other than the three names maps to 0, so unknown levels log everything; a null
        // level throws from the switch.
        switch (logLevel) {
            case "ALL":
                level = 0;
                break;
            case "ERROR":
                level = -1;
                break;
            case "OFF":
                level = -2;
                break;
            default:
                level = 0;
        }
        try{
            PrefsStore.putInt(ctx, "key_c_l_l_v", level);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void uploadLogs(Context ctx, List logs) {
        int level = getLogLevel(ctx);
        // At -2 nothing is queued, cached or sent.
        if (level == -2) {
            return;
        }
        AsyncExecutor.execute(new LogUploadTask(ctx, logs, level));
    }

    // 加密保存最多11条log，等级为-1时跳过rt为0的log
    static void cacheLogs(Context ctx, Queue logQueue, int logLevel) {
        String cached = "";
        JSONArray jsonArray = new JSONArray();
        // count rises for stored entries and for ones that fail to parse or lack rt, but not for
        // rt-0 entries skipped by continue, so the loop stops after 11 counted entries.
        if (logQueue != null && !logQueue.isEmpty()) {
            int count = 0;
            for (String log : (Queue<String>) logQueue) {
                try {
                    JSONObject obj = new JSONObject(log);
                    if (logLevel == -1 && obj.getInt("rt") == 0) {
                        continue;
                    }
                    jsonArray.put(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (++count > 10) {
                    break;
                }
            }
        }
        // With nothing collected, or if Helper.eneulret throws, cached stays empty or becomes null
        // and the existing cache is left as it was.
        if (jsonArray.length() > 0) {
            try {
                cached = Helper.eneulret(jsonArray.toString());
            } catch (Exception e) {
                cached = null;
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(cached)) {
            PrefsStore.saveLogCache(ctx, cached);
        }
    }

    /**
     * A read failure falls back to 0, which means every log is kept.
     */
    private static int getLogLevel(Context ctx) {
        int level = 0;
        try {
            level = PrefsStore.getInt(ctx, "key_c_l_l_v", 0);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
        return level;
    }

    static String buildPayload(Context ctx, Queue logQueue) {
        JSONArray jsonArray = new JSONArray();
        String logContent = jsonArray.toString();
        // Entries that are not valid JSON are dropped; if none remain, no request is made and ""
        // is returned.
        if (!logQueue.isEmpty()) {
            for (String log : (Queue<String>) logQueue) {
                try {
                    jsonArray.put(new JSONObject(log));
                } catch (Exception e) {
                    // ignore
                    e.printStackTrace();
                }
            }
        }
        if (jsonArray.length() <= 0) {
            return "";
        }
        String json = jsonArray.toString();
        if (!TextUtils.isEmpty(json)) {
            try {
                // If this encoding throws, logContent keeps the serialized empty array set above,
                // and that is what gets sent.
                logContent = URLEncoder.encode(Helper.guulam(ctx, json), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return RequestHelper.request(ApiConfig.getLogUrl(), logContent);
    }

    // 同步构建queue
    synchronized static Queue buildQueue(Context ctx, List logs, int logLevel) {
        // 1. 读取原来的log
        Queue ret = new ConcurrentLinkedQueue<String>();
        // Reading and clearing the cache under the class lock stops two concurrent builds from
        // both picking up the same cached logs.
        String oldLog = PrefsStore.getLogCache(ctx);
        if (!TextUtils.isEmpty(oldLog)) {
            // The stored string goes through StringCodec.decode and then Helper.dneulret before it
            // is parsed, and the bytes become a String in the platform default charset.
            byte[] oldContent = Helper.dneulret(StringCodec.decode(oldLog));
            String log = new String(oldContent);
            try {
                JSONArray jsonArray = new JSONArray(log);
                int count = jsonArray.length();
                for (int i = 0; i < count; i++) {
                    // Only indices 0 to 10, at most 11 cached entries, are read.
                    if (i > 10) {
                        break;
                    }
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject != null) {
                        ret.add(jsonObject.toString());
                    }
                }
                // The cache is cleared only after the whole array has parsed; on a parse failure
                // it stays and is read again on the next build.
                PrefsStore.saveLogCache(ctx, "");
            } catch (Exception e) {
                e.printStackTrace();
                // ignore, if oldLog json parse failed
            }
        }
        // 2. 添加新的log
        if (logLevel == -1) {
            // At -1, new entries that are unparsable or lack rt are dropped along with those whose
            // rt is 0.
            for (String log : (List<String>) logs) {
                try {
                    JSONObject obj = new JSONObject(log);
                    if (obj.getInt("rt") != 0) {
                        ret.add(log);
                    }
                } catch (Exception e) {
                    // ignore
                    e.printStackTrace();
                }
            }
        } else if (logLevel == 0) {
            // At 0, new entries are added without parsing; any other level adds none.
            ret.addAll(logs);
        }
        // 3. 删掉多余log
        while (ret.size() > 10) {
            // poll removes from the head, so the oldest cached entries go first: 11 cached plus 5
            // new is 16, and dropping 6 leaves the last 5 cached and all 5 new.
            ret.poll();
        }
        return ret;
    }

}
