package com.netease.loginapi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK's debug settings file (key=value lines, see Files.Local.getProperty).
 */
public class Property {

    private final Properties properties = new Properties();

    public Property(File file) throws IOException {
        if (file == null) {
            throw new FileNotFoundException("no settings file");
        }
        InputStream in = new FileInputStream(file);
        try {
            properties.load(in);
        } finally {
            in.close();
        }
    }

    /** The value as a number, or def when it is missing or not a number. */
    public int getInt(String key, int def) {
        String value = properties.getProperty(key);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
