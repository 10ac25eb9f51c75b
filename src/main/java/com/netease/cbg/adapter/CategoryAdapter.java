/*
 * Binds a list of Kind entries into grid cells, each showing the kind's name and an icon loaded
 * through ImageLoader. createViewHolder inflates one cell layout for every view type, and
 * setUpdateView fills it. getKindIconUrl picks the icon address, mostly from the configuration
 * supplied by the ProductFactory given at construction. Each of the three adapter methods first
 * gives the static patchThunder hook a chance to supply the result instead.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.netease.cbgbase.adapter.ViewHolderAdapter;

import image.ImageLoader;

public class CategoryAdapter extends ViewHolderAdapter<Kind, CategoryAdapter.CategoryHolder> {
    /**
     * When this is non-null and ThunderUtil.canDrop accepts a call, createViewHolder,
     * setUpdateView and getKindIconUrl return ThunderUtil.drop's result (or run dropVoid) and skip
     * their own bodies.
     */
    public static Thunder patchThunder;

    /**
     * Source of the icon configuration, used only in getKindIconUrl, so it must be non-null before
     * any cell whose kind id is not -3 is bound.
     */
    private ProductFactory kindResolver;

    public CategoryAdapter(Context context, ProductFactory kindResolver) {
        super(context);
        this.kindResolver = kindResolver;
    }

    @Override
    protected CategoryHolder createViewHolder(int viewType, ViewGroup parent) {
        if (patchThunder != null) {
            Class[] cs = {int.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{viewType,parent}, cs, this, patchThunder, false, 15739)) return (CategoryHolder) ThunderUtil.drop(new Object[]{viewType,parent}, cs, this, patchThunder, false, 15739);
        }
        ThunderUtil.canTrace(15739);
        // Passing the parent with attachToRoot false gives the cell the parent's layout params
        // without adding it; attaching is left to the container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_grid_kind_item, parent, false);
        return new CategoryHolder(view);
    }

    @Override
    protected void setUpdateView(CategoryHolder holder, int position) {
        if (patchThunder != null) {
            Class[] cs = {CategoryHolder.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{holder,position}, cs, this, patchThunder, false, 15740)) {
                ThunderUtil.dropVoid(new Object[]{holder,position}, cs, this, patchThunder, false, 15740);
                return;
            }
        }
        ThunderUtil.canTrace(15740);
       Kind kind = getItem(position);
        holder.nameView.setText(kind.kind_name);
        ImageLoader.getInstance().display(holder.iconView, getKindIconUrl(kind));
    }

    private String getKindIconUrl(Kind kind) {
        if (patchThunder != null) {
            Class[] cs = {Kind.class};
            if (ThunderUtil.canDrop(new Object[]{kind}, cs, this, patchThunder, false, 15741)) return (String) ThunderUtil.drop(new Object[]{kind}, cs, this, patchThunder, false, 15741);
        }
        ThunderUtil.canTrace(15741);
        // A kind id of -3 bypasses the configuration and uses the URL carried on the Kind itself.
        if (kind.kindid == -3) {
            return kind.icon;
        }
        // Otherwise a non-empty search_type takes precedence over the id: kindid 12 with no
        // search_type looks up getKindIcon("12"), while the same kind with a search_type uses that
        // type's icon.
        if (!TextUtils.isEmpty(kind.search_type)) {
            return kindResolver.getConfig().getSearchTypeIcon(kind.search_type);
        } else {
            return kindResolver.getConfig().getKindIcon(kind.kindid + "");
        }
    }

    /**
     * Looks up the two views once per inflated cell, so setUpdateView only sets text and image.
     */
    public static class CategoryHolder extends AbsViewHolder {
        private TextView nameView;
        private ImageView iconView;

        public CategoryHolder(View itemView) {
            super(itemView);
            nameView = (TextView) findViewById(R.id.txt_kind_name);
            iconView = (ImageView) findViewById(R.id.imageview_kind_icon);
        }
    }
}
