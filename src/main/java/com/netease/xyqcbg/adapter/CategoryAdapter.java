/*
 * Binds a list of Kind entries to item views that show a name and an icon. buildIconUrl gives the
 * icon address: a kind with kindid -3 uses its icon value as the whole address, while any other
 * kind gets the product config's base URL plus "/images" in front. ImageLoader then loads that
 * address into the row, with -1 as placeholder and error image. As in the other adapters here,
 * each method first lets ThunderUtil take the call when the static thunder field is set and
 * canDrop agrees.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Kind;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.adapter.AbsHolderListAdapter;

import com.netease.cbgbase.net.ImageLoader;

public class CategoryAdapter extends AbsHolderListAdapter<Kind, CategoryAdapter.CategoryHolder> {
    /**
     * Supplies the base URL used to build icon addresses.
     */
    private ProductFactory cbgContext;

    public CategoryAdapter(Context context, ProductFactory cbgContext) {
        super(context);
        this.cbgContext = cbgContext;
    }

    /**
     * When set, each method below first offers its call to ThunderUtil under its own id.
     */
    public static Thunder thunder;
    private String buildIconUrl(Kind kind) {
        if (thunder != null) {
            Class[] parameterTypes = {Kind.class};
            if (ThunderUtil.canDrop(new Object[]{kind}, parameterTypes, this, thunder, false, 25296)) {
                return (String) ThunderUtil.drop(new Object[]{kind}, parameterTypes, this, thunder, false, 25296);
            }
        }
        ThunderUtil.canTrace(25296);
        // For a base URL B and icon "/a.png", the other branch gives "B/images/a.png"; no slash is
        // added, so the icon value supplies its own leading slash.
        if (kind.kindid == -3) {
            return kind.icon;
        } else {
            return String.format("%s%s", cbgContext.getConfig().getBaseUrl() + "/images", kind.icon);
        }
    }

    @Override
    protected CategoryHolder createViewHolder(int position, ViewGroup parent) {
        if (thunder != null) {
            Class[] parameterTypes = {Integer.TYPE, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{position, parent}, parameterTypes, this, thunder, false, 25294)) {
                return (CategoryHolder) ThunderUtil.drop(new Object[]{position, parent}, parameterTypes, this, thunder, false,
                        25294);
            }
        }
        ThunderUtil.canTrace(25294);
        // Passing the parent with attach set to false lets the root's layout params resolve
        // against it, while adding the view is left to the list.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.xyq_include_grid_kind_item, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    protected void setUpdateView(CategoryHolder holder, int position) {
        if (thunder != null) {
            Class[] parameterTypes = {CategoryHolder.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{holder, position}, parameterTypes, this, thunder, false, 25295)) {
                ThunderUtil.dropVoid(new Object[]{holder, position}, parameterTypes, this, thunder, false, 25295);
                return;
            }
        }
        ThunderUtil.canTrace(25295);
        Kind kind = getItem(position);
        // The icon request goes out on every bind, so a recycled row gets the address for its
        // current kind.
        holder.nameView.setText(kind.kind_name);
        //load icon
        ImageLoader.getInstance().load(
                new ImageLoader.ImageRequest(holder.iconView, buildIconUrl(kind)).setPlaceholder(-1).setErrorImage(-1));
    }

    public static class CategoryHolder extends AbsViewHolder {
        private TextView nameView;
        private ImageView iconView;

        public CategoryHolder(View view) {
            super(view);
            nameView = (TextView) findViewById(R.id.txt_kind_name);
            iconView = (ImageView) findViewById(R.id.imageview_kind_icon);
        }
    }
}
