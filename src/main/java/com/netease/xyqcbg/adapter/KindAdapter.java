/*
 * Shows each Kind as a cell with its name and an icon loaded through ImageLoader2. getKindIconUrl
 * builds the icon address by prefixing the icon path with kindIconBaseUrl from the config of the
 * GameContext given at construction, except for kind -3. Each method first checks the static
 * thunder field and may hand its call to ThunderUtil instead.
 */
package com.netease.xyqcbg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Kind;
import com.netease.cbgbase.adapter.CommonHolder;
import com.netease.cbgbase.adapter.ViewHolderAdapter;
import com.netease.cbgbase.net.ImageLoader2;

public class KindAdapter extends ViewHolderAdapter {
    private GameContext gameContext;

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return newViewHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder holder, int position) {
        bindKindViewHolder((KindAdapter.KindViewHolder) holder, position);
    }

    public KindAdapter(Context context, GameContext gameContext) {
        super(context);
        this.gameContext = gameContext;
    }

    protected KindAdapter.KindViewHolder newViewHolder(int position, ViewGroup parent) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Integer.TYPE, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{position, parent}, parameterTypes, this, thunder,
                    false, 8384)) {
                return (KindViewHolder) ThunderUtil.drop(new Object[]{position, parent},
                        parameterTypes, this, thunder, false, 8384);
            }
        }

        // Inflated against parent without attaching, so the parent's layout params take effect.
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.xyq_include_grid_kind_item, parent, false);
        KindAdapter.KindViewHolder holder = new KindAdapter.KindViewHolder(view);
        return holder;
    }

    protected void bindKindViewHolder(KindAdapter.KindViewHolder holder, int position) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{KindAdapter.KindViewHolder.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{holder, position}, parameterTypes, this, thunder,
                    false, 8385)) {
                ThunderUtil.dropVoid(new Object[]{holder, position}, parameterTypes, this, thunder,
                        false, 8385);
                return;
            }
        }

        // Each bind issues a new image request for the holder's image view, so a recycled cell is
        // pointed at the new kind's icon.
        Kind kind = (Kind) this.getItem(position);
        holder.kindNameText.setText(kind.kind_name);
        // The same value, -1, is passed as both the placeholder and the error resource.
        ImageLoader2.getInstance().loadRequest((new ImageLoader2.ImageRequest(holder.kindIconView,
                this.getKindIconUrl(kind))).setPlaceholderRes(-1).setErrorRes(-1));
    }

    private String getKindIconUrl(Kind kind) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Kind.class};
            if (ThunderUtil.canDrop(new Object[]{kind}, parameterTypes, this, thunder, false,
                    8386)) {
                return (String) ThunderUtil.drop(new Object[]{kind}, parameterTypes, this, thunder,
                        false, 8386);
            }
        }

        // kind -3 already carries a full icon address
        return kind.kindid == -3 ? kind.icon : String.format("%s%s",
                gameContext.getConfig().kindIconBaseUrl.getValue(), kind.icon);
    }

    /**
     * Looks up the name and icon views once per cell, through CommonHolder's findViewById.
     */
    public static class KindViewHolder extends CommonHolder {
        private TextView kindNameText;
        private ImageView kindIconView;

        public KindViewHolder(View itemView) {
            super(itemView);
            this.kindNameText = (TextView) this.findViewById(R.id.txt_kind_name);
            this.kindIconView = (ImageView) this.findViewById(R.id.imageview_kind_icon);
        }
    }

    public static Thunder thunder;
}
