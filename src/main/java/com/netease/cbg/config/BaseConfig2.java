/*
 * Wraps the static-file config base so that failures while loading or checking a config are
 * reported under "static_file_error". Each report is followed by a reset of all static files
 * through StaticFileManager. reload runs the superclass reload and then the validate hook, which
 * subclasses override to throw on bad content. When the static thunder is set and
 * ThunderUtil.canDrop accepts the call, loadConfig or reload goes to ThunderUtil.dropVoid instead
 * and its body is skipped.
 */
package com.netease.cbg.config;

import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.staticfile.config.StaticFileConfig;
import com.netease.cbgbase.staticfile.StaticFileManager;

import java.io.IOException;

import org.json.JSONException;

public class BaseConfig2 extends StaticFileConfig {

    public static Thunder thunder;
    protected String configPath;
    /**
     * True only while a load failure is being reported and the static files reset. A failure
     * raised again inside that window returns without reporting.
     */
    private boolean reporting;

    public BaseConfig2(String filename) {
        super(filename);
        configPath = filename;
    }

    public BaseConfig2(String relativeFilePath, boolean localConfig) {
        super(relativeFilePath, localConfig);
        configPath = relativeFilePath;
    }

    @Override
    protected void loadConfig() throws IOException, JSONException {
        if (thunder != null &&
                ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2874)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2874);
            return;
        }
        try {
            super.loadConfig();
        } catch (Exception e) {
            // 避免重置静态文件时再次触发上报
            if (reporting) return;
            reporting = true;
            ExceptionReporter.reportError(e, true, "static_file_error", getConfigName() + "load config error");
            StaticFileManager.getInstance().resetStaticFiles();
            reporting = false;
        }
    }

    @Override
    public synchronized void reload() {
        if (thunder != null &&
                ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 2875)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 2875);
            return;
        }
        super.reload();

        try {
            // validate runs after every reload. Any Throwable it throws, not only an Exception, is
            // reported and triggers the reset.
            validate();
        } catch (Throwable e) {
            ExceptionReporter.reportError(e, true, "static_file_error", getConfigName() + "config check error");
            StaticFileManager.getInstance().resetStaticFiles();
        }
    }

    protected void validate() throws Exception {

    }

}
