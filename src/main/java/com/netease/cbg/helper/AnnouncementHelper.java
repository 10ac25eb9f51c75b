package com.netease.cbg.helper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.common.DefaultAdvertiseLauncher;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.advertise.Advertise;
import com.netease.cbg.viewholder.common.MainHomeAnnouncementViewHolder;

/**
 * The announcement bar of the older home pages: the game's current announcement advertise (the
 * same one the home announcement card shows), hidden when there is none; a tap opens its target
 * unless it has none ("donothing" or no url, then the arrow is hidden too).
 */
public class AnnouncementHelper {
    private View mContainerView;
    private TextView mTextView;
    private ImageView mArrowView;

    public void setContainerView(View containerView) {
        mContainerView = containerView;
    }

    public void setContainer(View containerView) {
        setContainerView(containerView);
    }

    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setArrowView(ImageView arrowView) {
        mArrowView = arrowView;
    }

    public void load() {
        if (mContainerView == null) {
            return;
        }
        final Advertise advertise = MainHomeAnnouncementViewHolder.getAdvertise(ProductFactory.getCurrent());
        if (advertise == null || TextUtils.isEmpty(advertise.content)) {
            mContainerView.setVisibility(View.GONE);
            return;
        }
        mContainerView.setVisibility(View.VISIBLE);
        if (mTextView != null) {
            mTextView.setText(advertise.content);
        }
        boolean clickable = !"donothing".equals(advertise.type) && !TextUtils.isEmpty(advertise.url);
        if (mArrowView != null) {
            mArrowView.setVisibility(clickable ? View.VISIBLE : View.GONE);
        }
        mContainerView.setOnClickListener(clickable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DefaultAdvertiseLauncher().launch(v.getContext(), advertise);
            }
        } : null);
    }

    public void refresh() {
        load();
    }
}
