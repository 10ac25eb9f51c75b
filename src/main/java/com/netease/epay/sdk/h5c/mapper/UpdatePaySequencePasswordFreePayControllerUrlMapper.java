/*
 * Password-free pay mapper for changing the payment sequence. It supplies only its scene key and
 * takes the rest of its behavior from the update base class.
 */
package com.netease.epay.sdk.h5c.mapper;

import androidx.annotation.Keep;

//修改支付顺位
public class UpdatePaySequencePasswordFreePayControllerUrlMapper extends BasePasswordFreePayUpdateControllerUrlMapper {
    /**
     * Keeps this constructor through code shrinking.
     */
    @Keep
    public UpdatePaySequencePasswordFreePayControllerUrlMapper(String controllerName) {
        super(controllerName);
    }

    @Override
    public String getUrlMappingKey() {
        return "pay.passwdFree.setSequence";
    }
}
