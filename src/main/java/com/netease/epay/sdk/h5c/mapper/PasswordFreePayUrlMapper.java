/*
 * Maps the password-free pay request to the pay.passwdFree H5c key and hands the scene through
 * unchanged, adding no callingParam of its own.
 */
package com.netease.epay.sdk.h5c.mapper;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.netease.epay.sdk.h5c.ControllerUrlMapping;

import org.json.JSONObject;

public class PasswordFreePayUrlMapper extends ControllerUrlMapping {

    @Keep
    public PasswordFreePayUrlMapper(String preController) {
        super(preController);
    }

    @NonNull
    @Override
    public JSONObject convert(JSONObject scene) {
        return scene;
    }

    @Override
    public String getUrlMappingKey() {
        return "pay.passwdFree";
    }
}
