/*
 * Runnable that decodes one received frame into its MessageHeader and hands the sid, cid and
 * payload to TcpClientManager.onMessage, carrying a priority used when tasks are compared. Any
 * failure while decoding or dispatching is caught and logged. When a header is present, the
 * failure is also reported with the header's sid, cid and composite fields, the current server
 * host and port, and the stack trace.
 */
package com.netease.cc.tcpclient;

import androidx.annotation.NonNull;

import com.netease.cc.common.log.Log;
import com.netease.cc.common.tcp.MessageHeader;
import com.netease.ccgroomsdk.CCGRoomSDKMgr;
import com.netease.ccgroomsdk.constants.ServerUrls;

import java.nio.ByteBuffer;

public class MessageTask implements Comparable, Runnable {
    private ByteBuffer buffer;
    private MessageHeader header;
    private TcpClientManager client;
    private int priority;

    MessageTask(TcpClientManager client, MessageHeader header, ByteBuffer buffer, int priority) {
        this.client = client;
        this.header = header;
        this.buffer = buffer;
        this.priority = priority;
    }

    @Override
    public void run() {

            try {
                // unMarshal fills mSid, mCid and mData from the buffer, so it must run before
                // onMessage reads them.
                header.unMarshal(buffer);
                client.onMessage(header.mSid, header.mCid, header.mData);
            } catch (Throwable e) {
                Log.error("TAG_TCP_CONNECTION", "tcp_unmarshal_dispatch_error", e, true);

                if (header != null) {
                    TcpReporter.reportTcpError(CCGRoomSDKMgr.mContext,
                            "tcp_unmarshal_dispatch_error",
                            header.mSid,
                            header.mCid,
                            header.mComposite,
                            ServerUrls.serverHost,
                            ServerUrls.serverPort,
                            android.util.Log.getStackTraceString(e));
                }
            }

    }

    /**
     * Higher priority sorts first: for priorities 5 and 3, the task with 5 gets -1 and so comes
     * ahead. Anything that is not a MessageTask compares as 0.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        if (o instanceof MessageTask) {
            return this.priority > ((MessageTask) o).priority ? -1 : 1;
        }
        return 0;
    }
}
