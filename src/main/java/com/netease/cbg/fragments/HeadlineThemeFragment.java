/*
 * Shows headline kinds as a four-column grid and opens ColumnActivity for the kind that is tapped.
 * onCreateView inflates the layout and configures the RecyclerView. onViewCreated, which runs
 * after it, reads the JSON string stored under KEY_THEME_DATA in the arguments, converts it to
 * KindInfo objects and attaches an adapter holding them. Each lifecycle call and the click handler
 * first let ThunderUtil take over under their own id when their static thunder is set.
 */
package com.netease.cbg.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.activities.ColumnActivity;
import com.netease.xyqcbg.adapter.HeadlineThemeAdapter;
import com.netease.xyqcbg.common.DividerGridItemDecoration;
import com.netease.xyqcbg.model.Headline;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.util.JsonUtil;
import com.netease.xyqcbg.R;

import java.util.List;

public class HeadlineThemeFragment extends CbgBaseFragment {
    public static Thunder thunder;
    /**
     * Set in onCreateView and used in onViewCreated, so the adapter can only be attached once the
     * view exists.
     */
    private RecyclerView recyclerView;

    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, clsArr, this, thunder, false, 2691)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, clsArr, this, thunder, false, 2691);
            }
        }
        // Inflates with attachToRoot false because the fragment adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_headline_theme, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Four cells per row, with dividers drawn between cells from the divider drawable.
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        this.recyclerView.addItemDecoration(new DividerGridItemDecoration(getContext(), getResources().getDrawable(R.drawable.divider_gird_item_decoration)));
        return view;
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder == null || !ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, new Class[]{View.class, Bundle.class}, this, thunder, false, 2692)) {
            super.onViewCreated(view, savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                String themeData = bundle.getString("KEY_THEME_DATA");
                // Missing arguments or an empty theme string leave the grid without an adapter, so
                // nothing is shown.
                if (!TextUtils.isEmpty(themeData)) {
                    List<Headline.KindInfo> kinds = JsonUtil.fromJsonArray(themeData, Headline.KindInfo[].class);
                    // The listener below captures this adapter so that a click can look up the
                    // item at the clicked position.
                    final HeadlineThemeAdapter adapter = new HeadlineThemeAdapter(getContext());
                    adapter.setOnKindClickListener(new HeadlineThemeAdapter.OnItemClickListener() {
                        public static Thunder thunder;

                        public void onItemClicked(View v, int position) {
                            if (thunder == null || !ThunderUtil.canDrop(new Object[]{v, new Integer(position)}, new Class[]{View.class, Integer.TYPE}, this, thunder, false, 2690)) {
                                Headline.KindInfo kindInfo = (Headline.KindInfo) adapter.getItem(position);
                                // A null item at that position opens nothing. Otherwise its
                                // kind_flag is passed to ColumnActivity as the kind_flag extra.
                                if (kindInfo != null) {
                                    HeadlineThemeFragment.this.getContext().startActivity(new Intent(HeadlineThemeFragment.this.getContext(), ColumnActivity.class).putExtra("kind_flag", kindInfo.kind_flag));
                                    return;
                                }
                                return;
                            }
                            ThunderUtil.dropVoid(new Object[]{v, new Integer(position)}, new Class[]{View.class, Integer.TYPE}, this, thunder, false, 2690);
                        }
                    });
                    // Data is set before the adapter is attached to the view.
                    adapter.setData(kinds);
                    this.recyclerView.setAdapter(adapter);
                    return;
                }
                return;
            }
            return;
        }
        ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, new Class[]{View.class, Bundle.class}, this, thunder, false, 2692);
    }
}
