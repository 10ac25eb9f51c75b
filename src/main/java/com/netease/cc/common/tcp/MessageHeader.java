package com.netease.cc.common.tcp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * One TCP frame: service id, command id, a composite flag word and the json body. On the wire:
 * sid (2 bytes), cid (2), composite (4), body length (4), body (utf-8 json).
 */
public class MessageHeader {
    public static final int HEADER_SIZE = 12;

    public short mSid;
    public short mCid;
    public int mComposite;
    public JsonData mData;

    public MessageHeader() {
    }

    public MessageHeader(short sid, short cid, int composite, JsonData data) {
        mSid = sid;
        mCid = cid;
        mComposite = composite;
        mData = data;
    }

    public byte[] marshal() throws IOException {
        byte[] body = (mData == null ? "{}" : mData.toString()).getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(HEADER_SIZE + body.length);
        buffer.putShort(mSid).putShort(mCid).putInt(mComposite).putInt(body.length).put(body);
        return buffer.array();
    }

    public void unMarshal(ByteBuffer buffer) throws IOException {
        if (buffer.remaining() < HEADER_SIZE) {
            throw new IOException("frame shorter than its header: " + buffer.remaining());
        }
        mSid = buffer.getShort();
        mCid = buffer.getShort();
        mComposite = buffer.getInt();
        int length = buffer.getInt();
        if (length < 0 || length > buffer.remaining()) {
            throw new IOException("bad body length: " + length);
        }
        byte[] body = new byte[length];
        buffer.get(body);
        try {
            mData = new JsonData(length == 0 ? new JSONObject() : new JSONObject(new String(body, StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("body is no json", e);
        }
    }
}
