/*
 * Server description of one offline package as returned by the update check. Gson fills it using
 * the SerializedName keys, and toMap turns it back into a string map with those same keys. usable
 * reads the server's enable switch.
 */
package com.netease.epay.sdk.h5c.turbo.offlinepkg;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.annotations.SerializedName;

public class OfflinePkgModel implements Serializable {

    @SerializedName("packageId")
    public String id;

    @SerializedName("packageName")
    public String name;

    @SerializedName("version")
    public int version;

    @SerializedName("url")
    public String url;

    @SerializedName("md5")
    public String md5;

    /**
     * These two fields have no SerializedName, so Gson fills them only when the JSON uses the
     * field names themselves.
     */
    @Keep
    public String originUrl;

    @Keep
    public String originMd5;

    @SerializedName("patchUrl")
    public String patchUrl;

    @SerializedName("patchMd5")
    public String patchMd5;

    @SerializedName("enableSwitch")
    public String switchStatus;

    @SerializedName("htmlUrl")
    public String htmlUrl;


    public static Map<String, String> toMap(OfflinePkgModel pkgModel) {

        // A null model gives an empty map rather than null. The two origin fields are never
        // included, and version becomes its decimal string.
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

    /**
     * Only an enableSwitch of "Y" or "y" makes the package usable; null or any other value returns
     * false.
     */
    public boolean usable() {
        return "Y".equalsIgnoreCase(switchStatus);
    }

}
