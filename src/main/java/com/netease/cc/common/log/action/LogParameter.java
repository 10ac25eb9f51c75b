/*
 * Value holder for log directory, device id and minimum file level, with chainable setters.
 * Defaults are empty strings and level -1.
 */
package com.netease.cc.common.log.action;

import androidx.annotation.NonNull;

public class LogParameter {
    String logDir="";
    String deviceId="";
    /**
     * Stays -1 until set, and is passed as given to the file-level setters of the logging code.
     */
    int log2FileMinLevel=-1;

    public LogParameter setLogDir(String logDir) {
        this.logDir = logDir;
        return this;
    }

    public LogParameter setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public LogParameter setLog2FileMinLevel(int log2FileMinLevel) {
        this.log2FileMinLevel = log2FileMinLevel;
        return this;
    }

    /**
     * Copies field by field into an existing instance, so a configer's static holder keeps its
     * identity.
     */
    public void copyFrom(@NonNull LogParameter parameter) {
        this.logDir = parameter.logDir;
        this.deviceId = parameter.deviceId;
        this.log2FileMinLevel = parameter.log2FileMinLevel;
    }

    @Override
    public String toString() {
        return "[LogParameter]logDir:"+logDir+", log2FileMinLevel:"+log2FileMinLevel+", deviceId:"+deviceId;
    }
}
