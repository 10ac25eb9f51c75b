/*
 * Lists areas, servers and index headers from ServerListBase.ListItem data in one list view, with
 * check marks for selected servers. The selection lives in the servers list: setServers,
 * toggleServer, selectItems and deselectItems change it, and isChecked, isAllSelected and the row
 * holders read it. getView picks a layout by getItemViewType, creates or reuses a holder stored in
 * the row's tag, and binds it with the item and the result of isChecked. When the static thunder
 * is set and ThunderUtil.canDrop agrees, most methods return ThunderUtil.drop's result, or just
 * return, instead of running their bodies. The selection methods never refresh the list
 * themselves.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.ServerListBase;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.adapter.CommonHolder;

import java.util.ArrayList;
import java.util.List;

public class ServerListAdapter extends SimpleListAdapter<ServerListBase.ListItem> {
    /**
     * Selected servers. An area counts as checked when any of these shares its areaid. contains
     * and remove test membership with Server's equals.
     */
    private ArrayList<Server> servers = new ArrayList<>();
    /**
     * Compared by reference in ServerItemViewHolder.bind. For the matching row, the check mark
     * follows isAllSelected instead of isChecked.
     */
    protected ServerListBase.ListItem selectedItem;

    public ServerListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns, 0 to 2, so the list keeps a
        // separate recycle pool for each.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{position}, new Class[]{int.class}, this, thunder, false, 4217)) {
            return (int) ThunderUtil.drop(new Object[]{position}, new Class[]{int.class}, this, thunder, false, 4217);
        }

        int viewType;
        final ServerListBase.ListItem info = getItem(position);
        // AREA maps to 0, SERVER to 1 and INDEX to 2. Any other type falls back to 0 and so gets
        // the area/server layout.
        if (info.type == ServerListBase.ItemNodeType.AREA) {
            viewType = 0;
        } else if (info.type == ServerListBase.ItemNodeType.SERVER) {
            viewType = 1;
        } else if (info.type == ServerListBase.ItemNodeType.INDEX) {
            viewType = 2;
        } else {
            viewType = 0;
        }
        return viewType;
    }

    @Override
    public boolean isEnabled(int position) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{position}, new Class[]{int.class}, this, thunder, false, 4218)) {
            return (boolean) ThunderUtil.drop(new Object[]{position}, new Class[]{int.class}, this, thunder, false, 4218);
        }
        // Index headers (type 2) cannot be clicked. Area and server rows can.
        return getItemViewType(position) != 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{position, convertView, parent}, new Class[]{int.class, View.class, ViewGroup.class}, this, thunder, false, 4219)) {
            return (View) ThunderUtil.drop(new Object[]{position, convertView, parent}, new Class[]{int.class, View.class, ViewGroup.class}, this, thunder, false, 4219);
        }

        ServerListBase.ListItem item = getItem(position);
        BaseItemViewHolder holder;
        // A row is inflated only when there is nothing to reuse. Storing the holder in the tag
        // lets the else branch get it back without looking up views again.
        if (convertView == null) {
            View view;
            switch (getItemViewType(position)) {
                // Types 0 and 1 share one layout and holder, and bind tells areas and servers
                // apart itself.
                case 0:
                case 1:
                    view = LayoutInflater.from(mContext).inflate(R.layout.area_list_item, parent, false);
                    holder = new ServerItemViewHolder(view);
                    break;
                default:
                    view = LayoutInflater.from(mContext).inflate(R.layout.area_indexer, parent, false);
                    holder = new IndexViewHolder(view);
                    break;
            }

            convertView = view;
            convertView.setTag(holder);
        } else {
            holder = (BaseItemViewHolder) convertView.getTag();
        }

        // Every bind resets the check mark, so a reused row does not show the previous item's
        // state.
        holder.bind(item, isChecked(item));

        return convertView;
    }

    private boolean isChecked(ServerListBase.ListItem info) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{info}, new Class[]{ServerListBase.ListItem.class}, this, thunder, false, 4220)) {
            return (boolean) ThunderUtil.drop(new Object[]{info}, new Class[]{ServerListBase.ListItem.class}, this, thunder, false, 4220);
        }

        // A server row is checked when a selected server has the same serverid and an equal
        // server_name. For example, a row with id 12 named "A" matches a selected 12 named "A" but
        // not a 12 named "B".
        if (info.type == ServerListBase.ItemNodeType.SERVER) {
            for (int i = 0; i < servers.size(); i++) {
                Server server = servers.get(i);
                if (info.server.serverid == server.serverid && info.server.server_name.equals(server.server_name)) {
                    return true;
                }
            }
        } else if (info.type == ServerListBase.ItemNodeType.AREA) {
            // An area row is checked if at least one selected server has its areaid, so selecting
            // one server marks its whole area. Index rows are never checked.
            for (int i = 0; i < servers.size(); i++) {
                Server server = servers.get(i);
                if (info.area.areaid == server.areaid) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setServers(List<Server> servers) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{servers}, new Class[]{List.class}, this, thunder, false, 4221)) {
            ThunderUtil.dropVoid(new Object[]{servers}, new Class[]{List.class}, this, thunder, false, 4221);
            return;
        }

        // Replaces the selection with the given elements and keeps none of the caller's list; null
        // leaves it empty.
        this.servers.clear();
        if (servers != null) this.servers.addAll(servers);
    }

    public void toggleServer(Server server) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{server}, new Class[]{Server.class}, this, thunder, false, 4222)) {
            ThunderUtil.dropVoid(new Object[]{server}, new Class[]{Server.class}, this, thunder, false, 4222);
            return;
        }

        // Adds the server if absent, otherwise removes one matching entry, so two calls with the
        // same server undo each other.
        if (servers.contains(server)) {
            servers.remove(server);
        } else {
            servers.add(server);
        }
    }

    public void selectItems(List<ServerListBase.ListItem> items) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{items}, new Class[]{List.class}, this, thunder, false, 4223)) {
            ThunderUtil.dropVoid(new Object[]{items}, new Class[]{List.class}, this, thunder, false, 4223);
            return;
        }

        if (items != null) {
            for (ServerListBase.ListItem item : items) {
                // Only server rows with a nonzero serverid are taken, and a server already present
                // is skipped, so repeated calls keep one entry per server.
                if (item.type == ServerListBase.ItemNodeType.SERVER && item.server.serverid != 0) {
                    if (!servers.contains(item.server)) servers.add(item.server);
                }
            }
        }
    }

    public boolean isAllSelected() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4224)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 4224);
        }

        // Returns true when every server row with a nonzero serverid is selected. Area rows, index
        // rows and id-0 rows are ignored, so empty data gives true.
        for (ServerListBase.ListItem item : getDatas()) {
            if (item.type == ServerListBase.ItemNodeType.SERVER && item.server.serverid != 0) {
                if (!servers.contains(item.server)) return false;
            }
        }
        return true;
    }

    public void deselectItems(List<ServerListBase.ListItem> items) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{items}, new Class[]{List.class}, this, thunder, false, 4225)) {
            ThunderUtil.dropVoid(new Object[]{items}, new Class[]{List.class}, this, thunder, false, 4225);
            return;
        }

        if (items != null) {
            for (ServerListBase.ListItem item : items) {
                // Uses the same filter as selectItems. remove drops the first matching entry and
                // does nothing for a server that is not selected.
                if (item.type == ServerListBase.ItemNodeType.SERVER && item.server.serverid != 0) {
                    servers.remove(item.server);
                }
            }
        }
    }

    public List<Server> getSelectedServers() {
        // Returns the internal list itself, so a caller's changes to it show up on the rows' next
        // bind.
        return servers;
    }

    public void setSelectedItem(ServerListBase.ListItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public abstract static class BaseItemViewHolder extends CommonHolder {
        public BaseItemViewHolder(View mView) {
            super(mView);
        }

        public abstract void bind(ServerListBase.ListItem info, boolean checked);
    }

    protected static class IndexViewHolder extends BaseItemViewHolder {
        protected TextView titleView;

        public IndexViewHolder(View mView) {
            super(mView);

            titleView = mView.findViewById(R.id.title_view);
        }

        @Override
        public void bind(ServerListBase.ListItem info, boolean checked) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{info, checked}, new Class[]{ServerListBase.ListItem.class, boolean.class}, this, thunder, false, 4216)) {
                ThunderUtil.dropVoid(new Object[]{info, checked}, new Class[]{ServerListBase.ListItem.class, boolean.class}, this, thunder, false, 4216);
                return;
            }

            titleView.setText(info.title);
        }

        public static Thunder thunder;
    }

    // Hotfix hook checked before each method body runs
    public static Thunder thunder;

    /**
     * Not static, because bind reads the adapter's selectedItem and calls its isAllSelected.
     */
    public class ServerItemViewHolder extends BaseItemViewHolder {
        protected TextView titleView;
        protected ImageView checkView;

        public ServerItemViewHolder(View mView) {
            super(mView);

            titleView = mView.findViewById(R.id.title_view);
            checkView = mView.findViewById(R.id.check_view);
        }

        @Override
        public void bind(ServerListBase.ListItem info, boolean checked) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{info, checked}, new Class[]{ServerListBase.ListItem.class, boolean.class}, this, thunder, false, 4215)) {
                ThunderUtil.dropVoid(new Object[]{info, checked}, new Class[]{ServerListBase.ListItem.class, boolean.class}, this, thunder, false, 4215);
                return;
            }

            if (info.type == ServerListBase.ItemNodeType.AREA) {
                titleView.setText(info.area.area_name);
                if (checked) {
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setVisibility(View.GONE);
                }
            } else if (info.type == ServerListBase.ItemNodeType.SERVER) {
                titleView.setText(info.server.server_name);

                // The test is identity, not equals. Only the object set through setSelectedItem
                // takes its check from isAllSelected, overriding the passed value.
                if (info == selectedItem) {
                    checked = isAllSelected();
                }

                if (checked) {
                    checkView.setVisibility(View.VISIBLE);
                } else {
                    checkView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * This field hides the adapter's thunder inside the holder, and IndexViewHolder has its
         * own the same way.
         */
        public static Thunder thunder;
    }
}
