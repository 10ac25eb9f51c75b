/*
 * Binds a view already inflated from its layout to nine typed children: a container LinearLayout,
 * two FlowLayouts, two ImageViews, a ToggleButton and three TextViews. bind first checks the
 * static thunder field. When it is set and ThunderUtil.canDrop accepts the root, the object from
 * ThunderUtil.drop is returned without any lookup. Otherwise each child is found by id in a fixed
 * order, and the first one absent ends the call with a NullPointerException naming its resource.
 */
package com.netease.cbg.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;

public final class LayoutOnsaleHighlightSettingBinding implements ViewBinding {

    /**
     * Read only by bind; a null value sends every call down the lookup path.
     */
    public static Thunder thunder;

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout containerHighlightTags;

    @NonNull
    public final FlowLayout allHighlightSetting;

    @NonNull
    public final FlowLayout selectedHighlightSetting;

    @NonNull
    public final ImageView expandHighlightSetting;

    @NonNull
    public final ImageView onsaleHighlightSetting;

    @NonNull
    public final ToggleButton onsaleHighlightToggle;

    @NonNull
    public final TextView chooseHighlightSettingTips;

    @NonNull
    public final TextView noHighlightSettingTips;

    @NonNull
    public final TextView onsaleHighlightSettingLabel;

    /**
     * Private, so on the normal path an instance is created only by bind, and only after every
     * lookup has succeeded.
     */
    private LayoutOnsaleHighlightSettingBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout containerHighlightTags,
            @NonNull FlowLayout allHighlightSetting,
            @NonNull FlowLayout selectedHighlightSetting,
            @NonNull ImageView expandHighlightSetting,
            @NonNull ImageView onsaleHighlightSetting,
            @NonNull ToggleButton onsaleHighlightToggle,
            @NonNull TextView chooseHighlightSettingTips,
            @NonNull TextView noHighlightSettingTips,
            @NonNull TextView onsaleHighlightSettingLabel) {
        this.rootView = rootView;
        this.containerHighlightTags = containerHighlightTags;
        this.allHighlightSetting = allHighlightSetting;
        this.selectedHighlightSetting = selectedHighlightSetting;
        this.expandHighlightSetting = expandHighlightSetting;
        this.onsaleHighlightSetting = onsaleHighlightSetting;
        this.onsaleHighlightToggle = onsaleHighlightToggle;
        this.chooseHighlightSettingTips = chooseHighlightSettingTips;
        this.noHighlightSettingTips = noHighlightSettingTips;
        this.onsaleHighlightSettingLabel = onsaleHighlightSettingLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Requires a root inflated from the matching layout. Each normal-path call builds a new
     * binding, so callers keep the result rather than binding again.
     */
    @NonNull
    public static LayoutOnsaleHighlightSettingBinding bind(@NonNull View rootView) {
        if (thunder != null) {
            Class<?>[] parameterTypes ={View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, parameterTypes, null, thunder, true, 18752)) {
                return (LayoutOnsaleHighlightSettingBinding) ThunderUtil.drop(new Object[]{rootView}, parameterTypes, null, thunder, true, 18752);
            }
        }
        // canTrace runs only on the normal path, after any early return through drop.
        ThunderUtil.canTrace(18752);
        int id;
        // Each step sets id before searching, so a break leaves id naming the first view not
        // found. For example, if the container is found but fl_all_highlight_setting is not, the
        // block exits there and the later ids are never searched.
        missingId: {
            id = R.id.container_highlight_tags;
            // findChildViewById searches below rootView. The cast throws ClassCastException if the
            // view with this id is of a different type.
            LinearLayout containerHighlightTags = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (containerHighlightTags == null) {
                break missingId;
            }

            id = R.id.fl_all_highlight_setting;
            FlowLayout allHighlightSetting = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
            if (allHighlightSetting == null) {
                break missingId;
            }

            id = R.id.fl_selected_highlight_setting;
            FlowLayout selectedHighlightSetting = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
            if (selectedHighlightSetting == null) {
                break missingId;
            }

            id = R.id.iv_expand_highlight_setting;
            ImageView expandHighlightSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (expandHighlightSetting == null) {
                break missingId;
            }

            id = R.id.iv_onsale_highlight_setting;
            ImageView onsaleHighlightSetting = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (onsaleHighlightSetting == null) {
                break missingId;
            }

            id = R.id.tg_onsale_highlight_setting;
            ToggleButton onsaleHighlightToggle = (ToggleButton) ViewBindings.findChildViewById(rootView, id);
            if (onsaleHighlightToggle == null) {
                break missingId;
            }

            id = R.id.tv_choose_highlight_setting_tips;
            TextView chooseHighlightSettingTips = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (chooseHighlightSettingTips == null) {
                break missingId;
            }

            id = R.id.tv_no_highlight_setting_tips;
            TextView noHighlightSettingTips = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (noHighlightSettingTips == null) {
                break missingId;
            }

            id = R.id.tv_onsale_highlight_setting_label;
            TextView onsaleHighlightSettingLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (onsaleHighlightSettingLabel == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a LinearLayout; getRoot returns
            // this same view.
            return new LayoutOnsaleHighlightSettingBinding((LinearLayout) rootView,
                    containerHighlightTags, allHighlightSetting, selectedHighlightSetting,
                    expandHighlightSetting, onsaleHighlightSetting, onsaleHighlightToggle,
                    chooseHighlightSettingTips, noHighlightSettingTips, onsaleHighlightSettingLabel);
        }
        // Reached only through a break. For the example above, the message ends in
        // id/fl_all_highlight_setting.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
