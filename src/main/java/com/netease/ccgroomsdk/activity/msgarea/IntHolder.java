/*
 * Holds one int in a public mutable field, set by the constructor.
 */
package com.netease.ccgroomsdk.activity.msgarea;

//封装一个 int 值
public class IntHolder {
    public int value;

    public IntHolder(int i) {
        value = i;
    }
}
