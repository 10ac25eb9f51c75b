package com.netease.cbg.clicktrack;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Log types (the "log" parameter of a track event) that testers follow: with the test trace toast
 * setting on, PageTracker shows a toast for each event of these types. Test tools add the types
 * they watch.
 */
public class ClickLogFilter {
    public static final Set<String> toastLogs = Collections.synchronizedSet(new HashSet<String>());
}
