package com.netease.httpdns.score.socketScore;

import java.util.List;

/**
 * Receives the RTT detection results of a domain's IPs once all of them have reported.
 */
public interface DetectIpsListener {

    void onDetectIpsFinish(String domain, List<IpDetectModel> results);
}
