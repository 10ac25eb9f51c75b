/*
 * Builds a traceroute by running single-packet pings with TTL 1, 2, … up to 30 and recording which
 * address answers each hop. startTraceRoute stores the listener as a busy marker and runs
 * execTrace on the calling thread. For each hop, launchPing runs the command and times the reply,
 * and buildContainer parses the answering IP into a TraceRouteContainer. exeSuccess joins the
 * containers into text, exeError reports failure, and both then clear the listener and reset the
 * shared state.
 */
package com.netease.loginapi.util.network.diagno.impl;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class NetTraceRoute {

    /**
     * Target address taken from the "PING host (ip)" header of the hop-1 output; a hop whose reply
     * IP equals it ends the trace.
     */
    private String ipToPing;
    /**
     * Milliseconds from launching the ping to the latest output line containing "From" or "from";
     * used as the hop delay.
     */
    private float elapsedTime;

    /**
     * 存储ip数据对象的列表。
     */
    private List<TraceRouteContainer> containers = new ArrayList<>();

    private static final String PING = "PING";
    private static final String PARENTHESE_OPEN_PING = "(";
    private static final String PARENTHESE_CLOSE_PING = ")";

    private static final String FROM_PING = "From";
    private static final String SMALL_FROM_PING = "from";
    private static final String UNREACHABLE_PING = "100%";
    private static final String EXCEED_PING = "exceed";
    private static final String TIME_PING = "time=";

    /**
     * 跳数的最大值
     */
    private static final int MAX_TTL = 30;

    /**
     * 回调观察者
     */
    private TraceRouteListener mListener;

    private static class NetTraceRouteHolder {
        private static NetTraceRoute sInstance = new NetTraceRoute();
    }

    private NetTraceRoute() {

    }

    /**
     * 得到单例
     *
     * @return NetTraceRoute 的数据类型
     */
    public static NetTraceRoute getInstance() {
        return NetTraceRouteHolder.sInstance;
    }

    /**
     * 开始调用traceroute
     *
     * @param host     路由到的目标主机
     * @param listener 用于侦听traceroute结果的侦听器
     * @throws IllegalArgumentException 如果侦听器为null，则返回。
     */
    public void startTraceRoute(String host, TraceRouteListener listener) {
        // State is reset before the busy check; a second caller while a trace runs gets no
        // callback.
        reset();
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        if (mListener != null) {
            LogUtils.logInfo("Tracing is executing.");
            return;
        }
        mListener = listener;
        try {
            // Tracing starts at hop 1, and launchPing only reads the target IP on that hop.
            execTrace(new TraceTask(host, 1));
        } catch (UnsatisfiedLinkError e) {
            exeError();
        }
    }

    private void reset() {
        ipToPing = "";
        elapsedTime = 0;
        containers.clear();
    }

    /**
     * Probes TTL 1, 2, ... up to MAX_TTL; empty ping output aborts the whole trace as failed, and
     * so does a target not reached by MAX_TTL.
     */
    private void execTrace(TraceTask traceTask) {
        while (traceTask.hop <= MAX_TTL) {
            // 开始用执行PING 命令
            String pingResult = "";
            try {
                pingResult = launchPing(traceTask);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 平台没有收到结果时处理
            if (pingResult.equals("")) {
                exeError();
                return;
            } else {
                TraceRouteContainer container = buildContainer(traceTask, pingResult);

                // Hop 1's reply identifies the target even before any TTL expiry, which is how a
                // target one hop away ends the trace.
                containers.add(container);
                // 到达目标IP
                if (container.getIp().equals(ipToPing)) {
                    // We reached the destination already.
                    if (traceTask.hop >= MAX_TTL) {
                        exeSuccess();
                        return;
                    } else {
                        // Ping the last ttl to get destination`s delay time.
                        traceTask.hop = MAX_TTL;
                        // The entry for the early hit is dropped and replaced by a new ping at TTL
                        // 30. Example: target answers at hop 7, so the containers keep hops 1–6,
                        // and the final entry comes from the TTL-30 ping with the time ping
                        // reports.
                        containers.remove(containers.size() - 1);
                        continue;
                    }
                }
                // Always true inside the loop; after hop 30 the increment to 31 ends the loop,
                // and the trace fails below.
                if (traceTask.hop <= MAX_TTL) {
                    traceTask.hop++;
                }
            }
        }
        exeError();
    }

    private TraceRouteContainer buildContainer(TraceTask traceTask, String pingResult) {
        TraceRouteContainer container;
        // A 100% loss line with no "exceed" message is treated as no reply from a router, and the
        // local timing is kept.
        if (pingResult.contains(UNREACHABLE_PING) && !pingResult.contains(EXCEED_PING)) {
            container = new TraceRouteContainer(
                    "",
                    parseIpFromPing(pingResult),
                    elapsedTime);
        } else {
            container = new TraceRouteContainer(
                    "",
                    parseIpFromPing(pingResult),
                    // 最后一跳使用ping输出中的时间，其余使用本地计时; a TTL-exceeded reply at the last
                    // hop carries no time, so it uses the local timing too.
                    traceTask.hop == MAX_TTL && pingResult.contains(TIME_PING) ? Float.parseFloat(parseTimeFromPing(pingResult)) : elapsedTime);
        }
        try {
            // Reverse lookup replaces the empty hostname; on failure it stays empty, and toString
            // never prints it anyway.
            container.setHostname(InetAddress.getByName(container.getIp()).getHostName());
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return container;
    }

    private void exeSuccess() {
        StringBuilder traceResult = new StringBuilder();
        for (TraceRouteContainer trc : containers) {
            traceResult.append(trc.toString());
        }
        mListener.onTraceSuccess(traceResult.toString());
        // Clearing the listener is what frees the singleton for the next trace.
        mListener = null;
        reset();
    }

    private void exeError() {
        mListener.onTraceFailed();
        mListener = null;
        reset();
    }

    /**
     * 执行ping命令。
     *
     * @param traceTask PING任务，包含host 和跳数
     * @return 成功或错误输出
     */
    private String launchPing(TraceTask traceTask) throws IOException {
        // "-t" sets the packet TTL to the hop number, so a router at that distance answers instead
        // of the target.
        String pingCommand = String.format("ping -c 1 -t %d %s", traceTask.hop, traceTask.host);
        Log.d("NetTraceRoute", "command = " + pingCommand);
        long startTime = System.nanoTime();
        java.lang.Process process = Runtime.getRuntime().exec(pingCommand);
        BufferedReader stdInput = new BufferedReader(new InputStreamReader(process.getInputStream()));

        String res = "";
        String s;
        // 读结果
        while ((s = stdInput.readLine()) != null) {
            res += s + "\n";
            if (s.contains(FROM_PING) || s.contains(SMALL_FROM_PING)) {
                // Nanoseconds to milliseconds, e.g. 12,500,000 ns gives 12.5 ms; the value is only
                // updated when a reply line appears.
                elapsedTime = (System.nanoTime() - startTime) / 1E06F;
            }
        }
        try {
            process.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 获取PING命令的结果，得到IP地址
        if (res.equals("")) {
            // Only stdout is read; empty output makes execTrace fail the whole trace.
            return "";
        } else {
            // 只有在第一次执行命令时才需要执行此操作
            if (traceTask.hop == 1) {
                ipToPing = parseIpToPingFromPing(res);
            }
            return res;
        }
    }

    private String parseIpToPingFromPing(String res) {
        String ip = "";
        if (res.contains(PING)) {
            ip = res.substring(res.indexOf(PARENTHESE_OPEN_PING) + 1, res.indexOf(PARENTHESE_CLOSE_PING));
        }

        return ip;
    }

    private String parseIpFromPing(String pingResult) {
        String ip;
        if (pingResult.contains(FROM_PING)) {
            // Skipping 5 characters jumps over "From ".
            ip = pingResult.substring(pingResult.indexOf(FROM_PING) + 5);
            if (ip.contains(PARENTHESE_OPEN_PING)) {
                ip = ip.substring(
                        ip.indexOf(PARENTHESE_OPEN_PING) + 1,
                        ip.indexOf(PARENTHESE_CLOSE_PING));
            } else {
                ip = ip.substring(0, ip.indexOf("\n"));
                ip = ip.substring(0, ip.contains(":") ?
                        ip.indexOf(":") : ip.indexOf(" "));
            }
        } else {
            // Without "From", such as for a lowercase "from" reply or a timeout, the first
            // parenthesised text is used, which is the target IP from the PING header.
            ip = pingResult.substring(pingResult.indexOf(
                    PARENTHESE_OPEN_PING) + 1,
                    pingResult.indexOf(PARENTHESE_CLOSE_PING));
        }
        return ip;
    }

    private String parseTimeFromPing(String pingResult) {
        String time = "";
        if (pingResult.contains(TIME_PING)) {
            // Skips "time=" and cuts at the next space, e.g. "time=23.4 ms" gives "23.4".
            time = pingResult.substring(pingResult.indexOf(TIME_PING) + 5);
            time = time.substring(0, time.indexOf(" "));
        }
        return time;
    }

    /**
     * traceroute任务，包含目标主机和当前跳数。
     */
    private class TraceTask {
        private final String host;
        private int hop;

        public TraceTask(String host, int hop) {
            this.host = host;
            this.hop = hop;
        }

        public String getHost() {
            return host;
        }

        public int getHop() {
            return hop;
        }

        public void setHop(int hop) {
            this.hop = hop;
        }
    }

    public class TraceRouteContainer {
        private String hostname;
        private String ip;
        private float ms;

        public TraceRouteContainer(String hostname, String ip, float ms) {
            this.hostname = hostname;
            this.ip = ip;
            this.ms = ms;
        }

        public String getHostname() {
            return hostname;
        }

        public void setHostname(String hostname) {
            this.hostname = hostname;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public float getMs() {
            return ms;
        }

        public void setMs(float ms) {
            this.ms = ms;
        }

        @Override
        public String toString() {
            // The IP is left-aligned in 35 columns and the time in 10 columns with two decimals,
            // e.g. 12.5 prints as "12.50     ms".
            return String.format("%-35s%-10.2fms\n", ip, ms);
        }
    }

    /**
     * 用于处理tracert调用结果的侦听器。
     */
    public interface TraceRouteListener {
        /**
         * execTrace ends in one of these two calls on the thread that started the trace.
         */
        void onTraceFailed();

        void onTraceSuccess(String result);
    }
}
