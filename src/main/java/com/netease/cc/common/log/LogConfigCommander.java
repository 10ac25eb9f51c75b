/*
 * Picks and starts the log configuration for the given options: NewLogConfiger when console output
 * is asked for, OldLogConfiger otherwise. An existing configer of the right type is kept, and one
 * of the wrong type is stopped and replaced. Either way, the current configer gets the thread
 * factory and parameters and is started again. Notes about the choice are collected and logged to
 * file only after start.
 */
package com.netease.cc.common.log;

import android.content.Context;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.action.AppenderOptions;
import com.netease.cc.common.log.action.LogConfiger;
import com.netease.cc.common.log.action.LogParameter;
import com.netease.cc.common.log.action.NewLogConfiger;
import com.netease.cc.common.log.action.OldLogConfiger;

import java.util.ArrayList;
import java.util.List;

public class LogConfigCommander {

    private static LogConfiger currentConfiger;

    public static void configure(@NonNull Context context, AppenderOptions options) {

        List<String> cancelLogs = new ArrayList<>();
        cancelLogs.add("log 会多次初始化,这是正常现象");

        LogConfiger temp = null;

        if (options.logToConsole) {
            if (!(currentConfiger instanceof NewLogConfiger)) {
                temp = new NewLogConfiger();
            }
        } else {
            if (!(currentConfiger instanceof OldLogConfiger)) {
                temp = new OldLogConfiger();
            }
        }

        if (temp == null) {
            // Reaching here means currentConfiger is non-null, since a null one fails both
            // instanceof checks and always yields a new configer.
            cancelLogs.add("same logger ,cancel create log configer , old configer is " + currentConfiger.getName());
        }

        if (temp != null) {
            cancelLogs.add("set new log configer : " + temp.getName());
            if (currentConfiger != null) {
                currentConfiger.stop();
                cancelLogs.add("release old configer : " + currentConfiger.getName());
            }

            currentConfiger = temp;
        }

        if (currentConfiger != null) {
            currentConfiger.setThreadFactory(options.threadFactory)
                    .setLogParameter(new LogParameter().setLogDir(options.logDir).setLog2FileMinLevel(options.level).setDeviceId(options.deviceId))
                    .start(context);
        }

        for (String note : cancelLogs) {
            Log.info("CCLogCommander", note, true);
        }
    }

}
