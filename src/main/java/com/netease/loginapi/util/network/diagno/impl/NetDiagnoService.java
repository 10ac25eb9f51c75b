/*
 * Runs one network diagnosis for a DiagnoInfo request and packs the outcome into a
 * NetDiagnoResult. diagno chooses by request type between ping, traceroute and name-server info,
 * or runs all three. When ping output is usable, it grades that output Good or Bad from latency,
 * jitter, packet loss and TTL. Ping goes through NetPing, and traceroute through the NetTraceRoute
 * singleton with a local listener that turns its callbacks into a string. That string comes back
 * through the tracerouteResult field, which diagno clears at the start of each call.
 */
package com.netease.loginapi.util.network.diagno.impl;

import android.text.TextUtils;
import android.util.Log;

import com.netease.loginapi.util.network.diagno.DiagnoInfo;
import com.netease.loginapi.util.network.diagno.DiagnoseItem;
import com.netease.loginapi.util.network.diagno.NetDiagno;
import com.netease.loginapi.util.network.diagno.NetDiagnoResult;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetDiagnoService {

    private static NetDiagnoService instance;

    /**
     * Average round-trip time in ms above which the link is graded Bad, but only when the
     * deviation also exceeds NETWORK_MDEV_THRESHOLD.
     */
    private static final double NETWORK_DELAY_THRESHOLD = 50;

    private static final double NETWORK_MDEV_THRESHOLD = 15;

    private static final String NETWORK_STATUS_GOOD = "Good";

    private static final String NETWORK_STATUS_BAD = "Bad";

    /**
     * Also used as a sentinel: diagno skips grading when the ping output equals this text.
     */
    private static final String NETWORK_ACCESS_DENIED = "network access is not allow by client，maybe wifi only or free data user ！";

    /**
     * Any loss above 0% grades the link Bad.
     */
    private static final int NETWORK_LOSS_RATE_THRESHOLD = 0;

    /**
     * A first-reply TTL below this grades the link Bad; output with no "ttl=" reads as 0 and so is
     * also Bad.
     */
    private static final int NETWORK_TTL_THRESHOLD = 45;

    // 每次诊断发送的ping包数量
    private static final int PING_COUNT = 10;

    /**
     * Written by getTraceroute and read back by diagno after the switch, so it is only meaningful
     * within one diagno call.
     */
    private String tracerouteResult;

    // PING後結果後綴
    private static final Pattern PING_RTT_RESULT_PATTERN = Pattern.compile("rtt min/avg/max/mdev = (.+)/(.+)/(.+)/(.+) ms");

    // PING後結果後綴
    private static final Pattern PING_LOSS_RATE_RESULT_PATTERN = Pattern.compile("received, (\\d+)% packet loss,");

    // PING後結果後綴
    private static final Pattern PING_TTL_RESULT_PATTERN = Pattern.compile("ttl=(\\d+) ");

    private NetDiagnoService() {
    }

    public static NetDiagnoService getInstance() {
        // The holder class is loaded, and the single instance built, only on first access; the
        // static field just mirrors it.
        instance = HolderClass.instance;
        return instance;
    }

    public static class HolderClass {
        private final static NetDiagnoService instance = new NetDiagnoService();
    }

    /**
     * 解析ping后结果
     *
     * @param result ping命令的输出
     * @return 网络状况 Good 或 Bad
     */
    private static String extractPingResult(String result) {
        // Starts at Good, and each of the three checks below can only move it to Bad.
        String state = NETWORK_STATUS_GOOD;
        double delay = 0.0;
        double mdev = 0.0;
        // 匹配平均网络延迟时间
        Matcher ml = PING_RTT_RESULT_PATTERN.matcher(result);
        if (ml.find()) {
            // Example: "rtt min/avg/max/mdev = 10.1/60.2/90.0/20.5 ms" gives delay 60.2 and mdev
            // 20.5, which is Bad since both limits are passed; with no rtt line both stay 0 and
            // this check passes.
            delay = Double.valueOf(ml.group(2));
            mdev = Double.valueOf(ml.group(4));
        }

        if (delay > NETWORK_DELAY_THRESHOLD && mdev > NETWORK_MDEV_THRESHOLD) {
            state = NETWORK_STATUS_BAD;
        }
        int losRate = 0;
        // 匹配丢包率
        Matcher ml2 = PING_LOSS_RATE_RESULT_PATTERN.matcher(result);
        if (ml2.find()) {
            losRate = Integer.valueOf(ml2.group(1));
        }
        if (losRate > NETWORK_LOSS_RATE_THRESHOLD) {
            state = NETWORK_STATUS_BAD;
        }
        // 匹配TTL
        Matcher ml3 = PING_TTL_RESULT_PATTERN.matcher(result);
        int ttl = 0;
        if (ml3.find()) {
            ttl = Integer.valueOf(ml3.group(1));
        }
        // Uses the first "ttl=" match only, i.e. the first reply line.
        if (ttl < NETWORK_TTL_THRESHOLD) {
            state = NETWORK_STATUS_BAD;
        }
        return state;
    }

    /**
     * 执行PING的命令
     *
     * @return ping命令的输出
     */
    private static String getPingResultUseJava(String host) {
        if (!NetDiagno.checkNetwork()) {
            return NETWORK_ACCESS_DENIED;
        }
        String pingResult = NetPing.execPing(new NetPing.PingTask(host, PING_COUNT));
        // 目标ping地址的IP
        String ipPattern = "(?<=from ).*(?=: icmp_seq=1 ttl=)";
        Pattern ipPa = Pattern.compile(ipPattern);
        Matcher ipMe = ipPa.matcher(pingResult);
        // The suffix is only appended when the output is empty, since the IP pattern cannot match
        // empty text either.
        return (ipMe.find() || pingResult.length() != 0) ? pingResult : pingResult + "unknown host or network error" + "\n";
    }

    NetDiagnoResult diagno(DiagnoInfo comm) {
        // Cleared first so a PING or NSINFO request never reports a previous call's traceroute.
        tracerouteResult = "";
        DiagnoseItem item = comm.getItem();
        if (item == null) {
            // Returns null without timing anything; callers must handle a null result.
            return null;
        }
        String pingResult = "";
        String nsinfo = "";
        NetDiagnoResult result = new NetDiagnoResult();
        result.setDiagnoseStart(System.currentTimeMillis());
        result.setDomain(item.getDomain());
        result.setNetEnvironment(comm.netEnvironment);
        result.setDiagnoseReason(comm.reason);
        result.setDiagnoseIp(item.getDiagnoseIp());
        result.setProxy(item.isNetworkFrameProxy());
        switch (comm.type) {
            case PING:
                pingResult = getPingResultUseJava(item.getDiagnoTarget());
                break;
            case TRACEROUTE:
                getTraceroute(item.getDiagnoTarget());
                break;
            case NSINFO:
                nsinfo = getNsInfo();
                break;
            default:
                // Any other type runs all three probes, traceroute first, and all of them fall
                // inside the start/end timestamps.
                getTraceroute(item.getDiagnoTarget());
                pingResult = getPingResultUseJava(item.getDiagnoTarget());
                nsinfo = getNsInfo();
        }
        result.setDiagnoseEnd(System.currentTimeMillis());
        result.setNsinfo(nsinfo);
        result.setPingResult(pingResult);
        result.setTraceRouteResult(tracerouteResult);
        // 获取网络状况
        if (!TextUtils.isEmpty(pingResult) && !pingResult.equals(NETWORK_ACCESS_DENIED)) {
            String state = extractPingResult(pingResult);
            result.setNetworkState(state);
        }
        return result;
    }

    private String getNsInfo() {
        String nsinfo;
        // Failures become text in the result: an IOException gets one prefix and any other
        // exception another.
        try {
            nsinfo = NetDiagno.getNsInfo();
        } catch (IOException e) {
            nsinfo = "can't get nsInfo: " + e.getMessage();
        } catch (Exception e) {
            nsinfo = "can't get nsInfo, client network limited : " + e.getMessage();
        }
        return nsinfo;
    }

    private void getTraceroute(String url) {
        if (!NetDiagno.checkNetwork()) {
            tracerouteResult = NETWORK_ACCESS_DENIED;
            return;
        }
        // trace route
        TracerouteListener listener = new TracerouteListener();
        // startTraceRoute runs the whole trace on this thread and calls the listener before
        // returning, so the result is already available on the next line; if another trace holds
        // the singleton, no callback arrives and the result is the failed marker.
        NetTraceRoute.getInstance().startTraceRoute(url, listener);
        tracerouteResult = listener.getTraceResult();
        Log.d("NetDiagnoService", "tracerouteResult = " + tracerouteResult);
    }

    /**
     * Collects the single success or failure callback for one traceroute and renders it as text
     * ending in a success or failure marker.
     */
    private static class TracerouteListener implements NetTraceRoute.TraceRouteListener {

        private String mResult;

        private boolean mIsSuccess = false;

        @Override
        public void onTraceFailed() {
            Log.d("NetTraceRoute", "onTraceFailed: ");
            mIsSuccess = false;
        }

        private String formatFailedResult() {
            return "";
        }

        private String formatSuccessResult() {
            return mResult;
        }

        @Override
        public void onTraceSuccess(String result) {
            Log.d("NetTraceRoute", "onTraceSuccess: " + result);
            mResult = result;
            mIsSuccess = true;
        }

        public boolean checkResult() {
            return !TextUtils.isEmpty(mResult);
        }

        public String getTraceResult() {
            String result;
            if (mIsSuccess) {
                result = formatSuccessResult();
            } else {
                result = formatFailedResult();
            }
            // The marker depends on the text, not the flag: a success with an empty result still
            // ends in "traceroute_end_failed", and a failure always gives just
            // "traceroute_end_failed".
            return checkResult() ? result + "traceroute_end_success" : result + "traceroute_end_failed";
        }
    }
}
