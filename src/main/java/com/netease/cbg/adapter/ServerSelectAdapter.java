/*
 * Lists areas, servers and index labels in one list and tracks which servers the user has chosen.
 * getView builds rows per view type, and each row's holder draws a check mark from isSelected,
 * which matches a server row against the chosen list and marks an area row when any chosen server
 * belongs to that area. The select, deselect, toggle and set methods all edit the shared
 * selectedServers list. One SERVER row, set through setSelectedItem, instead shows a check only
 * when every server in the data is chosen. Most methods first let the static patchThunder hook
 * answer instead.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.ServerListBase.ItemType;
import com.netease.cbg.activities.ServerListBase.ServerListItem;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class ServerSelectAdapter extends BaseListAdapter<ServerListItem> {
    /**
     * When non-null and ThunderUtil.canDrop agrees, a guarded method returns ThunderUtil.drop's
     * result, or runs dropVoid, instead of its own body.
     */
    public static Thunder patchThunder;
    /**
     * Chosen servers, read by row binding and edited by every selection method; it is never
     * reassigned in this class because setSelectedServers refills it rather than replacing it.
     */
    private ArrayList<Server> selectedServers = new ArrayList<Server>();
    /**
     * Row compared by identity in ItemViewHolder.bind; while null, no row uses the all-servers
     * check rule.
     */
    protected ServerListItem selectedItem;

    public ServerSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0 to 2), since the list keeps a recycle
        // pool per type and needs each type below this count.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (patchThunder != null) {
            Class[] cs = {int.class};
            if (ThunderUtil.canDrop(new Object[]{position}, cs, this, patchThunder, false, 15645)) return (int) ThunderUtil.drop(new Object[]{position}, cs, this, patchThunder, false, 15645);
        }
        ThunderUtil.canTrace(15645);
        ServerListItem item = getItem(position);
        // AREA maps to 0, SERVER to 1 and INDEX to 2; any other type falls back to 0 and so gets
        // the area/server row layout.
        if (item.type == ItemType.AREA)
            return 0;
        if (item.type == ItemType.SERVER)
            return 1;
        if (item.type == ItemType.INDEX)
            return 2;
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        if (patchThunder != null) {
            Class[] cs = {int.class};
            if (ThunderUtil.canDrop(new Object[]{position}, cs, this, patchThunder, false, 15646)) return (boolean) ThunderUtil.drop(new Object[]{position}, cs, this, patchThunder, false, 15646);
        }
        ThunderUtil.canTrace(15646);
        // Index rows report disabled so the list does not treat a label as a clickable or
        // selectable row.
        if (getItemViewType(position) == 2) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (patchThunder != null) {
            Class[] cs = {int.class, View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{position,convertView,parent}, cs, this, patchThunder, false, 15647)) return (View) ThunderUtil.drop(new Object[]{position,convertView,parent}, cs, this, patchThunder, false, 15647);
        }
        ThunderUtil.canTrace(15647);
        ServerListItem item = getItem(position);
        ViewHolder holder;
        // A convertView comes from a row of the same view type, so its tag already holds the
        // matching holder; only new views need a layout chosen.
        if (convertView == null) {
            View view;
            int viewType = getItemViewType(position);
            // AREA and SERVER rows share one layout and ItemViewHolder; bind picks the text by
            // item type.
            if (viewType == 0 || viewType == 1) {
                view = LayoutInflater.from(mContext).inflate(R.layout.area_list_item, parent, false);
                holder = new ItemViewHolder(view);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.area_indexer, parent, false);
                holder = new IndexViewHolder(view);
            }
            // The holder is stored as the tag so a reused convertView can be rebound without new
            // findViewById calls.
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Selection is recomputed on every bind, so rows show selection changes whenever the list
        // redraws them.
        holder.bind(item, isSelected(item));
        return convertView;
    }

    private boolean isSelected(ServerListItem item) {
        if (patchThunder != null) {
            Class[] cs = {ServerListItem.class};
            if (ThunderUtil.canDrop(new Object[]{item}, cs, this, patchThunder, false, 15648)) return (boolean) ThunderUtil.drop(new Object[]{item}, cs, this, patchThunder, false, 15648);
        }
        ThunderUtil.canTrace(15648);
        // A server row matches by comparing serverid and server_name field by field, not through
        // the list's contains.
        if (item.type == ItemType.SERVER) {
            for (int i = 0; i < selectedServers.size(); i++) {
                Server targetServer = selectedServers.get(i);
                if (item.server.serverid == targetServer.serverid &&
                        item.server.server_name.equals(targetServer.server_name)) {
                    return true;
                }
            }
        } else if (item.type == ItemType.AREA) {
            // An area row counts as selected when any chosen server has its areaid: one chosen
            // server with areaid 5 checks the area whose areaid is 5.
            for (int i = 0; i < selectedServers.size(); i++) {
                Server targetServer = selectedServers.get(i);
                if (item.area.areaid == targetServer.areaid) {
                    return true;
                }
            }
        }

        // INDEX rows and any other type are never selected.
        return false;
    }

    /**
     * True when every SERVER item in the data with a nonzero serverid is in selectedServers,
     * tested with contains and so with Server.equals; data with no such items gives true.
     */
    public boolean isAllServersSelected() {
        if (patchThunder != null && ThunderUtil.canDrop(new Object[0], null, this, patchThunder, false, 15652)) return (boolean) ThunderUtil.drop(new Object[0], null, this, patchThunder, false, 15652);
        ThunderUtil.canTrace(15652);
        for(ServerListItem item : getDatas()) {
            if (item.type == ItemType.SERVER && item.server.serverid != 0) {
                if (!selectedServers.contains(item.server)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter the adapter's
     * selection.
     */
    public List<Server> getSelectedServers() {
        return selectedServers;
    }

    /**
     * Adds the server of each SERVER item with a nonzero serverid that is not already chosen, so
     * repeated calls add no duplicates; other item types and a null list are ignored.
     */
    public void selectServerItems(List<ServerListItem> serverList) {
        if (patchThunder != null) {
            Class[] cs = {List.class};
            if (ThunderUtil.canDrop(new Object[]{serverList}, cs, this, patchThunder, false, 15651)) {
                ThunderUtil.dropVoid(new Object[]{serverList}, cs, this, patchThunder, false, 15651);
                return;
            }
        }
        ThunderUtil.canTrace(15651);
        if (serverList != null) {
            for (ServerListItem item : serverList) {
                if (item.type == ItemType.SERVER && item.server.serverid != 0) {
                    if (!selectedServers.contains(item.server)) {
                        selectedServers.add(item.server);
                    }
                }
            }
        }
    }

    /**
     * Removes the server of each SERVER item with a nonzero serverid; List.remove drops one
     * matching entry per item and ignores servers not chosen, and a null list changes nothing.
     */
    public void deselectServerItems(List<ServerListItem> serverList) {
        if (patchThunder != null) {
            Class[] cs = {List.class};
            if (ThunderUtil.canDrop(new Object[]{serverList}, cs, this, patchThunder, false, 15653)) {
                ThunderUtil.dropVoid(new Object[]{serverList}, cs, this, patchThunder, false, 15653);
                return;
            }
        }
        ThunderUtil.canTrace(15653);
        if (serverList != null) {
            for (ServerListItem item : serverList) {
                if (item.type == ItemType.SERVER && item.server.serverid != 0) {
                    selectedServers.remove(item.server);
                }
            }
        }
    }

    /**
     * Replaces the selection by clearing and refilling the existing list, so lists earlier
     * returned by getSelectedServers see the new contents; null leaves it empty. The parameter
     * shadows the field, hence the this prefix.
     */
    public void setSelectedServers(List<Server> selectedServers) {
        if (patchThunder != null) {
            Class[] cs = {List.class};
            if (ThunderUtil.canDrop(new Object[]{selectedServers}, cs, this, patchThunder, false, 15649)) {
                ThunderUtil.dropVoid(new Object[]{selectedServers}, cs, this, patchThunder, false, 15649);
                return;
            }
        }
        ThunderUtil.canTrace(15649);
        this.selectedServers.clear();
        if (selectedServers != null) {
            this.selectedServers.addAll(selectedServers);
        }
    }

    /**
     * Marks the SERVER row whose check follows isAllServersSelected instead of its own selection;
     * nothing is redrawn here.
     */
    public void setSelectedItem(ServerListItem item) {
        selectedItem = item;
    }

    /**
     * Flips one server: removes it if contains finds it, otherwise appends it; unlike
     * selectServerItems it does not skip serverid 0.
     */
    public void toggleServer(Server server) {
        if (patchThunder != null) {
            Class[] cs = {Server.class};
            if (ThunderUtil.canDrop(new Object[]{server}, cs, this, patchThunder, false, 15650)) {
                ThunderUtil.dropVoid(new Object[]{server}, cs, this, patchThunder, false, 15650);
                return;
            }
        }
        ThunderUtil.canTrace(15650);
        if (selectedServers.contains(server)) {
            selectedServers.remove(server);
        } else {
            selectedServers.add(server);
        }
    }

    /**
     * Common base so getView can keep either holder in the tag and call bind without knowing the
     * row type.
     */
    public static abstract class ViewHolder extends AbsViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(ServerListItem item, boolean selected);
    }

    /**
     * Non-static so bind can read the adapter's selectedItem and call isAllServersSelected.
     */
    public class ItemViewHolder extends ViewHolder {
        /**
         * Separate hook for this holder's bind, consulted instead of the adapter's.
         */
        public static Thunder patchThunder;
        protected TextView nameView;
        protected ImageView checkView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) mView.findViewById(R.id.text1);
            checkView = (ImageView) mView.findViewById(R.id.image1);
        }

        @Override
        public void bind(ServerListItem item, boolean selected) {
            if (patchThunder != null) {
                Class[] cs = {ServerListItem.class, boolean.class};
                if (ThunderUtil.canDrop(new Object[]{item,selected}, cs, this, patchThunder, false, 15643)) {
                    ThunderUtil.dropVoid(new Object[]{item,selected}, cs, this, patchThunder, false, 15643);
                    return;
                }
            }
            ThunderUtil.canTrace(15643);
            // An AREA row's check follows isSelected, that is, whether any chosen server lies in
            // that area.
            if (item.type == ItemType.AREA) {
                nameView.setText(item.area.area_name);

                if (selected) {
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setVisibility(View.GONE);
                }
            } else if (item.type == ItemType.SERVER) {
                nameView.setText(item.server.server_name);
                boolean showCheckView;
                // Identity comparison: only the exact object given to setSelectedItem takes the
                // all-servers rule; with three nonzero-id servers in the data and two chosen, that
                // row hides its check even if its own server is chosen.
                if (item == selectedItem) {
                    showCheckView = isAllServersSelected();
                } else {
                    showCheckView = selected;
                }
                if (showCheckView) {
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Binds INDEX rows, which getView inflates from area_indexer; the selected flag is ignored.
     */
    protected static class IndexViewHolder extends ViewHolder {
        public static Thunder patchThunder;
        protected TextView labelView;

        public IndexViewHolder(View itemView) {
            super(itemView);

            labelView = (TextView) mView.findViewById(R.id.text1);
        }

        @Override
        public void bind(ServerListItem item, boolean selected) {
            if (patchThunder != null) {
                Class[] cs = {ServerListItem.class, boolean.class};
                if (ThunderUtil.canDrop(new Object[]{item,selected}, cs, this, patchThunder, false, 15644)) {
                    ThunderUtil.dropVoid(new Object[]{item,selected}, cs, this, patchThunder, false, 15644);
                    return;
                }
            }
            ThunderUtil.canTrace(15644);
            labelView.setText(item.label);
        }
    }
}
