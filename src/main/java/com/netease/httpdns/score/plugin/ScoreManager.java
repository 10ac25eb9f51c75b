package com.netease.httpdns.score.plugin;

import com.netease.httpdns.module.IPModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Ranks probed IPs: the share of successful probes counts most, then the last round-trip time, then
 * how recently the IP last failed (a recent failure ranks lower).
 */
public class ScoreManager {

    private static final int MAX_RTT = 9999;

    public String[] serverIpScore(List<IPModel> models) {
        if (models == null) {
            return new String[0];
        }
        List<IPModel> sorted = new ArrayList<>(models);
        sorted.remove(null);
        Collections.sort(sorted, new Comparator<IPModel>() {
            @Override
            public int compare(IPModel a, IPModel b) {
                int byScore = Double.compare(score(b), score(a));
                if (byScore != 0) {
                    return byScore;
                }
                return Long.compare(number(a.finallyFailTime), number(b.finallyFailTime));
            }
        });
        String[] ips = new String[sorted.size()];
        for (int i = 0; i < ips.length; i++) {
            ips[i] = sorted.get(i).ip;
        }
        return ips;
    }

    double score(IPModel model) {
        long success = number(model.successNum);
        long error = number(model.errNum);
        double rate = success + error == 0 ? 0.5 : (double) success / (success + error);
        long rtt = Math.min(Math.max(number(model.rtt), 0), MAX_RTT);
        return rate * 100 - rtt / 100.0;
    }

    private static long number(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
