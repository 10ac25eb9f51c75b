/*
 * Pairs an option kind, quality or connection line, with its value, and defines equality and
 * hashing over both so that a tapped menu item can be matched against the others.
 */
package com.netease.ccgroomsdk.activity.video.model;

import androidx.annotation.NonNull;

public class Option {
    public Type type = Type.VBR;
    public Object value;

    private Option(Type type, Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * 新建画质项
     */
    @NonNull
    public static Option ofVbr(String vbr) {
        return new Option(Type.VBR, vbr);
    }

    /**
     * 新建线路项
     */
    @NonNull
    public static Option ofLine(ConnectionLineModel.ConnectionLine line) {
        return new Option(Type.LINE, line);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Option option = (Option) o;

        // Two options are equal only when both kind and value match; two null values count as
        // equal.
        return type == option.type && (value != null ? value.equals(option.value) : option.value == null);
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    public enum Type {
        VBR, LINE
    }
}
