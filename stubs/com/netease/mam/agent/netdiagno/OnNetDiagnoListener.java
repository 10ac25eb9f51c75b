// Stand-in for the NetEase MAM (mobile APM) agent SDK: the listener of its network diagnosis
package com.netease.mam.agent.netdiagno;

/**
 * Told once per diagnosed domain, on the agent's worker thread, with the report (lines joined by
 * a backslash and an n, as the agent escapes them).
 */
public interface OnNetDiagnoListener {
    void onDiagnoFinished(String diagnoInfo);
}
