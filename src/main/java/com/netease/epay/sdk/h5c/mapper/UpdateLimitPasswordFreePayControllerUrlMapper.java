/*
 * Password-free pay mapper for changing the limit. It supplies only its scene key and takes the
 * rest of its behavior from the update base class.
 */
package com.netease.epay.sdk.h5c.mapper;

import androidx.annotation.Keep;

//修改限额
public class UpdateLimitPasswordFreePayControllerUrlMapper extends BasePasswordFreePayUpdateControllerUrlMapper{
    /**
     * Keeps this constructor through code shrinking.
     */
    @Keep
    public UpdateLimitPasswordFreePayControllerUrlMapper(String controllerName) {
        super(controllerName);
    }

    @Override
    public String getUrlMappingKey() {
        return "pay.passwdFree.setLimit";
    }
}
