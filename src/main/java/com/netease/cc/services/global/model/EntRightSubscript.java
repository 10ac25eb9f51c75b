/*
 * Plain serializable holder for a right-side subscript, made of an icon string, a meta string and
 * an integer type, with a toString that prints all three fields.
 */
package com.netease.cc.services.global.model;

import java.io.Serializable;

public class EntRightSubscript implements Serializable {
    /**
     * These two constants are candidate values for the type field, which starts at 0 on a new
     * object.
     */
    public static final int TYPE_AUDIO_LINK = 3;
    public static final int TYPE_VR = 4;

    public String m_icon;
    public String meta;
    public int type;

    @Override
    public String toString() {
        return "EntRightSubscript{" +
                "meta='" + meta + '\'' +
                ", type=" + type +
                ", m_icon='" + m_icon + '\'' +
                '}';
    }
}
