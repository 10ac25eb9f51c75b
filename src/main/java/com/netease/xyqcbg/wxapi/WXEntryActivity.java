/*
 * Share callback entry activity that inherits all its behavior from ShareEntryActivity unchanged.
 */
package com.netease.xyqcbg.wxapi;

import com.netease.ps.unisharer.ShareEntryActivity;

public class WXEntryActivity extends ShareEntryActivity {
}
