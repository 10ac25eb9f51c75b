/*
 * Caches the views of one mail list row: subject, sender, send time, a new-mail icon and a
 * selection toggle, each looked up once at construction.
 */
package com.netease.cbg.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;

public class MailViewHolder extends com.netease.cbgbase.adapter.CommonHolder {
    public TextView subjectView;
    public TextView fromUserView;
    public TextView sendTimeView;
    public ImageView selectedToggle;
    public ImageView newIcon;

    public MailViewHolder(View itemView) {
        super(itemView);
        subjectView = (TextView) itemView.findViewById(R.id.subject);
        fromUserView = (TextView) itemView.findViewById(R.id.from_user);
        sendTimeView = (TextView) itemView.findViewById(R.id.send_time);
        // Looked up through the holder's own findViewById rather than through itemView like the
        // other views.
        newIcon = (ImageView) findViewById(R.id.iv_new);
        selectedToggle = (ImageView) itemView.findViewById(R.id.toggle_selected);
    }
}
