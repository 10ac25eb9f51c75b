/*
 * Builds a multi-line text trace of one method. It holds a header naming the method and, when
 * given, its class, then an optional start line, numbered step lines and a closing done line, all
 * read back with obtain() or toString(). Each builder call returns this, so calls chain.
 */
package com.netease.loginapi.util;

public class LogStep {
    private int mStep = 1;
    private boolean mStepRecordEnabled = true;
    StringBuilder mLog = new StringBuilder();

    public LogStep(Class<?> cls, String me) {
        mLog.append("Method ").append("\"").append(me).append("\"");
        if (cls != null) {
            mLog.append(" in ").append("\"").append(cls.getSimpleName()).append("\"");
        }
        mLog.append("\n");
    }

    public LogStep(String me) {
        this(null, me);
    }

    public LogStep(Class<?> cls) {
        this(cls, getMethodName(cls));
    }

    /**
     * Returns the first stack frame whose class is exactly cls, which is the calling method when
     * cls is the caller's own class; gives MNF when nothing matches or the walk throws.
     */
    private static String getMethodName(Class<?> cls) {
        try {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            for (StackTraceElement element : elements) {
                if (cls.getName().equals(element.getClassName())) {
                    return element.getMethodName();
                }
            }
        } catch (Exception ignored) {
        }
        return "MNF";
    }

    /**
     * 关闭步骤编号
     */
    public LogStep disableStepNumberRecord() {
        mStepRecordEnabled = false;
        return this;
    }

    public LogStep start() {
        mLog.append("->Start<-").append("\n");
        return this;
    }

    /**
     * Example: with numbering on, append("id=%s", 7) on a fresh builder adds 1->id=7. With no
     * arguments the format is written as is, and a bad format is written raw with the error
     * message in brackets.
     */
    public LogStep append(String format, Object... obj) {
        if (mStepRecordEnabled) {
            mLog.append(mStep++).append("->");
        }
        try {
            if (obj == null || obj.length == 0) {
                mLog.append(format);
            } else {
                mLog.append(String.format(format, obj));
            }
        } catch (Exception e) {
            mLog.append(new StringBuilder().append(format).append("[").append(e.getMessage()).append("]").toString());
        }
        mLog.append("\n");
        return this;
    }

    public LogStep finish(String format, Object... obj) {
        append(format, obj).finish();
        return this;
    }

    public LogStep finish() {
        mLog.append("->DONE-<").append("\n");
        return this;
    }

    /**
     * Clears the text only; the step counter keeps counting.
     */
    public LogStep empty() {
        mLog = new StringBuilder();
        return this;
    }

    public boolean isEmpty() {
        return mLog.length() == 0;
    }

    public String obtain() {
        return mLog.toString();
    }

    @Override
    public String toString() {
        return mLog.toString();
    }
}
