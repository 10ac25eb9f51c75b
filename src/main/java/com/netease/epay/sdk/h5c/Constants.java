/*
 * Holds constants for the H5C web-page module: a log tag, extra keys, reasons an activity
 * finishes, the offline-package update endpoint, and two JavaScript snippets. PERFORMANCE_JS
 * records first paint, first contentful paint, the latest largest-contentful-paint time and the
 * sum of layout shifts not caused by recent input, then disconnects the LCP and layout-shift
 * observers after 5 seconds. The metrics live at window[name + "Metrics"], and window[name] is
 * defined to return them; with name "foo", window.foo() returns window.fooMetrics.
 * PERFORMANCE_RESULT_JS calls window[name] and evaluates to its result, or null if it is missing
 * or throws. Both use the literal __PLACEHOLDER_FUNCTION_NAME__, and whatever replaces it must be
 * the same in both, since the result script finds the function by that name.
 */
package com.netease.epay.sdk.h5c;

public class Constants {
    public static final String LOG_TAG = "SDK.H5C";

    /**
     * Keys for values handed to H5C pages: the page URL, the controller id, the page config,
     * whether the page has a result, and whether it is the first open.
     */
    public final static class Extra {
        public final static String KEY_URL = "url";
        public final static String KEY_H5C_CONTROLLER_ID = "h5_controller_id";
        public final static String KEY_PAGE_CONFIG = "page_config";
        public static String KEY_PAGE_HAS_RESULT = "has_result";
        public static String KEY_FIRST_OPEN = "first_open";
    }


    /**
     * Why an H5C activity finished: a normal close, a new page opening, bad parameters, or an
     * error page.
     */
    public enum ActivityFinishReason {
        NORMAL,
        OPEN_NEW_PAGE,
        ERROR_PARAM,
        ERROR_PAGE,
    }

    /**
     * Endpoint path for checking offline package updates, named in the same .htm style as the
     * other request paths.
     */
    public static final String offlinePkgCheckUpdate = "offline_package_check_update.htm";

    /**
     * 页面性能指标采集js
     */
    public static final String PERFORMANCE_JS =
            "// performanceMetrics.js\n" +
                    "(function(performanceMetricsFunctionName) {\n" +
                    "    const metricsKey = performanceMetricsFunctionName + \"Metrics\";\n" +
                    "    window[metricsKey] = {\n" +
                    "        FP: 0,\n" +
                    "        FCP: 0,\n" +
                    "        LCP: 0,\n" +
                    "        CLS: 0\n" +
                    "    };\n" +
                    "\n" +
                    "    console.log(\"Starting performance metrics collection\");\n" +
                    "\n" +
                    "    // First Paint and First Contentful Paint\n" +
                    "    const paintObserver = new PerformanceObserver((entries, observer) => {\n" +
                    "        entries.getEntries().forEach(entry => {\n" +
                    "            if (entry.name === 'first-paint') {\n" +
                    "                window[metricsKey].FP = entry.startTime;\n" +
                    "                console.log(`FP: ${window[metricsKey].FP}`);\n" +
                    "            } else if (entry.name === 'first-contentful-paint') {\n" +
                    "                window[metricsKey].FCP = entry.startTime;\n" +
                    "                console.log(`FCP: ${window[metricsKey].FCP}`);\n" +
                    "                observer.disconnect(); // 停止观察 paint 条目\n" +
                    "            }\n" +
                    "        });\n" +
                    "    });\n" +
                    "    paintObserver.observe({ type: 'paint', buffered: true });\n" +
                    "\n" +
                    "    // Largest Contentful Paint\n" +
                    "    const lcpObserver = new PerformanceObserver((entries) => {\n" +
                    "        entries.getEntries().forEach(entry => {\n" +
                    "            window[metricsKey].LCP = entry.startTime;\n" +
                    "            console.log(`LCP: ${window[metricsKey].LCP}`);\n" +
                    "        });\n" +
                    "    });\n" +
                    "    lcpObserver.observe({ type: 'largest-contentful-paint', buffered: true });\n" +
                    "\n" +
                    "    // Cumulative Layout Shift\n" +
                    "    const clsObserver = new PerformanceObserver((entries) => {\n" +
                    "        let cls = window[metricsKey].CLS;\n" +
                    "        entries.getEntries().forEach(entry => {\n" +
                    "            if (!entry.hadRecentInput) {\n" +
                    "                cls += entry.value;\n" +
                    "                console.log(`CLS entry: ${entry.value}, total CLS: ${cls}`);\n" +
                    "            }\n" +
                    "        });\n" +
                    "        window[metricsKey].CLS = cls;\n" +
                    "        console.log(`Final CLS: ${window[metricsKey].CLS}`);\n" +
                    "    });\n" +
                    "    clsObserver.observe({ type: 'layout-shift', buffered: true });\n" +
                    "\n" +
                    "    // 延迟一段时间后停止观察 LCP 和 CLS\n" +
                    "    setTimeout(() => {\n" +
                    "        lcpObserver.disconnect();\n" +
                    "        console.log('LCP observer disconnected');\n" +
                    "        clsObserver.disconnect();\n" +
                    "        console.log('CLS observer disconnected');\n" +
                    "    }, 5000); // 5秒后停止观察\n" +
                    "\n" +
                    "    // 将指标存储在一个局部变量中\n" +
                    "    window[performanceMetricsFunctionName] = function() {\n" +
                    "        return window[metricsKey];\n" +
                    "    };\n" +
                    "})('__PLACEHOLDER_FUNCTION_NAME__');\n";


    /**
     * 页面性能指标结果获取js
     */
    public static final String PERFORMANCE_RESULT_JS =
            "// getPerformanceMetricsResult.js\n" +
                    "(function(performanceMetricsFunctionName) {\n" +
                    "  try {\n" +
                    "    if (window[performanceMetricsFunctionName]) {\n" +
                    "      return window[performanceMetricsFunctionName]();\n" +
                    "    }\n" +
                    "  } catch(e) {}\n" +
                    "  return null;\n" +
                    "})('__PLACEHOLDER_FUNCTION_NAME__');";

}
