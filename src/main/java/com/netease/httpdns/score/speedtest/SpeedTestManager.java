package com.netease.httpdns.score.speedtest;

import com.netease.httpdns.HttpDnsService;
import com.netease.httpdns.score.speedtest.impl.Socket80SpeedTest;

/**
 * Probes IPs for ScoreSort with a port-80 connect; init picks the timeout from the resolver's
 * options (its request wait time).
 */
public class SpeedTestManager {

    private Socket80SpeedTest speedTest = new Socket80SpeedTest();

    public void init() {
        int wait = HttpDnsService.getInstance().getOptions().getRequestWaitTime();
        speedTest = wait > 0 ? new Socket80SpeedTest(wait) : new Socket80SpeedTest();
    }

    /** Round-trip time in milliseconds, negative when the IP could not be reached. */
    public int speedTest(String ip) {
        return speedTest.speedTest(ip);
    }
}
