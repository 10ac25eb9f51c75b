/*
 * Samples login outcomes and sends them in a tracking GET request. One lazily created instance
 * holds one ReportData record. withContext stores the application context and fills the device
 * fields, setBid and recordLogin overwrite the rest, and report builds a nested, URL-encoded query
 * from whatever the record holds at that moment. A report goes out only when
 * QuickLogin.isAllowedUploadInfo is true and a random draw passes about one time in ten. The
 * request's result is only logged.
 */
package com.netease.nis.quicklogin.internal;

import android.content.Context;
import android.os.Build;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.QuickLogin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessRateReporter {

    /**
     * volatile pairs with the double-checked locking in getInstance, so other threads never see a
     * partly constructed instance.
     */
    private static volatile SuccessRateReporter instance = null;

    /**
     * A single record is reused for every login. Because recordLogin overwrites it, a report
     * carries only the latest login, and threads calling in share the record without locking.
     */
    private ReportData data = new ReportData();
    private Context context;

    private SuccessRateReporter() {
    }

    private void fillDeviceInfo() {
        data.ip = DeviceInfo.getIp(context);
        data.dns = DeviceInfo.getDns(context);
        data.info.model = Build.MODEL;
        data.info.version = "1.5.3";
        data.info.osVersion = Build.VERSION.RELEASE;
    }

    /**
     * Takes the ReporterLock.class lock only while the instance is still null. The second null
     * check stops two threads that both passed the first check from each creating an instance.
     */
    public static SuccessRateReporter getInstance() {
        if (instance == null) {
            synchronized (ReporterLock.class) {
                if (instance == null) {
                    instance = new SuccessRateReporter();
                }
            }
        }
        return instance;
    }

    /**
     * nextInt(100) + 1 yields 1 to 100, and only 1 through 10 pass, so 10 of 100 equally likely
     * draws report. Example: a draw of 7 reports, and 11 does not.
     */
    private boolean shouldReport() {
        final int upperBound = 100;
        int rand = new Random().nextInt(upperBound) + 1;

        // 随机采样，10%上传
        int bound = 10;
        return rand >= 1 && rand <= bound;
    }

    public void setBid(String bid) {
        this.data.bid = bid;
    }

    public void report() {
        if (!QuickLogin.isAllowedUploadInfo) {
            return;
        }

        if (!shouldReport()) {
            return;
        }

        try {
            String reportUrl = buildReportUrl();
            reportUrl = "https://report.example/sn.gif?d=" + URLEncoder.encode(reportUrl, "utf-8");
            HttpUtil.doGetRequestByJson(reportUrl, new HttpUtil.ResponseCallBack() {
                @Override
                public void onError(int errorCode, String msg) {
                    Logger.d("上传成功率信息失败, error code:" + errorCode + " msg:" + msg);
                }

                @Override
                public void onSuccess(String response) {
                    Logger.d("上传成功率信息成功");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before recordLogin, which reads the context for the network label, and before
     * report, whose ip and dns come from fillDeviceInfo. The application context is kept, not the
     * one passed in.
     */
    public SuccessRateReporter withContext(Context context) {
        this.context = context.getApplicationContext();
        fillDeviceInfo();
        return this;
    }

    /**
     * 记录一条登录数据
     *
     * @param pid          登录标识（tk）
     * @param bid          hc 字段的值
     * @param oneClick     是否为一键登录
     * @param operatorType 运营商类型
     * @param duration     耗时
     * @param success      是否成功
     */
    public void recordLogin(String pid, String bid, boolean oneClick, int operatorType, long duration, boolean success) {
        data.timestamp = String.valueOf(System.currentTimeMillis());
        data.info.token = pid;
        data.info.hostCode = bid;
        if (oneClick) {
            data.info.source = "OneClick";
        } else {
            data.info.source = "LocalValidate";
        }
        data.info.operatorType = operatorType;
        data.info.duration = duration;
        if (success) {
            data.info.result = true;
        } else {
            data.info.result = false;
        }
        data.info.network = NetworkUtils.getNetworkTypeName(context);
    }

    /**
     * The value JSON is encoded once here and the whole query once more, and report encodes the
     * result a third time as the d parameter. Example: a space becomes "+", then "%2B", then
     * "%252B". Unset strings appear as "null" in the query, and JSONObject.put with a null value
     * leaves that key out.
     */
    private String buildReportUrl() throws JSONException, UnsupportedEncodingException {
        String pid = data.pid;
        String bid = data.bid;
        String nts = data.timestamp;
        String tt = data.type;
        String ip = data.ip;
        String dns = data.dns;

        String tk = data.info.token;
        String hc = data.info.hostCode;
        String m = data.info.model;
        String v = data.info.version;
        String os = data.info.osVersion;
        String s = data.info.source;
        int ot = data.info.operatorType;
        long du = data.info.duration;
        boolean r = data.info.result;
        String nw = data.info.network;

        JSONObject value = new JSONObject();
        value.put("tk", tk);
        value.put("hc", hc);
        value.put("m", m);
        value.put("v", v);
        value.put("os", os);
        value.put("s", s);
        value.put("ot", ot);
        value.put("du", du);
        value.put("r", r);
        value.put("nw", nw);

        StringBuilder builder = new StringBuilder("");
        builder.append("pid=").append(pid).append("&");
        builder.append("bid=").append(bid).append("&");
        builder.append("nts=").append(nts).append("&");
        builder.append("tt=").append(tt).append("&");
        builder.append("ip=").append(ip).append("&");
        builder.append("dns=").append(dns);
        builder.append("&value=").append(URLEncoder.encode(value.toString(), "utf-8"));

        return URLEncoder.encode(builder.toString(), "utf-8");
    }


    /**
     * pid and type have fixed defaults; every other field stays null, 0 or false until
     * withContext, setBid or recordLogin fills it.
     */
    public static class ReportData {
        String pid = "quickpass";
        String bid;
        String timestamp;
        String type = "Android";
        String ip;
        String dns;
        ReportInfo info = new ReportInfo();

        public static class ReportInfo {

            String token;
            String hostCode;
            String model; // 手机机型
            String version; // sdk版本号
            String osVersion; // 系统版本
            String source; // id 获取来源（一键登录或者本机校验）
            int operatorType;
            long duration;// 耗时
            boolean result; // id 是否成功获取
            String network; // 网络类型：eg.4G
        }
    }
}
