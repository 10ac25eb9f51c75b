package com.netease.epay.sdk.h5c.turbo.offlinepkg;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import l2.c_2;

public class OfflinePkgModel implements Serializable {

    @c_2("packageId")
    public String id;

    @c_2("packageName")
    public String name;

    @c_2("version")
    public int version;

    @c_2("url")
    public String url;

    @c_2("md5")
    public String md5;

    @Keep
    public String originUrl;

    @Keep
    public String originMd5;

    @c_2("patchUrl")
    public String patchUrl;

    @c_2("patchMd5")
    public String patchMd5;

    @c_2("enableSwitch")
    public String switchStatus;

    @c_2("htmlUrl")
    public String htmlUrl;


    public static Map<String, String> toMap(OfflinePkgModel pkgModel) {

        if (pkgModel == null) {
            return new HashMap<>();
        }

        Map<String, String> map = new HashMap<>(16);
        map.put("packageId", pkgModel.id);
        map.put("packageName", pkgModel.name);
        map.put("version", String.valueOf(pkgModel.version));
        map.put("url", pkgModel.url);
        map.put("md5", pkgModel.md5);
        map.put("patchUrl", pkgModel.patchUrl);
        map.put("patchMd5", pkgModel.patchMd5);
        map.put("enableSwitch", pkgModel.switchStatus);
        map.put("htmlUrl", pkgModel.htmlUrl);

        return map;
    }

    public boolean usable() {
        // Case-insensitive "Y" enables the package; null or any other value disables it.
        return "Y".equalsIgnoreCase(switchStatus);
    }

}
