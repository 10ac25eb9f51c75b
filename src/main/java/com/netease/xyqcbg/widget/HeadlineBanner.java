/*
 * Banner pager whose pages each show two headline titles taken from one HeadlineSampleTitle entry
 * in the inherited mBanners list. createInstantiateItem builds the page for a position: it
 * inflates the page, fills both titles and adds the page to the container. It also wires a click
 * that opens the headline list screen and records a tracking event.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.activities.HeadlineListActivity;
import com.netease.cbg.tracker.TrackerManager;
import com.netease.cbg.tracker.action.TrackEvent;
import com.netease.xyqcbg.model.HeadlineSampleTitle;

public class HeadlineBanner extends BaseBanner<HeadlineSampleTitle> {
    public static Thunder thunder;
    public HeadlineBanner(Context context) {
        super(context);
    }

    public HeadlineBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadlineBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View createInstantiateItem(ViewGroup container, int position) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{ViewGroup.class, int.class};
            // If ThunderUtil accepts the call, the View it returns is used as the page and nothing
            // is inflated here.
            if (ThunderUtil.canDrop(new Object[]{container, position}, argTypes, this, thunder, false, 4335)) {
                return (View) ThunderUtil.drop(new Object[]{container, position}, argTypes, this, thunder, false, 4335);
            }
        }
        // attachToRoot is false, so the page is added explicitly below with MATCH_PARENT in both
        // directions.
        View banner = LayoutInflater.from(getContext()).inflate(R.layout.item_headline_page_sample_title, container, false);
        TextView first_title = (TextView) banner.findViewById(R.id.tv_first_title);
        TextView second_title = (TextView) banner.findViewById(R.id.tv_second_title);
        // position must be a valid index into mBanners; the same entry supplies both titles.
        first_title.setText(mBanners.get(position).oneTitle);
        second_title.setText(mBanners.get(position).twoTitle);
        container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        banner.setOnClickListener(new OnClickListener() {
            // The listener has its own static thunder field, separate from the banner's, and
            // checks it on each click.
            public static Thunder thunder;
            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 4334)) {
                        ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 4334);
                        return;
                    }
                }
                // Every page opens the same list screen whatever its position, then traces
                // HEADLINE_CLICK with the value "2".
                Intent intent = new Intent(getContext(), HeadlineListActivity.class);
                getContext().startActivity(intent);
                TrackerManager.getInstance().trace(TrackEvent.HEADLINE_CLICK,"2");
            }
        });
        return banner;
    }
}
