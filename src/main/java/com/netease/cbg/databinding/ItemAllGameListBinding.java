/*
 * Binds the item_all_game_list layout's root and its six required child views to typed fields. The
 * class offers only bind, so callers must inflate the layout themselves. bind checks each child id
 * in turn and throws at the first one missing. Before any of that, a non-null static thunder field
 * lets ThunderUtil.canDrop divert the call to ThunderUtil.drop.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public final class ItemAllGameListBinding implements ViewBinding {
    /**
     * While null, bind always performs its own lookups.
     */
    public static Thunder thunder;
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView ivGameFlag;

    @NonNull
    public final ImageView ivGameIcon;

    @NonNull
    public final RelativeLayout layoutGameContent;

    @NonNull
    public final TextView tvGameListLetterIndex;

    @NonNull
    public final TextView tvGameName;

    @NonNull
    public final View vGameItemDivider;

    private ItemAllGameListBinding(@NonNull RelativeLayout root, @NonNull ImageView ivGameFlag,
            @NonNull ImageView ivGameIcon, @NonNull RelativeLayout layoutGameContent,
            @NonNull TextView tvGameListLetterIndex, @NonNull TextView tvGameName,
            @NonNull View vGameItemDivider) {
        this.root = root;
        this.ivGameFlag = ivGameFlag;
        this.ivGameIcon = ivGameIcon;
        this.layoutGameContent = layoutGameContent;
        this.tvGameListLetterIndex = tvGameListLetterIndex;
        this.tvGameName = tvGameName;
        this.vGameItemDivider = vGameItemDivider;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * It returns a fresh binding on each call. The layoutGameContent lookup searches only below
     * rootView, so it cannot resolve to the root even though both are RelativeLayout.
     */
    @NonNull
    public static ItemAllGameListBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class[] type = {View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView},type,null, thunder,true,17599)) {
                return (ItemAllGameListBinding) ThunderUtil.drop(new Object[]{rootView},type,null,thunder,true,17599);
            }
        }
        ThunderUtil.canTrace(17599);

        // Assigned before each lookup so that after a break it names the failing view. For
        // example, a layout lacking tv_game_name stops the block there, and the later divider
        // lookup never runs.
        int id;
        missingId: {
            id = R.id.iv_game_flag;
            ImageView ivGameFlag = ViewBindings.findChildViewById(rootView, id);
            if (ivGameFlag == null) {
                break missingId;
            }

            id = R.id.iv_game_icon;
            ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGameIcon == null) {
                break missingId;
            }

            id = R.id.layout_game_content;
            RelativeLayout layoutGameContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutGameContent == null) {
                break missingId;
            }

            id = R.id.tv_game_list_letter_index;
            TextView tvGameListLetterIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvGameListLetterIndex == null) {
                break missingId;
            }

            id = R.id.tv_game_name;
            TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
            if (tvGameName == null) {
                break missingId;
            }

            id = R.id.v_game_item_divider;
            View vGameItemDivider = ViewBindings.findChildViewById(rootView, id);
            if (vGameItemDivider == null) {
                break missingId;
            }

            // The root is cast, not searched for, so passing a view whose root is not a
            // RelativeLayout fails here with ClassCastException after all lookups have passed.
            return new ItemAllGameListBinding((RelativeLayout) rootView, ivGameFlag, ivGameIcon,
                    layoutGameContent, tvGameListLetterIndex, tvGameName, vGameItemDivider);
        }
        // This is the only exit besides the successful return above. The exception type is
        // NullPointerException even though nothing is dereferenced, and the message carries the
        // resource name of the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
