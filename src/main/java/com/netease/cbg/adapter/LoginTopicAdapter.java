package com.netease.cbg.adapter;

import android.content.Context;

/**
 * The topics grid of the logged-in home (AutoTopicViewHolder2): the account's automatic topics,
 * reloaded on each login change, in the same cells as TopicItemAdapter.
 */
public class LoginTopicAdapter extends TopicItemAdapter {

    public LoginTopicAdapter(Context context) {
        super(context);
    }
}
