/*
 * Holds shared data-collection attribute key names, here only the error-type key.
 */
package com.netease.epay.sdk.datac;

public interface DCKeys {

    interface Attribute{
        String ERROR_TYPE = "errorType";
    }

}
