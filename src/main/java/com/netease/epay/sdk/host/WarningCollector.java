/*
 * Buffers warnings in arrival order, dropping nulls, and turns them into one text report in which
 * each warning's block is followed by a newline.
 */
package com.netease.epay.sdk.host;

import java.util.ArrayList;
import java.util.List;

public class WarningCollector implements WarningSink {
    private List<HostWarning> warnings = new ArrayList<>();

    @Override
    public void addWarning(HostWarning warning) {
        if (warning != null) {
            warnings.add(warning);
        }
    }

    @Override
    public String buildReport() {
        StringBuilder sb = new StringBuilder();
        for (HostWarning warning : warnings) {
            sb.append(warning.toString()).append("\n");
        }
        // Clearing makes a second buildReport return an empty string unless new warnings arrive.
        warnings.clear();
        return sb.toString();
    }
}
