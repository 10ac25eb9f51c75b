/*
 * Shows each HeadlineSampleTitle as one banner page with its two titles. Tapping a page opens
 * HeadlineListActivity and records a HEADLINE_CLICK event.
 */
package com.netease.cbg.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.activities.HeadlineListActivity;
import com.netease.cbg.common.StatTracker;
import com.netease.xyqcbg.model.HeadlineSampleTitle;
import com.netease.xyqcbg.widget.BaseBanner;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.xyqcbg.R;

public class HeadlineBanner extends BaseBanner<HeadlineSampleTitle>{
    /**
     * When set and ThunderUtil.canDrop accepts a call, that call is handed to ThunderUtil and the
     * method body is skipped.
     */
    public static Thunder thunder;
    public HeadlineBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadlineBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createItemView(ViewGroup viewGroup, int position) {
        if (thunder != null) {
            Class[] paramTypes = new Class[]{ViewGroup.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{viewGroup, new Integer(position)}, paramTypes, this, thunder, false, 4127)) {
                return (View) ThunderUtil.drop(new Object[]{viewGroup, new Integer(position)}, paramTypes, this, thunder, false, 4127);
            }
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_headline_page_sample_title, viewGroup, false);
        TextView oneTitle = (TextView) view.findViewById(R.id.tv_first_title);
        TextView twoTitle = (TextView) view.findViewById(R.id.tv_second_title);
        oneTitle.setText(dataList.get(position).oneTitle);
        twoTitle.setText(dataList.get(position).twoTitle);
        viewGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Every page gets its own listener, and all pages open the same list screen whichever
        // titles they showed.
        view.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;
            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] paramTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, paramTypes, this, thunder, false, 4126)) {
                        ThunderUtil.dropVoid(new Object[]{view}, paramTypes, this, thunder, false, 4126);
                        return;
                    }
                }
                getContext().startActivity(new Intent(getContext(), HeadlineListActivity.class));
                // The "2" param is set on the object returned by copy(), not on HEADLINE_CLICK
                // itself.
                StatTracker.getInstance().track(TrackEvent.HEADLINE_CLICK
                        .copy().withParam("2"));
            }
        });
        return view;
    }
}
