/*
 * JsonModel shape of a server message: sid and cid, a result code, reason text and an optional
 * typed payload.
 */
package com.netease.cc.utils.rx;

import androidx.annotation.Nullable;

import com.netease.cc.utils.JsonModel;

public class ServerEvent<T> extends JsonModel {
    public short sid;
    public short cid;
    public int result;
    public String reason;
    @Nullable
    public T data;
}
