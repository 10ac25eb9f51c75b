/*
 * Shows a horizontal row of headline theme entries as one list item view. onCreateView inflates
 * the layout and wires the adapter, layout manager, divider and click handlers once. setData
 * stores a JSON array, and onBindData turns it into KindInfo items for the adapter. Tapping an
 * entry opens ColumnActivity for that kind, and the view-all link opens HeadlineThemeFragment
 * inside EmbedFragmentActivity with the full array.
 */
package com.netease.cbg.models;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.activities.ColumnActivity;
import com.netease.cbg.activities.EmbedFragmentActivity;
import com.netease.xyqcbg.adapter.HeadlineThemeAdapter;
import com.netease.xyqcbg.common.DividerGridItemDecoration;
import com.netease.cbg.fragments.HeadlineThemeFragment;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.cbgbase.widget.rv.ItemView;
import com.netease.xyqcbg.R;

import java.util.List;

import org.json.JSONArray;

public class HeadlineThemeHeaderItem extends ItemView {

    public static Thunder thunder;
    private HeadlineThemeAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Taken from the parent in onCreateView and used for the adapter, the layout manager and every
     * intent.
     */
    private Context mContext;
    /**
     * The array bound most recently, used to skip rebinding when the text has not changed.
     */
    private JSONArray mOldData;
    /**
     * The full array from setData. The row shows at most 15 entries, but view-all passes all of
     * them.
     */
    private JSONArray mDataArray;

    @Override
    public View onCreateView(ViewGroup parent) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{parent}, new Class[]{ViewGroup.class}, this, thunder, false, 3148)) {
            return (View) ThunderUtil.drop(new Object[]{parent}, new Class[]{ViewGroup.class}, this, thunder, false, 3148);
        }
        // Must be set before initView, which builds the adapter and layout manager from it.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_header_headline_theme, parent, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, this, thunder, false, 3149)) {
            ThunderUtil.dropVoid(new Object[]{view}, new Class[]{View.class}, this, thunder, false, 3149);
            return;
        }
        mRecyclerView = view.findViewById(R.id.recycler_view);
        // Turning clipping off lets entries draw into the padding area instead of being cut at its
        // edge.
        mRecyclerView.setClipToPadding(false);
        mRecyclerView.setClipChildren(false);
        mAdapter = new HeadlineThemeAdapter(mContext, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.setOnKindClickListener(new HeadlineThemeAdapter.OnItemClickListener() {
            public static Thunder thunder;

            @Override
            public void onItemClicked(View view, int position) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{view, new Integer(position)}, new Class[]{View.class, int.class}, this, thunder, false, 3146)) {
                    ThunderUtil.dropVoid(new Object[]{view, new Integer(position)}, new Class[]{View.class, int.class}, this, thunder, false, 3146);
                } else {
                    // The tapped entry is looked up by adapter position; a null entry does
                    // nothing.
                    Headline.KindInfo kindInfo = (Headline.KindInfo) mAdapter.getItem(position);
                    if (kindInfo != null) {
                        mContext.startActivity(new Intent(mContext, ColumnActivity.class).putExtra("kind_flag", kindInfo.kind_flag));
                    }
                }
            }

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(mContext, mContext.getResources().getDrawable(R.drawable.divider_grid_item_decoration_5dp));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);

        view.findViewById(R.id.view_all).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View view) {
                if (thunder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, this, thunder, false, 3147)) {
                    ThunderUtil.dropVoid(new Object[]{view}, new Class[]{View.class}, this, thunder, false, 3147);
                } else {
                    Bundle bundle = new Bundle();
                    // The full array travels as JSON text under "KEY_THEME_DATA" for the embedded
                    // fragment.
                    bundle.putString("KEY_THEME_DATA", mDataArray.toString());
                    mContext.startActivity(new Intent(mContext, EmbedFragmentActivity.class)
                            .putExtra(EmbedFragmentActivity.EXTRA_FRAGMENT_CLASS, HeadlineThemeFragment.class)
                            .putExtra(EmbedFragmentActivity.EXTRA_TITLE, "全部主题").putExtras(bundle));
                }
            }
        });
    }

    /**
     * Only stores the array; nothing is shown until onBindData runs.
     */
    public void setData(JSONArray data) {
        this.mDataArray = data;
    }

    @Override
    public void onBindData(View view) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{view}, new Class[]{View.class}, this, thunder, false, 3150)) {
            ThunderUtil.dropVoid(new Object[]{view}, new Class[]{View.class}, this, thunder, false, 3150);
            return;
        }
        // A null or empty array leaves whatever the adapter already shows.
        if (JsonUtil.isEmpty(mDataArray)) {
            return;
        }
        // Compares by JSON text. Binding the same content again returns here without rebuilding
        // the adapter.
        if (!JsonUtil.isEmpty(mOldData) && TextUtils.equals(mOldData.toString(), mDataArray.toString())) {
            return;
        }
        mOldData = mDataArray;
        List<Headline.KindInfo> items = JsonUtil.parseList(mDataArray.toString(), Headline.KindInfo[].class);
        // Caps the row at 15 entries: with 20 entries, the first 15 are shown; with 15 or fewer,
        // all are shown.
        List<Headline.KindInfo> displayItems = items.size() > 15 ? items.subList(0, 15) : items;
        mAdapter.setData(displayItems);
        // The adapter is attached only after it holds the data.
        mRecyclerView.setAdapter(mAdapter);

    }
}
