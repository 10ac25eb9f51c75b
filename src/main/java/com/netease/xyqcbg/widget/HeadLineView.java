/*
 * Rotates through a list of headline items in a two-child switcher, showing each item's label and
 * title and opening the item when tapped. setTextAdvertises replaces the list and shows the first
 * item at once; start then posts a self-repeating handler message that advances one item every
 * 3000 ms, and stop cancels it. getNextAdvertise keeps a wrapping cursor shared by both paths, and
 * showNextMessage fills the hidden child before animating it in.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.netease.analytics.tracker.ClickTracker;
import com.netease.xyqcbg.R;
import com.netease.cbg.tracker.TrackerManager;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.xyqcbg.common.HeadlineItem;

import java.util.ArrayList;
import java.util.List;

public class HeadLineView extends ViewSwitcher
{
    private List<HeadlineItem> textAdvertises = new ArrayList<HeadlineItem>();
    /**
     * Starts at -1 so the first getNextAdvertise call returns item 0.
     */
    private int index = -1;

    private final static int MSG_START = 1;
    private final static int MSG_STOP = 2;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_START:
                showNextMessage(getNextAdvertise());
                // The message reposts itself, so the loop runs until MSG_START is removed.
                sendEmptyMessageDelayed(MSG_START, 3000);
                break;
            case MSG_STOP:
                removeMessages(MSG_START);
                break;
            }
        }
    };


    public HeadLineView(Context context)
    {
        this(context, null);
    }

    public HeadLineView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public void setTextAdvertises(List<HeadlineItem> newTextAds)
    {
        textAdvertises.clear();
        if (newTextAds != null) {
            textAdvertises.addAll(newTextAds);
        }
        // Resetting the cursor makes the new list begin at its first item.
        index = -1;
        showNextMessage(getNextAdvertise());
    }

    private void initView()
    {
        // the switcher needs two child views to alternate between
        LayoutInflater.from(getContext()).inflate(R.layout.include_main_fg_headline, this);
        LayoutInflater.from(getContext()).inflate(R.layout.include_main_fg_headline, this);
        setInAnimation(getContext(), R.anim.bottom_in);
        setOutAnimation(getContext(), R.anim.top_out);
    }

    public HeadlineItem getNextAdvertise()
    {
        if (textAdvertises.size() == 0) {
            return null;
        }

        index++;
        // Wraps around: with three items the index goes 0, 1, 2, 0.
        if (index >= textAdvertises.size()) {
            index = 0;
        }

        return textAdvertises.get(index);
    }

    public void start()
    {
        // With one item or none there is nothing to rotate, so no loop is scheduled.
        if (textAdvertises != null && textAdvertises.size() > 1) {
            // Clearing any pending tick first keeps repeated start calls from running two loops.
            handler.removeMessages(MSG_START);
            handler.sendEmptyMessageDelayed(MSG_START, 3000);
        }
    }

    public void stop()
    {
        handler.removeMessages(MSG_START);
        handler.sendEmptyMessage(MSG_STOP);
    }

    private void showNextMessage(HeadlineItem adInfo)
    {
        if (adInfo == null) return ;
        // getNextView returns the hidden child, so it is filled before showNext animates it in.
        View nextView = getNextView();
        ((TextView) nextView.findViewById(R.id.txt_label)).setText(adInfo.getLabel());
        ((TextView) nextView.findViewById(R.id.txt_title)).setText(adInfo.getTitle());

        // The click handler reads the item from the tag at click time, because each child view is
        // reused for later items.
        nextView.setTag(adInfo);
        nextView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ClickTracker.getInstance().trackClick(v);
                Bundle data = new Bundle();
                data.putBoolean("key_param_show_message_menu", true);
                ((HeadlineItem) v.getTag()).open(getContext(), data);
                TrackerManager.getInstance().trace(TrackEvent.HEADLINE_CLICK, ((HeadlineItem) v.getTag()).getTitle());
            }
        });
        showNext();
    }

}
