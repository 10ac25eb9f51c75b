/*
 * Chains itself into the main Looper's message logging, so that each dispatch line and finish line
 * drives BlockMonitor's start() and stop(). Every line is still forwarded to whatever Printer was
 * set before.
 */
package com.netease.epay.brick.monitor;

import android.os.Looper;
import android.util.Printer;

public class LooperPrinterHook implements Printer {

    private static final LooperPrinterHook INSTANCE = new LooperPrinterHook();

    private Printer originalPrinter;

    public static LooperPrinterHook getInstance() {
        return INSTANCE;
    }

    public void install() {
        Printer printer = (Printer) ReflectUtil.getField(Looper.getMainLooper(), "mLogging");
        // equals is not overridden, so this is an identity check against the single shared
        // instance, and a second install() does not overwrite originalPrinter with the hook
        // itself.
        if (equals(printer)) {// already install, 已经hook过了，不需要hook了
            return;
        }
        originalPrinter = printer;
        Looper.getMainLooper().setMessageLogging(this);
    }

    public void uninstall() {
        Printer printer = (Printer) ReflectUtil.getField(Looper.getMainLooper(), "mLogging");
        // Restores the earlier Printer only if the Looper still holds this hook, so a Printer set
        // later by other code stays in place.
        if (!equals(printer)) {// Looper已经更换了Printer
            return;
        }
        Looper.getMainLooper().setMessageLogging(originalPrinter);
    }

    @Override
    public void println(String s) {
        // 开始执行消息
        if (s.startsWith(">>>>> Dispatching")) {
            BlockMonitor.getInstance().start();
        }
        // 结束执行消息
        if (s.startsWith("<<<<< Finished")) {
            BlockMonitor.getInstance().stop();
        }
        // 执行原始Printer的逻辑,不影响原Looper的工作
        if (originalPrinter != null) {
            originalPrinter.println(s);
        }
    }

}
