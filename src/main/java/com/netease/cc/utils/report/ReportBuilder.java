/*
 * Collects "key=value" strings for one report id, in call order, and passes the id and the list to
 * ReportSender.sendReport when send is called. Builders come only from create, and each add method
 * returns the same builder for chaining.
 */
package com.netease.cc.utils.report;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ReportBuilder {
    private String reportId;
    private List<String> params;

    private ReportBuilder(String reportId) {
        this.reportId = reportId;
        this.params = new ArrayList<String>();
    }

    public static ReportBuilder create(String reportId) {
        return new ReportBuilder(reportId);
    }

    public ReportBuilder addParam(String key, Object value) {
        // %s turns a null key or value into the text "null".
        params.add(String.format("%s=%s", key, value));
        return this;
    }

    public ReportBuilder addParamIf(String key, Object value, boolean cond) {
        if (cond) {
            params.add(String.format("%s=%s", key, value));
        }
        return this;
    }

    public void send(Context context) {
        ReportSender.sendReport(context, reportId, params);
    }
}
