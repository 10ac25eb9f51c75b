// Stand-in for the NetEase bugrpt crash-report SDK's report: the text of one crash (or JS error)
// with its type and category, as CrashHandler.asySendReportToServer takes it.
package com.netease.nis.bugrpt.crash;

public class CrashReport {
    private final String content;
    private String type;
    private String category;

    public CrashReport(String content) {
        this.content = content;
    }

    public CrashReport setType(String type) {
        this.type = type;
        return this;
    }

    public CrashReport setCategory(String category) {
        this.category = category;
        return this;
    }

    @Override
    public String toString() {
        return "[" + type + "/" + category + "] " + content;
    }
}
