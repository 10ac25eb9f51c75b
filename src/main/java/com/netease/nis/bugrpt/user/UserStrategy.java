/*
 * Holds the per-app settings used when reports are built: channel, user id, user tag, scene, app
 * id, version suffix, monitoring switches, a user callback and custom key/value parameters. Most
 * setters ignore null and pass text through StringUtils.truncate with the limits from Constant. It
 * also keeps a bounded breadcrumb log: appendTrackLog adds timestamped lines and getTrackLog joins
 * them, both under the object's lock.
 */
package com.netease.nis.bugrpt.user;

import android.content.Context;
import android.os.Process;

import com.netease.nis.bugrpt.core.CrashConfig;
import com.netease.nis.bugrpt.core.DeviceInfo;
import com.netease.nis.bugrpt.core.StringUtils;
import com.netease.nis.bugrpt.core.SafeMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

public class UserStrategy {
    private String channel = "";
    private String userId = "";
    private String userTag = "";
    private String scene = "";
    private String appId = "";
    private String versionSuffix = "";
    private IExceptionCallback uncaughtCallback = null;
    private boolean anrMonitored = true;
    private boolean ndkCrashMonitored = true;
    private boolean startupMonitored = true;

    // parameter user defined
    private Map<String, String> userDefinedParams = null;

    private LinkedList<String> trackLogs = null;
    /**
     * Starts at MAX_BREADCRUMB_COUNT (500) and can only be lowered, through setBreadcrumbCount.
     */
    private int breadcrumbCount = Constant.MAX_BREADCRUMB_COUNT;

    public UserStrategy(Context context) {
        userDefinedParams = new SafeMap<>();
        trackLogs = new LinkedList<>();
    }

    public String getChannel() {
        return this.channel;
    }

    public void setChannel(String channel) {
        if (channel != null) {
            this.channel = channel;
        }
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        if (userId != null) {
            // Capped with MAX_USER_ID_LENGTH (64); a null argument leaves the old value in place.
            this.userId = StringUtils.truncate(userId, Constant.MAX_USER_ID_LENGTH);
        }
    }

    public String getScene() {
        return this.scene;
    }

    public void setScene(String scene) {
        if (scene != null) {
            this.scene = StringUtils.truncate(scene, Constant.MAX_SCENE_LENGTH);
        }
    }

    public String getAppId() {
        return this.appId;
    }

    public void setAppId(String appId) {
        if (appId != null) {
            this.appId = appId;
        }
    }

    public void setDelayTime(long delayTime) {
        // The value is multiplied by 1000 and written into the shared CrashConfig, so 3 is stored
        // as 3000.
        CrashConfig.getInstance().delayTime = delayTime * 1000;
    }

    public String getUserTag() {
        return userTag;
    }

    public void setUserTag(String userTag) {
        if (userTag != null) {
            if (null == this.userTag || this.userTag.equals("")) {
                this.userTag = userTag;
            } else if (!this.userTag.contains(userTag)) {
                this.userTag += " " + userTag;
            }
            // The joined tag is capped with MAX_SCENE_LENGTH (48), not with a tag-specific limit.
            this.userTag = StringUtils.truncate(this.userTag, Constant.MAX_SCENE_LENGTH);
        }
    }

    /**
     * Reads under the same lock that appendTrackLog takes.
     */
    public String getTrackLog() {
        StringBuilder sb = new StringBuilder();
        synchronized (this) {
            // Entries come out oldest first, and each already ends with a newline, so no separator
            // is added.
            for (String s : trackLogs) {
                sb.append(s);
            }
        }
        return sb.toString();
    }

    public void appendTrackLog(String rawTrackLogs) {
        synchronized (this) {
            // rawTrackLogs must not be null, since split is called on it; "a\n\nb" yields two
            // entries because empty lines are skipped.
            for (String line : rawTrackLogs.split("\n")) {
                if (!StringUtils.isEmpty(line) && line != null && (null != trackLogs)) {
                    StringBuilder sb = new StringBuilder();
                    String date = new SimpleDateFormat("MM-dd HH:mm:ss")
                            .format(new Date());
                    int pid = Process.myPid();
                    int tid = Process.myTid();
                    sb.append(date).append(" ").append(pid).append(" ")
                            .append(tid);
                    sb.append(" I bugrpt:")
                            .append(StringUtils.truncate(line, Constant.MAX_LOG_LENGTH))
                            .append("\n");
                    // Removes at most one old entry per added line; with breadcrumbCount 0, the
                    // empty check lets the first line in, so the list then holds one entry.
                    if (trackLogs.size() >= breadcrumbCount && !trackLogs.isEmpty()) {
                        trackLogs.removeFirst();
                    }
                    trackLogs.add(sb.toString());
                }
            }
        }
    }

    /**
     * Formats one line the same way appendTrackLog does, but takes no lock of its own.
     */
    private void appendLogLine(String line) {
        if (null == line || null == trackLogs) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        String date = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
        int pid = Process.myPid();
        int tid = Process.myTid();
        sb.append(date).append(" ").append(pid).append(" ").append(tid);
        sb.append(" I bugrpt:")
                .append(StringUtils.truncate(line, Constant.MAX_LOG_LENGTH))
                .append("\n");
        if (trackLogs.size() >= breadcrumbCount) {
            trackLogs.removeFirst();
        }
        trackLogs.add(sb.toString());
    }

    public boolean isAnrMonitored() {
        return this.anrMonitored;
    }

    public void setAnrMonitorStatus(boolean anrMonitored) {
        this.anrMonitored = anrMonitored;
    }

    public boolean isNdkCrashMonitored() {
        return this.ndkCrashMonitored;
    }

    public void setCollectNdkCrash(boolean ndkCrashMonitored) {
        this.ndkCrashMonitored = ndkCrashMonitored;
    }

    public void addUserDefinedParam(String key, String value) {
        if (userDefinedParams == null || key == null || value == null
                || (key.length() > Constant.MAX_KEY_LENGTH)
                || (key.matches("[a-zA-Z[0-9]_-]+") == false)) {
            return;
        }
        // Values are capped with MAX_VALUE_LENGTH (200) rather than rejected.
        value = StringUtils.truncate(value, Constant.MAX_VALUE_LENGTH);
        userDefinedParams.put(key, value);
    }

    public JSONObject getUserDefineParam() {
        JSONObject jo = new JSONObject();
        // A failure partway keeps the entries copied so far, and the object is still returned.
        try {
            if (userDefinedParams != null) {
                for (Map.Entry<String, String> entry : userDefinedParams
                        .entrySet()) {
                    jo.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (Exception e) {
        }

        return jo;
    }

    public void setVersionSuffix(String s) {
        if (s != null) {
            this.versionSuffix = s;
        }
    }

    public String getVersionSuffix() {
        return this.versionSuffix;
    }

    public void setUserUncaughtExceptionCallback(IExceptionCallback userCallback) {
        // Null is ignored, so a registered callback cannot be cleared through this method.
        if (userCallback != null) {
            this.uncaughtCallback = userCallback;
        }
    }

    public void dealUserUncaughtExceptionCallback(Thread t, Throwable e) {
        if (uncaughtCallback != null) {
            uncaughtCallback.uncaughtException(t, e);
        }
    }

    public String getAppVersion(Context context) {
        String appVersion = "";
        try {
            StringBuilder sb = new StringBuilder();
            new DeviceInfo();
            sb.append(DeviceInfo.getAppVersion(context));
            String suffix = getVersionSuffix();
            // With version "1.2" and suffix "beta" the result is "1.2_beta"; any exception makes
            // the method return "".
            if (!suffix.equals("")) {
                sb.append("_").append(suffix);
            }
            appVersion = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    public String getAppID(Context context) {
        String appid = getAppId();
        // An app id set explicitly wins, and DeviceInfo is consulted only while it is still empty.
        if (appid.equals("")) {
            new DeviceInfo();
            appid = DeviceInfo.getAppId(context);
        }
        return appid;
    }

    public void setBreadcrumbCount(int newCount) {
        // This can only lower the limit: from 500, 100 is accepted but a later 200 is ignored.
        // Existing entries are not trimmed here, and each append removes at most one, so 300 held
        // lines stay at 300.
        if (newCount >= 0 && newCount < this.breadcrumbCount) {
            this.breadcrumbCount = newCount;
        }
    }

    public void setStartupMonitor(boolean status) {
        this.startupMonitored = status;
    }

    public boolean isStartupInfoMonitored() {
        return this.startupMonitored;
    }
}
