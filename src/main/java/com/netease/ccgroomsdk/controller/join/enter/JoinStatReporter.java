/*
 * Sends statistics events for the room-join flow through ReportBuilder. Each static method builds
 * one named event, tags it with type "game", adds the identifiers it was given as string
 * parameters and sends it with the caller's context.
 */
package com.netease.ccgroomsdk.controller.join.enter;

import android.content.Context;

import com.netease.cc.utils.report.ReportBuilder;

public class JoinStatReporter {
    public static void reportBeginJoin(Context context, final String rid, String cid, String uid) {
        ReportBuilder.create("begin_join_room")
                .addParam("type", "game")
                .addParam("rid", rid)
                .addParam("cid", cid)
                .addParam("uid", uid)
                .send(context);
    }

    /**
     * rc arrives as a string, so the caller converts any numeric result before reporting.
     */
    public static void reportJoinResult(Context context, String rc, String rid, String cid, String uid) {
        ReportBuilder.create("join_room_res")
                .addParam("type", "game")
                .addParam("rc", rc)
                .addParam("rid", rid)
                .addParam("cid", cid)
                .addParam("uid", uid)
                .send(context);
    }

    public static void reportEnterFailed(Context context, String rid, String subCid, String cid, String reason, String rc) {
        ReportBuilder.create("enter_room_failed")
                .addParam("type", "game")
                .addParam("rid", rid)
                .addParam("cid", subCid)
                .addParam("uid", cid)
                .addParam("reason", reason)
                .addParam("tcp_rc", rc)
                .send(context);
    }
}
