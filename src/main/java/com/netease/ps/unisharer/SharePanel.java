package com.netease.ps.unisharer;

/**
 * The panel of share channels in a share dialog.
 */
public interface SharePanel {

    /** A channel of the panel was tapped; checked tells whether it is selected now. */
    interface OnItemClickListener {
        void onItemClick(ShareTargetProvider channel, boolean checked);
    }
}
