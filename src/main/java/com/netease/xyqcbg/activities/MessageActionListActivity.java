package com.netease.xyqcbg.activities;

import com.netease.cbg.activities.MessageCategoryActivity;

/**
 * The hot-activity messages (router path "message_hot_activity"): a group of the app's message
 * page, which lists the message groups.
 */
public class MessageActionListActivity extends MessageCategoryActivity {
}
