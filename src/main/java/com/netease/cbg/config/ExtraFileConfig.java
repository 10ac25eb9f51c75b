/*
 * Builds a config whose parsed JSON is widened with the top-level fields of a second static file
 * before the base class handles it. onParsed calls mergeFile, which calls the static mergeJson
 * with this object's extra file path. mergeJson reads that file through readFile and
 * StaticFileManager. As in BaseConfig2, a set thunder12 that ThunderUtil.canDrop accepts sends
 * each of these methods to ThunderUtil and skips its body.
 */
package com.netease.cbg.config;

import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.staticfile.StaticFileManager;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 解析配置时把额外文件中的字段合并进来
 */
public class ExtraFileConfig extends BaseConfig2 {

    public static Thunder thunder12;
    /**
     * Path of the extra file; it is read through StaticFileManager on every parse.
     */
    private final String filePath;

    public ExtraFileConfig(String configPath, String filePath) {
        super(configPath);
        this.filePath = filePath;
    }

    @Override
    public final void onParsed(JSONObject configData) {
        if (thunder12 != null) {
            Class[] argClass = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{configData}, argClass, this, thunder12, false, 2870)) {
                ThunderUtil.dropVoid(new Object[]{configData}, argClass, this, thunder12, false, 2870);
                return;
            }
        }
        // Merging happens before super.onParsed, so the base class sees the combined object.
        // Because onParsed is final, subclasses cannot change this order.
        mergeFile(configData);

        super.onParsed(configData);
    }

    public void mergeFile(JSONObject configData) {
        if (thunder12 != null) {
            Class[] argClass = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{configData}, argClass, this, thunder12, false, 2871)) {
                ThunderUtil.dropVoid(new Object[]{configData}, argClass, this, thunder12, false, 2871);
                return;
            }
        }
        mergeJson(configData, filePath);
    }

    public static void mergeJson(JSONObject configData, String filePath) {
        if (thunder12 != null) {
            Class[] argClass = new Class[]{JSONObject.class, String.class};
            if (ThunderUtil.canDrop(new Object[]{configData, filePath}, argClass, null, thunder12, true, 2872)) {
                ThunderUtil.dropVoid(new Object[]{configData, filePath}, argClass, null, thunder12, true, 2872);
                return;
            }
        }
        try {
            JSONObject extraConfig = new JSONObject(readFile(filePath));
            Iterator iterator = extraConfig.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                // put overwrites keys already present and copies values whole, so nested objects
                // are replaced rather than merged. For example, base {"a":1,"b":{"x":1}} with
                // extra {"b":{"y":2}} gives {"a":1,"b":{"y":2}}.
                configData.put(key, extraConfig.opt(key));
            }
        } catch (Exception e) {
            // A read or parse failure is reported and swallowed. The config keeps any keys already
            // copied and parsing goes on.
            ExceptionReporter.report(e);
        }
    }

    public static String readFile(String filePath) throws IOException {
        if (thunder12 != null) {
            Class[] argClass = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{filePath}, argClass, null, thunder12, true, 2873)) {
                return (String) ThunderUtil.drop(new Object[]{filePath}, argClass, null, thunder12, true, 2873);
            }
        }
        return StaticFileManager.getInstance().readStaticFile(filePath);
    }

}
