/*
 * Reads a bundled asset text file line by line into a list of strings. Any failure is passed to
 * ExceptionUtil, and the lines read so far are returned.
 */
package com.netease.epay.sdk.psw.utils;

import android.content.Context;

import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.FileUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Description : 资源文件管理类
 */
public class AssetHelper {
    /**
     * Name of the asset that readPwdRuleFromFile opens.
     */
    public static final String FILE_CITIES = "epaysdk_psw_short.rule";

    /**
     * One entry per line with the line terminators removed; if opening or reading fails, the
     * exception is passed on with code EP0604 and the list may be partial or empty.
     */
    public static ArrayList<String> readPwdRuleFromFile(Context context) {
        ArrayList<String> list = new ArrayList<>();

        BufferedReader reader = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(FILE_CITIES);
            reader = new BufferedReader(new InputStreamReader(is));
            String line = null;
            while ((line = reader.readLine()) != null) {
                list.add(line);
            }
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0604");
        } finally {
            // Closing happens in finally so both streams are released even after a failure; the
            // reader is closed before the underlying stream.
            FileUtil.closeStream(reader);
            FileUtil.closeStream(is);
        }
        return list;
    }
}
