/*
 * Builds analytics reports for TCP link events through ReportBuilder: connect start, success and
 * failure, disconnect, decode or dispatch errors, and request timeouts. Each call creates one
 * named event, adds the host and port plus event-specific fields, and sends it with the given
 * context.
 */
package com.netease.cc.tcpclient;

import android.content.Context;

import com.netease.cc.utils.MemoryUtils;
import com.netease.cc.utils.report.ReportBuilder;

public class TcpReporter {

    static void reportConnectStart(Context context, String ip, int port, int connectCode, String info) {
        // connectCode is the value returned by the native connect call.
        ReportBuilder.create("begin_connect_host")
                .addParam("host", ip)
                .addParam("port", port)
                .addParam("error_code", connectCode)
                .addParam("desc", info)
                .send(context);
    }


    static void reportConnectSuccess(Context context, String ip, int port, int connectCode, String info) {
        ReportBuilder.create("connect_host_success")
                .addParam("host", ip)
                .addParam("port", port)
                .addParam("error_code", connectCode)
                .addParam("desc", info)
                .send(context);
    }

    public static void reportConnectFailed(Context context, String ip, int port, int connectCode, String info) {
        ReportBuilder.create("connect_host_failed")
                .addParam("host", ip)
                .addParam("port", port)
                .addParam("error_code", connectCode)
                .addParam("desc", info)
                .send(context);
    }


    /**
     * No error code is sent; the caller's reason text goes into desc.
     */
    static void reportDisconnect(Context context, String ip, int port, String info) {
        ReportBuilder.create("disconnect_host")
                .addParam("host", ip)
                .addParam("port", port)
                .addParam("desc", info)
                .send(context);
    }


    /**
     * strEvent is used as the report name itself. sid and cid are reported unsigned, and the
     * device's available memory is attached to help read the stack trace.
     */
    static void reportTcpError(Context context,
                               String strEvent,
                               int sid,
                               int cid,
                               int composite,
                               String ip,
                               int port,
                               String stackTrace) {

        ReportBuilder.create(strEvent)
                .addParam("sid", toUnsignedShort(sid))
                .addParam("cid", toUnsignedShort(cid))
                .addParam("tcp_ip", ip)
                .addParam("tcp_port", port)
                .addParam("composite", composite)
                .addParam("stack_trace", stackTrace)
                .addParam("avail_memory", MemoryUtils.formatAvailMemory(context))
                .send(context);

    }

    static void reportTimeout(Context context, int sid, int cid, String ip, int port) {
        ReportBuilder.create("tcp_timeout")
                .addParam("sid", toUnsignedShort(sid))
                .addParam("cid", toUnsignedShort(cid))
                .addParam("tcp_ip", ip)
                .addParam("tcp_port", port)
                .send(context);
    }

    /**
     * Keeps the low 16 bits so a sign-extended short reports as its unsigned value, e.g. -1
     * becomes 65535 while 6144 stays 6144.
     */
    private static int toUnsignedShort(int value) {
        return value & 0xFFFF;
    }
}
