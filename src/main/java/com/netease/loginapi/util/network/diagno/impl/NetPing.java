/*
 * Runs the system ping command and returns its text output, for use as a network diagnosis.
 * PingTask carries the target and packet count and strips a host given as "name (ip)" down to the
 * address. getPingResultUseJava wraps execPing with the client network check and a note for empty
 * output.
 */
package com.netease.loginapi.util.network.diagno.impl;

import com.netease.loginapi.util.network.diagno.NetDiagno;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetPing {
    public static String execPing(PingTask task) {
        // -c 指定ping的次数
        Process process = null;
        BufferedReader successReader = null;
        BufferedReader errorReader = null;
        StringBuilder res = new StringBuilder();
        try {
            // The command string is built by concatenation, so the host must be a single token
            // without spaces.
            process = Runtime.getRuntime().exec("ping -c " + task.sendCount + " " + task.getHost());
            String line = null;
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while ((line = successReader.readLine()) != null) {
                res.append(line).append("\n");
            }
            successReader.close();

            String error = res.toString();
            // stderr is read only when stdout produced nothing, so a failing ping's error text
            // takes its place.
            if (error.equals("")) {
                errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                while ((line = errorReader.readLine()) != null) {
                    res.append(line).append("\n");
                }
                errorReader.close();
            }
            // Called only after both streams are drained; the exit code is not used.
            process.waitFor();
        } catch (IOException e) {
            LogUtils.logConsole(e.getMessage());
        } catch (InterruptedException e) {
            LogUtils.logConsole(e.getMessage());
        } finally {
            try {
                if (successReader != null) {
                    successReader.close();
                }
                if (errorReader != null) {
                    errorReader.close();
                }
                process.destroy();
            } catch (Exception e) {
            }
        }
        // On an exec or read failure the exception message is logged and whatever was read so far
        // is returned, possibly empty.
        return res.toString();
    }

    public static String getPingResultUseJava(String host) {
        if (!NetDiagno.checkNetwork()) {
            return "network access is not allow by client，maybe wifi only or free data user ！";
        }
        String pingResult = execPing(new PingTask(host, 10));
        // 目标ping地址的IP
        String ipPattern = "(?<=from ).*(?=: icmp_seq=1 ttl=)";
        Pattern ipPa = Pattern.compile(ipPattern);
        Matcher ipMe = ipPa.matcher(pingResult);
        // As in NetDiagnoService, the suffix is added only when the ping output is empty.
        return (ipMe.find() || pingResult.length() != 0) ? pingResult : pingResult + "unknown host or network error" + "\n";
    }

    //ping 任务，持有ping的目标主机和发送次数
    public static class PingTask {

        private String host;

        private static final String MATCH_PING_HOST_IP = "(?<=\\().*?(?=\\))";

        public PingTask(String host, int sendCount) {
            this.host = host;
            this.sendCount = sendCount;
            Pattern ipPa = Pattern.compile(MATCH_PING_HOST_IP);
            Matcher ipMe = ipPa.matcher(host);
            if (ipMe.find()) {
                this.host = ipMe.group();
            }
        }

        public String getHost() {
            return host;
        }

        public int sendCount;
    }
}
