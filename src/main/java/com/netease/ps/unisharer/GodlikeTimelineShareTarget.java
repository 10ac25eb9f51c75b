/*
 * Sets up GodlikeShareTarget for scene 0, using the Godlike app id, the timeline label and an icon
 * chosen by simple. Its history key is "godlike:0", and its web messages carry no description.
 */
package com.netease.ps.unisharer;

import android.content.Context;

public class GodlikeTimelineShareTarget extends GodlikeShareTarget {
    public GodlikeTimelineShareTarget(Context context) {
        this(context, false);
    }

    public GodlikeTimelineShareTarget(Context context, boolean simple) {
        super(context, ShareUtils.getGodlikeAppId(context));
        type = 0;
        label = context.getResources().getString(R.string.ntes_ps_unisharer__share_with__godlike_timeline);
        if (simple) {
            iconRes = R.drawable.ic_menu_ntes_ps_unisharer_godlike_timeline_special;
        } else {
            iconRes = R.drawable.ic_menu_ntes_ps_unisharer_godlike_timeline_normal;
        }
    }
}
