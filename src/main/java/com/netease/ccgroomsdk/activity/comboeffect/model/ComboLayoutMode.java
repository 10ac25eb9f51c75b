/*
 * Holds a single orientation flag, set once when the object is built.
 */
package com.netease.ccgroomsdk.activity.comboeffect.model;

public class ComboLayoutMode {
    public boolean landscape;

    public ComboLayoutMode(boolean landscape) {
        this.landscape = landscape;
    }
}
