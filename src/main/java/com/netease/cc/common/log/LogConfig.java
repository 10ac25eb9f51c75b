package com.netease.cc.common.log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The printers ErrorLogger hands every line to.
 */
public class LogConfig {
    private final List<LogPrinter> printers;

    private LogConfig(List<LogPrinter> printers) {
        this.printers = Collections.unmodifiableList(new ArrayList<>(printers));
    }

    public List<LogPrinter> getPrinters() {
        return printers;
    }

    public static class ConfigBuilder {
        private final List<LogPrinter> printers = new ArrayList<>();

        public ConfigBuilder addPrinter(LogPrinter printer) {
            if (printer != null) {
                printers.add(printer);
            }
            return this;
        }

        public LogConfig build() {
            return new LogConfig(printers);
        }
    }
}
