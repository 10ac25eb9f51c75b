/*
 * Shows QueryOtherCategory entries as a three-column grid inside a BaseCustomDialog and reports
 * the tapped position to a listener. The constructor sets up the grid once. setCategories then
 * installs a new adapter with the selected position, and a tap dismisses the dialog before the
 * listener is called. Each method apart from getContentAreaView, setOnValueSelectedListener and
 * the constructor first offers its call to the static thunder hook.
 */
package com.netease.xyqcbg.dialog;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbgbase.adapter.RvMultiTypeAdapter;
import com.netease.cbgbase.widget.dialog.BaseCustomDialog;
import com.netease.xyqcbg.adapter.QueryOtherCategoryAdapter;
import com.netease.xyqcbg.common.DividerGridItemDecoration;
import com.netease.xyqcbg.model.QueryOtherCategory;

import java.util.List;

public class OtherCategoryDialog extends BaseCustomDialog {
    public static Thunder thunder;
    /**
     * Used to build the adapter and to load the divider drawable.
     */
    private Activity activity;
    private RecyclerView categoryList;
    /**
     * Optional; while it is null, a tap only dismisses the dialog.
     */
    private OnValueSelectedListener listener;

    public OtherCategoryDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        initViews();
    }

    private void initViews() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 5443)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 5443);
                return;
            }
        }
        categoryList = (RecyclerView) findView(R.id.rv_other_category_list);
        categoryList.setBackgroundColor(CbgSkinUtil.instance.getColor(getContext(), R.color.contentAreaColor));
        // Three columns; for example, seven categories fill rows of three, three and one.
        categoryList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // re-laying out the list container.
        categoryList.setHasFixedSize(true);
        categoryList.addItemDecoration(new DividerGridItemDecoration(activity, activity.getResources().getDrawable(R.drawable.divider_gird_item_decoration)));
    }

    /**
     * Each call builds a new adapter and replaces the old one, so the selection and click handling
     * cover only the latest list. selectedIndex is passed to the adapter as it is, with no range
     * check here.
     */
    public void setCategories(List<QueryOtherCategory> categories, int selectedIndex) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{categories, selectedIndex}, argTypes, this, thunder, false, 5444)) {
                ThunderUtil.dropVoid(new Object[]{categories, selectedIndex}, argTypes, this, thunder, false, 5444);
                return;
            }
        }
        QueryOtherCategoryAdapter adapter = new QueryOtherCategoryAdapter(activity, categories);
        adapter.setOnItemClickListener(new RvMultiTypeAdapter.OnItemClickListener() {
            public static Thunder thunder;

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class, RecyclerView.ViewHolder.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{view, holder, position}, argTypes, this, thunder, false, 5442)) {
                        ThunderUtil.dropVoid(new Object[]{view, holder, position}, argTypes, this, thunder, false, 5442);
                        return;
                    }
                }
                // Dismissing first means the dialog is already closing when the listener runs; the
                // listener receives the position exactly as the adapter reports it.
                dismiss();
                if (listener != null) {
                    listener.onValue(position);
                }
            }
        });
        adapter.setSelectedPosition(selectedIndex);
        categoryList.setAdapter(adapter);
    }

    @Override
    public View getContainerView() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 5445)) {
                return (View) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 5445);
            }
        }
        return getRootView();
    }

    @Override
    public View createContentView() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 5446)) {
                return (View) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 5446);
            }
        }
        return inflateLayout(R.layout.dialog_other_category_list_view);
    }

    @Override
    public View getContentAreaView() {
        // Returns null, so no separate content-area view is handed to the base class.
        return null;
    }

    public void setOnValueSelectedListener(OnValueSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Callback receiving the tapped grid position.
     */
    public interface OnValueSelectedListener {
        void onValue(int index);
    }
}
