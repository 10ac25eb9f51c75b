/*
 * Share callback entry activity that inherits all its behavior from ShareEntryActivity unchanged.
 */
package com.netease.xyqcbg.yxapi;

import com.netease.ps.unisharer.ShareEntryActivity;

public class YXEntryActivity extends ShareEntryActivity {
}
