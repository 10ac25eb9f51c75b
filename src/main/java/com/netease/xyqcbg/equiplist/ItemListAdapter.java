/*
 * Older list base class that draws every row from one layout resource and a holder stored as the
 * view's tag. The constructor installs a private ItemViewAdapter that sends getView,
 * getItemViewType and getViewTypeCount back to the owning instance. getItemView then inflates or
 * reuses a row view and calls the subclass's createViewHolder and bindViewHolder with the item
 * taken from dataAdapter. Subclasses override getItemViewType2 and getViewTypeCount2 to use more
 * than one row type.
 */
package com.netease.xyqcbg.equiplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.xyqcbg.net.EquipRequest;

@Deprecated
public abstract class ItemListAdapter<T, H> extends BaseListView<T> {
    public static Thunder thunder;
    protected Context context;

    /**
     * Static, so it holds no hidden outer reference; the owner field links it back to the list
     * instead.
     */
    private static class ItemViewAdapter extends SimpleListAdapter {
        public static Thunder thunder;
        private ItemListAdapter owner;

        public ItemViewAdapter(Context context, ItemListAdapter owner) {
            super(context);
            this.owner = owner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (thunder != null) {
                Class[] parameterTypes = new Class[]{Integer.TYPE, View.class, ViewGroup.class};
                if (ThunderUtil.canDrop(new Object[]{
                        Integer.valueOf(position), convertView, parent}, parameterTypes,
                        this, thunder, false, 7804)) {
                    return (View) ThunderUtil.drop(new Object[]{
                            Integer.valueOf(position), convertView, parent}, parameterTypes,
                            this, thunder, false, 7804);
                }
            }
            // Row creation is left entirely to the owner's getItemView.
            return owner.getItemView(mContext, position, convertView, parent);
        }

        @Override
        public int getItemViewType(int position) {
            if (thunder != null) {
                Class[] parameterTypes = new Class[]{Integer.TYPE};
                if (ThunderUtil.canDrop(new Object[]{
                        Integer.valueOf(position)}, parameterTypes, this, thunder, false, 7805)) {
                    return ((Integer) ThunderUtil.drop(new Object[]{
                            Integer.valueOf(position)}, parameterTypes, this, thunder, false, 7805)
                    ).intValue();
                }
            }
            // Values must lie between 0 and getViewTypeCount() - 1, as Android adapters require;
            // the defaults give a single type, 0.
            return owner.getItemViewType2(position);
        }

        @Override
        public int getViewTypeCount() {
            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false,
                    7806)) {
                return ((Integer) ThunderUtil.drop(new Object[0], null, this, thunder, false,
                        7806)).intValue();
            }
            return owner.getViewTypeCount2();
        }
    }

    protected int layoutRes;

    public ItemListAdapter(Context context, int res) {
        // Passes a null request on to setRequestParams.
        this(context, res, null);
    }

    public ItemListAdapter(Context context, int res, EquipRequest request) {
        super(context);
        // The forwarding adapter gets this as owner, so building rows always comes back to
        // getItemView.
        setAdapter(new ItemViewAdapter(context, this));
        this.layoutRes = res;
        this.context = context;
        setRequestParams(request);
    }

    protected View getItemView(Context context, int position, View convertView, ViewGroup parent) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{
                    Context.class, Integer.TYPE, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{
                    context, Integer.valueOf(position), convertView, parent}, parameterTypes, this, thunder, false, 7807)) {
                return (View) ThunderUtil.drop(new Object[]{
                        context, Integer.valueOf(position), convertView, parent}, parameterTypes, this, thunder, false, 7807);
            }
        }
        H holder;
        // A null convertView means no recycled row: inflate layoutRes without attaching it to
        // parent and keep the new holder in the tag. Otherwise the tag set here earlier is reused,
        // which relies on every row view being created by this method.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        // Binding runs on both paths, so bindViewHolder must reset every view it touches; a
        // recycled view keeps whatever the previous item left.
        bindViewHolder(holder, position, getItem(position));
        return convertView;
    }

    protected abstract H createViewHolder(View view);

    protected abstract void bindViewHolder(H h, int position, T t);

    protected T getItem(int position) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(position)}, parameterTypes, this, thunder, false, 7808)) {
                return (T) ThunderUtil.drop(new Object[]{Integer.valueOf(position)}, parameterTypes, this, thunder, false, 7808);
            }
        }
        // Reads from dataAdapter, the base class's adapter; the position is passed on unchecked.
        return this.dataAdapter.getItem(position);
    }

    /**
     * Single-type defaults; override both together so the type count covers every type returned.
     */
    protected int getItemViewType2(int position) {
        return 0;
    }

    protected int getViewTypeCount2() {
        return 1;
    }
}
