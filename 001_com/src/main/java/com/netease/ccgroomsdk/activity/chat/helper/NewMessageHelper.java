package com.netease.ccgroomsdk.activity.chat.helper;

import android.widget.Button;
import android.widget.ListView;

import com.netease.ccgroomsdk.activity.chat.hint.NewMessageHint;

/**
 * The chat dialog's name for NewMessageHint; init() starts it.
 */
public class NewMessageHelper extends NewMessageHint {

    public NewMessageHelper(Button button, ListView listView) {
        super(button, listView);
    }

    public void init() {
        start();
    }
}
