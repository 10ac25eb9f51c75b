/*
 * Bridges JavaScript error reports from a WebView page into the crash reporter. getInstance
 * attaches one instance per WebView, refuses a second one, and records the attaching thread's Java
 * stack and the view's content description. The page calls reportJSException with a JSON string.
 * parseJsError turns its fields into "[key] = value" lines and also stores the JS stack trace.
 * reportJSException puts that stack trace ahead of those lines, adds the saved Java stack after
 * them, and sends a js/exception report asynchronously.
 */
package com.netease.nis.bugrpt.crash.JS;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.netease.nis.bugrpt.CrashHandler;
import com.netease.nis.bugrpt.crash.CrashReport;
import com.netease.nis.bugrpt.user.Constant;

import java.util.WeakHashMap;

import org.json.JSONObject;

public class H5JavaScriptInterface {
    /**
     * 每个 WebView 对应的接口实例
     */
    private static WeakHashMap<WebView, H5JavaScriptInterface> instances = new WeakHashMap<WebView, H5JavaScriptInterface>();

    /**
     * 上次出错
     */
    private String lastError = "";

    private String javaStack = "";

    private String webDescription = "";
    private String jsStackTrace = "";
    private Thread thread = null;

    private H5JavaScriptInterface() {
        this.javaStack = null;
        this.webDescription = null;
        this.jsStackTrace = null;
    }

    /**
     * 添加到WebView中
     */
    public static H5JavaScriptInterface getInstance(WebView webview) {
        // When this WebView already has an instance, this returns null instead of a second one, so
        // callers must check for null before adding the interface.
        if (instances.containsKey(webview)) {
            //avoid to attach twice
            return null;
        }
        // The map holds its WebView weakly, so an entry goes away once the view is collected.
        H5JavaScriptInterface instance = new H5JavaScriptInterface();
        instances.put(webview, instance);
        instance.thread = Thread.currentThread();
        // The stack is captured once, at attach time, and reused for every later JS report from
        // this view.
        instance.javaStack = formatStackTrace(instance.thread);
        instance.webDescription = describeView(webview);
        return instance;
    }

    private static String formatStackTrace(Thread thread) {
        if (thread == null) {
            return "";
        } else {
            StringBuilder javaStack = new StringBuilder();
            javaStack.append("\n");
            // Starts at index 2 to leave out the first two frames, and drops every frame whose
            // text contains "bugrpt"; each kept frame goes on its own line after a leading
            // newline.
            for (int i = 2; i < thread.getStackTrace().length; ++i) {
                String l = thread.getStackTrace()[i].toString();
                if (l.contains("bugrpt")) {
                    continue;
                } else {
                    javaStack.append(l).append("\n");
                }
            }
            return javaStack.toString();
        }
    }

    private static String describeView(WebView webview) {
        // Concatenating with "" turns a null description into the text "null".
        return webview.getContentDescription() + "";
    }

    @SuppressWarnings("UnusedDeclaration")
    @JavascriptInterface
    public void printLog(String msg) {
    }

    @SuppressWarnings("UnusedDeclaration")
    @JavascriptInterface
    public void reportJSException(String msg) {
        if (msg == null) {
            return;
        }
        // Only consecutive duplicates are suppressed, so the messages "A", "A", "B", "A" send
        // three reports.
        if (lastError != null && lastError.equals(msg)) {
            return;
        }
        lastError = msg;
        try {
            // This must run before the builder below reads jsStackTrace, since parsing is what
            // sets it for this message.
            String result = parseJsError(this.lastError);

            if (!result.equals("")) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.jsStackTrace)
                        .append(result)
                        .append("javaStack:")
                        .append(javaStack);
                CrashReport report = new CrashReport(sb.toString())
                        .setType(Constant.TYPE_JS)
                        .setCategory(Constant.CATEGORY_EXCEPTION);
                CrashHandler.getInstance().asySendReportToServer(report);
            }

        } catch (Exception ignored) {
        }
    }

    private String parseJsError(String msg) {
        if (msg == null || msg.length() <= 0) {
            return "";
        }

        StringBuilder sb = new StringBuilder("");

        // getString and getLong throw when a key is missing, so a message lacking any of these
        // keys yields "" and no report; a lineNumber of 42 becomes "[lineNumber] = 42".
        try {
            JSONObject msgJson = new JSONObject(msg);
            sb.append("[projectRoot] = " + msgJson.getString("projectRoot") + "\n");
            sb.append("[context] = " + msgJson.getString("context") + "\n");
            sb.append("[url] = " + msgJson.getString("url") + "\n");
            sb.append("[userAgent] = " + msgJson.getString("userAgent") + "\n");
            sb.append("[language] = " + msgJson.getString("language") + "\n");
            sb.append("[name] = " + msgJson.getString("name") + "\n");
            // The stack trace is kept in a field rather than in the returned text, and it may
            // already be updated even if a later key turns out to be missing.
            this.jsStackTrace = msgJson.getString("stacktrace") + "\n";
            sb.append("[file] = " + msgJson.getString("file") + "\n");
            sb.append("[lineNumber] = " + Long.toString(msgJson.getLong("lineNumber")) + "\n");
            sb.append("[columnNumber]  = " + Long.toString(msgJson.getLong("columnNumber")) + "\n");

        } catch (Exception e) {
            return "";
        }
        return sb.toString();
    }
}
