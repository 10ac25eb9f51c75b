package com.netease.epay.brick.shareid;

import java.util.List;

/** The device ids found (newest source first) and which sources had one (caseInfo bits). */
public class DeviceIdInfo {
    public final List<String> deviceId;
    public final int caseInfo;

    public DeviceIdInfo(List<String> deviceId, int caseInfo) {
        this.deviceId = deviceId;
        this.caseInfo = caseInfo;
    }
}
