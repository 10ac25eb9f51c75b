/*
 * Shows a grid of item kinds, each with a name and an icon image. The base class's create and
 * update hooks forward to buildViewHolder and bindViewHolder. Binding asks resolveIcon for the
 * image URL, which either takes the URL stored on the Kind or builds one from the kind id through
 * the base config of the GameContext kept at construction. Each hookable step may instead be
 * served by ThunderUtil when the static thunder allows it.
 */
package com.netease.cbg.adapter;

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
    public static Thunder thunder;
    private GameContext dataProvider;

    @Override
    protected CommonHolder createViewHolder(int position, ViewGroup parent) {
        return buildViewHolder(position, parent);
    }

    @Override
    protected void setUpdateView(CommonHolder viewHolder, int position) {
        bindViewHolder((KindViewHolder) viewHolder, position);
    }

    public KindAdapter(Context context, GameContext dataProvider) {
        super(context);
        this.dataProvider = dataProvider;
    }

    protected KindViewHolder buildViewHolder(int position, ViewGroup parent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, ViewGroup.class};
            Object[] argValues = new Object[]{position, parent};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4293)) {
                return (KindViewHolder) ThunderUtil.drop(argValues, argTypes, this, thunder, false, 4293);
            }
        }
        // Inflated against parent without attaching it, so the grid's layout params apply to the
        // cell.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.include_grid_kind_item, parent, false);
        return new KindViewHolder(view);
    }

    protected void bindViewHolder(KindViewHolder viewHolder, int position) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{KindViewHolder.class, int.class};
            Object[] argValues = new Object[]{viewHolder, position};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4294)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 4294);
                return;
            }
        }
        Kind kind = (Kind) getItem(position);
        viewHolder.kindNameText.setText(kind.kind_name);
        ImageLoader2.getInstance().loadTransformed(viewHolder.kindIconView, resolveIcon(kind));
    }

    private String resolveIcon(Kind kind) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Kind.class};
            Object[] argValues = new Object[]{kind};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 4295)) {
                return (String) ThunderUtil.drop(argValues, argTypes, this, thunder, false, 4295);
            }
        }
        // A kindid of -3 uses the icon carried on the Kind itself. Any other id is turned into a
        // string for the config lookup, so kindid 12 asks for getKindIconUrl("12").
        if (kind.kindid == -3) {
            return kind.icon;
        } else {
            return dataProvider.getBaseConfig().getKindIconUrl("" + kind.kindid);
        }
    }

    /**
     * Holds the name and icon views, found once when the cell is created, so rebinding does not
     * search the layout again.
     */
    public static class KindViewHolder extends CommonHolder {
        private TextView kindNameText;
        private ImageView kindIconView;

        public KindViewHolder(View view) {
            super(view);

            kindNameText = (TextView) findViewById(R.id.txt_kind_name);
            kindIconView = (ImageView) findViewById(R.id.imageview_kind_icon);
        }
    }
}
