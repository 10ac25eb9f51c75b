/*
 * Builds and fills the header of a headline list: a horizontal strip of category themes, a
 * view-all link, and a banner of top articles. setData only stores the theme JSON and the
 * articles. onCreateView inflates the layout and wires the strip through initView, and onBindData
 * then parses the JSON, shows at most 15 themes and either starts or hides the banner.
 * onCreateView must run before onBindData, because the adapter, list and banner fields are set
 * there. A bind whose theme JSON has the same text as the last one bound does nothing.
 */
package com.netease.xyqcbg.model;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;
import com.netease.cbg.activities.ContainerActivity;
import com.netease.cbg.adapter.HeadlineThemeAdapter;
import com.netease.cbg.clicktrack.ClickEvent;
import com.netease.cbg.common.PageTracker;
import com.netease.xyqcbg.model.Headline.KindInfo;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.ViewHelper;
import com.netease.cbg.widget.TopArticleBanner;
import com.netease.cbgbase.util.JsonUtil2;
import com.netease.cbgbase.widget.rv.ItemView;
import com.netease.xyqcbg.activities.ColumnActivity;
import com.netease.xyqcbg.common.DividerGridItemDecoration;
import com.netease.xyqcbg.common.EquipNavHelper;
import com.netease.xyqcbg.fragments.HeadlineThemeFragment;

import java.util.List;

import org.json.JSONArray;

public class HeadlineThemeHeaderItem extends ItemView {
    public static Thunder thunder;
    /**
     * The theme array from setData; the view-all click also passes it whole, as text, to the full
     * theme screen.
     */
    private JSONArray mDataArray;
    private HeadlineThemeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private TopArticleBanner mTopBanner;
    /**
     * Articles for the top banner; when this is null or empty, the banner is hidden.
     */
    private List<com.netease.xyqcbg.model.Headline> mTopArticles;

    @Override
    public View onCreateView(ViewGroup parent) {
        if (thunder != null) {
            Class[] paramTypes = {ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{parent}, paramTypes, this, thunder, false, 5689)) {
                return (View) ThunderUtil.drop(new Object[]{parent}, paramTypes, this, thunder, false, 5689);
            }
        }
        // The context is kept because the click handlers start screens after this method has
        // returned.
        mContext = parent.getContext();
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_header_headline_theme, parent, false);
        ImageView imageView = layout.findViewById(R.id.mask);
        Drawable drawable = ViewHelper.getIconDrawable(mContext, R.drawable.icon_shadow_horizontal);
        imageView.setImageDrawable(drawable);
        initView(layout);
        return layout;
    }


    private void initView(View root) {

        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{root}, paramTypes, this, thunder, false, 5690)) {
                ThunderUtil.dropVoid(new Object[]{root}, paramTypes, this, thunder, false, 5690);
                return;
            }
        }
        mRecyclerView = root.findViewById(R.id.recycler_view);
        // With clipping turned off, items can draw beyond the list's padding and bounds.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mAdapter = new HeadlineThemeAdapter(mContext, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.setOnItemClickListener(new HeadlineThemeAdapter.OnItemClickListener() {
            public static Thunder thunder;

            @Override
            public void onItemClicked(View view, int index) {
                if (thunder != null) {
                    Class[] paramTypes = {View.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{view, new Integer(index)}, paramTypes, this, thunder, false, 5687)) {
                        ThunderUtil.dropVoid(new Object[]{view, new Integer(index)}, paramTypes, this, thunder, false, 5687);
                        return;
                    }
                }
                // Looks up the clicked theme by its index; a null item makes the click do nothing.
                KindInfo info = (KindInfo) mAdapter.getItem(index);
                if (info != null) {
                    String url = info.jump_url;
                    if (TextUtils.isEmpty(url)) {
                        mContext.startActivity(new Intent(mContext, ColumnActivity.class).putExtra("kind_flag", info.kind_flag));
                    } else {
                        EquipNavHelper.showMessage(mContext, url);
                    }
                    // The click is tracked with the category's kind_name after either way of
                    // navigating.
                    PageTracker.getInstance().trackEvent(ClickEvent.choiceTopCategory.copy().putParam("text", info.kind_name));
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The spacing between themes comes from a divider drawable set on the list.
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(mContext, mContext.getResources().getDrawable(R.drawable.divider_grid_item_decoration_5dp));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
        root.findViewById(R.id.view_all).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            public void onClick(View view) {
                if (thunder != null) {
                    Class[] paramTypes = {View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, paramTypes, this, thunder, false, 5688)) {
                        ThunderUtil.dropVoid(new Object[]{view}, paramTypes, this, thunder, false, 5688);
                        return;
                    }
                }
                Bundle data = new Bundle();
                // The whole theme array is passed under KEY_THEME_DATA, not only the first 15 that
                // the strip shows.
                data.putString("KEY_THEME_DATA", mDataArray.toString());
                ContainerActivity.showFragment(mContext, HeadlineThemeFragment.class, data);
            }
        });

        // Only looked up here; the banner's content and visibility are set in onBindData.
        mTopBanner = root.findViewById(R.id.top_banner);
    }

    /**
     * Only stores the inputs; nothing is shown until onBindData runs.
     */
    public void setData(JSONArray jsonArray, List<com.netease.xyqcbg.model.Headline> topArticles) {
        mDataArray = jsonArray;
        mTopArticles = topArticles;
    }

    /**
     * The array last bound, kept so that a rebind with the same content can be skipped.
     */
    private JSONArray mOldData;

    @Override
    public void onBindData(View view) {
        if (thunder != null) {
            Class[] paramTypes = {View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, paramTypes, this, thunder, false, 5691)) {
                ThunderUtil.dropVoid(new Object[]{view}, paramTypes, this, thunder, false, 5691);
                return;
            }
        }
        // When JsonUtil2.isEmpty reports the themes empty, the bind stops before it touches the
        // strip or the banner.
        if (JsonUtil2.isEmpty(mDataArray)) {
            return;
        }
        // The check compares the JSON text, so a new array with equal content also returns early.
        // The banner then keeps its old state even if mTopArticles has changed.
        if (!JsonUtil2.isEmpty(mOldData) && TextUtils.equals(mOldData.toString(), mDataArray.toString())) {
            return;
        }

        // Recorded before parsing, so the next bind with the same text is skipped.
        mOldData = mDataArray;
        List<KindInfo> data = JsonUtil2.fromJsonList(mDataArray.toString(), KindInfo[].class);
        List<KindInfo> themes;
        // At most 15 themes go to the adapter: with 20 parsed, subList(0, 15) keeps the first 15;
        // with 8, all 8 are kept.
        if (data.size() > 15) {
            themes = data.subList(0, 15);
        } else {
            themes = data;
        }
        mAdapter.setData(themes);
        // The adapter is attached again on each bind that gets this far.
        mRecyclerView.setAdapter(mAdapter);

        if (mTopArticles == null || mTopArticles.size() <= 0) {
            mTopBanner.setVisibility(View.GONE);
        } else {
            mTopBanner.setVisibility(View.VISIBLE);
            // The banner receives the articles and then starts playing.
            mTopBanner.setBanners(mTopArticles, 3);
            mTopBanner.startPlay();
        }
    }


}
