/*
 * Adapts the LogPrinter interface onto the static Log methods. Each call formats the message with
 * CompositeLogPrinter.formatMessage and dispatches on the Android priority. Verbose and debug pass
 * false as the final flag, while info, warn and error pass true. Nothing is buffered, so flush has
 * no work.
 */
package com.netease.cc.common.log.action;

import androidx.annotation.Nullable;

import com.netease.cc.common.log.CompositeLogPrinter;
import com.netease.cc.common.log.LogPrinter;

public class CompatOldLogAppender implements LogPrinter{
    @Override
    public void print(int priority, @Nullable String tag, @Nullable Throwable t, @Nullable String format, @Nullable Object[] args) {

        try {
            String msg = CompositeLogPrinter.formatMessage(format, t, args);
            // Priorities outside VERBOSE to ERROR, such as ASSERT, fall to default and are dropped
            // silently.
            switch (priority) {
                case android.util.Log.VERBOSE:
                    com.netease.cc.common.log.Log.verbose(tag, msg, t,false);
                    break;
                case android.util.Log.DEBUG:
                    com.netease.cc.common.log.Log.debug(tag, msg, t,false);
                    break;
                case android.util.Log.INFO:
                    // Log.info takes no throwable, so t is not forwarded at this level.
                    com.netease.cc.common.log.Log.info(tag, msg, true);
                    break;
                case android.util.Log.WARN:
                    com.netease.cc.common.log.Log.warn(tag, msg, t,true);
                    break;
                case android.util.Log.ERROR:
                    com.netease.cc.common.log.Log.error(tag, msg, t,true);
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            com.netease.cc.common.log.Log.logThrowable("CompatOldLogAppender", t,true);
        }
    }

    @Override
    public void flush() {
        //do nothing
    }
}
