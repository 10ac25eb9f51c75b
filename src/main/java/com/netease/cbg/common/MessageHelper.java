package com.netease.cbg.common;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.xyqcbg.model.Message;

/**
 * Fills a message row's extra-info container (message_list_item's extra_info_container) with the
 * message's extra bargain text; rows are recycled, so the container is emptied on every bind and
 * hidden when the message has none.
 */
public class MessageHelper {

    public void bindMessageExtra(ProductFactory productFactory, Message message, LinearLayout container) {
        container.removeAllViews();
        if (message == null || TextUtils.isEmpty(message.bargain_extra_msg)) {
            container.setVisibility(View.GONE);
            return;
        }
        TextView extraView = new TextView(container.getContext());
        extraView.setText(message.bargain_extra_msg);
        extraView.setTextSize(12);
        extraView.setTextColor(container.getContext().getResources().getColor(R.color.textGrayColor));
        container.addView(extraView);
        container.setVisibility(View.VISIBLE);
    }
}
