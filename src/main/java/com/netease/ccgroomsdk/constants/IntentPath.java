/*
 * Enumerates two redirect targets, an app and a browser, with no fields or behavior.
 */
package com.netease.ccgroomsdk.constants;

public enum IntentPath {
    REDIRECT_APP,
    REDIRECT_BROWSER
}
