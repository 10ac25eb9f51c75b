/*
 * A dialog that shows collect types in a three-column grid and reports the one the user taps. The
 * constructor saves the activity and then runs initView. initView finds rv_type_list, sets up the
 * grid layout, divider and CollectAllTypeAdapter, and installs the item-click handler. Any item
 * click closes the dialog first, then passes the position and its CollectType to the registered
 * listener. selectType marks a position as selected in the adapter.
 */
package com.netease.xyqcbg.dialog;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.RvMultiTypeAdapter;
import com.netease.cbgbase.widget.dialog.BaseContentDialog;
import com.netease.xyqcbg.adapter.CollectAllTypeAdapter;
import com.netease.xyqcbg.common.DividerGridItemDecoration;
import com.netease.xyqcbg.model.CollectType;

public class CollectTypeDialog extends BaseContentDialog {
    /**
     * A static hook shared by all instances. When set and ThunderUtil.canDrop approves, the
     * method's body is skipped and the call is handed to ThunderUtil.
     */
    public static Thunder thunder;

    private RecyclerView typeList;
    private Activity activity;
    private CollectAllTypeAdapter adapter;
    /**
     * If this is null, an item click only closes the dialog.
     */
    private OnCollectTypeSelectListener selectListener;

    public interface OnCollectTypeSelectListener {
        /**
         * newPosition is the adapter position that was clicked; type is the item stored at that
         * position.
         */
        void onTypeSelected(int newPosition, CollectType type);
    }


    public CollectTypeDialog(Activity context) {
        super(context);
        this.activity = context;
        // Must run after the activity field is assigned, because initView uses it for the divider
        // drawable and the adapter.
        initView();
    }

    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5520)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5520);
            return;
        }
        typeList = (RecyclerView) findViewById(R.id.rv_type_list);
        // Three columns, so for example item 4 is placed at row 1, column 1, counting from zero.
        typeList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        typeList.setHasFixedSize(true);
        typeList.addItemDecoration(new DividerGridItemDecoration(activity,
                activity.getResources().getDrawable(R.drawable.divider_gird_item_decoration)));
        adapter = new CollectAllTypeAdapter(activity);

        adapter.setOnItemClickListener(new RvMultiTypeAdapter.OnItemClickListener() {
            public static Thunder thunder;

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (thunder != null) {
                    Class[] cs = {View.class, RecyclerView.ViewHolder.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{view, holder, new Integer(position)}, cs, this, thunder, false, 5519)) {
                        ThunderUtil.dropVoid(new Object[]{view, holder, new Integer(position)}, cs, this, thunder, false, 5519);
                        return;
                    }
                }
                // The dialog closes before the position is checked, so every click closes it,
                // including one with no valid position.
                dismissDialog();
                // -1 means the click has no adapter position; the dialog is already closed and no
                // callback fires.
                if (position == -1) {
                    //没有选中类型
                    return;
                }
                if (selectListener != null) {
                    // Every item in the adapter's data list is expected to be a CollectType,
                    // because of this cast.
                    selectListener.onTypeSelected(position, (CollectType) (adapter.getDatas().get(position)));
                }
            }
        });
        typeList.setAdapter(adapter);

    }

    @Override
    public View getExtraView() {
        return null;
    }

    @Override
    public View onCreateLayout() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5523)) {
            return (View) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5523);
        }
        // This layout must contain rv_type_list, which initView looks up.
        return inflateLayout(R.layout.dialog_collect_equip_type);
    }

    @Override
    public View getContentView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5522)) {
            return (View) ThunderUtil.drop(new Object[0], null, this, thunder, false, 5522);
        }
        return createContentView();
    }

    public void selectType(int index) {
        if (thunder != null) {
            Class[] cs = {int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(index)}, cs, this, thunder, false, 5521)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(index)}, cs, this, thunder, false, 5521);
                return;
            }
        }
        // adapter is null only before initView has run. A full notifyDataSetChanged rebinds every
        // cell, so both the old and the new selected cell are redrawn.
        if (adapter != null) {
            adapter.setSelectedPosition(index);
            adapter.notifyDataSetChanged();
        }

    }

    public void setOnTypeSelectListener(OnCollectTypeSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}
