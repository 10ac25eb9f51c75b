/*
 * Models a two-part highlight label (prefix text, suffix text, a color key and a show-both flag)
 * that travels through Parcels and renders itself into a view. writeToParcel and the Parcel
 * constructor use the same field order. createHighlight inflates or rebinds an
 * ItemComboHighlightBinding view and hides it when data is missing or the color key is unknown.
 * Otherwise it draws the prefix as a filled rounded chip, joined to an outlined suffix when
 * is_complete_show is true. Each method first offers the call to ThunderUtil through the static
 * thunder hook.
 */
package com.netease.cbg.models;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.netease.cbg.R;
import com.netease.cbg.databinding.ItemComboHighlightBinding;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import com.netease.cbgbase.utils.DensityUtil;
import com.netease.cbg.skin.ColorHelper;

public class ComboHighlight implements Parcelable, IHighlight {

    public static Thunder thunder;

    public String prefix_name;
    public String suffix_name;
    public String color_type;
    public boolean is_complete_show;

    /**
     * Field order must stay in step with writeToParcel; is_complete_show travels as a byte where
     * any nonzero value means true.
     */
    protected ComboHighlight(Parcel in) {
        prefix_name = in.readString();
        suffix_name = in.readString();
        color_type = in.readString();
        is_complete_show = in.readByte() != 0;
    }

    public static final Creator<ComboHighlight> CREATOR = new Creator<ComboHighlight>() {
        // Separate from the class's thunder field; the creator's two methods test only this one.
        public static Thunder thunder;

        @Override
        public ComboHighlight createFromParcel(Parcel in) {
            if (thunder != null) {
                Class[] cs = {Parcel.class};
                if (ThunderUtil.canDrop(new Object[]{in}, cs, this, thunder, false, 14343)) {
                    return (ComboHighlight) ThunderUtil.drop(new Object[]{in}, cs, this, thunder, false, 14343);
                }
            }
            ThunderUtil.canTrace(14343);
            return new ComboHighlight(in);
        }

        @Override
        public ComboHighlight[] newArray(int size) {
            if (thunder != null) {
                Class[] cs = {int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(size)}, cs, this, thunder, false, 14344)) {
                    return (ComboHighlight[]) ThunderUtil.drop(new Object[]{new Integer(size)}, cs, this, thunder, false, 14344);
                }
            }
            ThunderUtil.canTrace(14344);
            return new ComboHighlight[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        if (thunder != null) {
            Class[] cs = {Parcel.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 14345)) {
                ThunderUtil.dropVoid(new Object[]{dest, new Integer(flags)}, cs, this, thunder, false, 14345);
                return;
            }
        }
        ThunderUtil.canTrace(14345);
        dest.writeString(prefix_name);
        dest.writeString(suffix_name);
        dest.writeString(color_type);
        dest.writeByte((byte) (is_complete_show ? 1 : 0));
    }

    @Override
    public View createHighlight(View view, ViewGroup parent) {
        if (thunder != null) {
            Class[] cs = {View.class, ViewGroup.class};
            if (ThunderUtil.canDrop(new Object[]{view, parent}, cs, this, thunder, false, 14346)) {
                return (View) ThunderUtil.drop(new Object[]{view, parent}, cs, this, thunder, false, 14346);
            }
        }
        ThunderUtil.canTrace(14346);
        // Stays null when a reused view fails to bind; the styling block below is then skipped, so
        // the view is returned hidden.
        ItemComboHighlightBinding binding = null;
        // A null view means there is nothing to reuse, so a new one is inflated without attaching
        // it to parent. A reused view may still be GONE from an earlier call, so visibility is
        // reset to VISIBLE on both successful paths.
        if (view == null) {
            binding = ItemComboHighlightBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            view = binding.getRoot();
            view.setVisibility(View.VISIBLE);
        } else {
            try {
                binding = ItemComboHighlightBinding.bind(view);
                view.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // the reused view cannot be bound, hide it
                view.setVisibility(View.GONE);
            }
        }

        // All three strings must be non-empty. TextUtils.isEmpty also catches null, which keeps a
        // null color_type out of the string switch below, where it would throw
        // NullPointerException.
        if (TextUtils.isEmpty(prefix_name) || TextUtils.isEmpty(suffix_name) || TextUtils.isEmpty(color_type)) {
            view.setVisibility(View.GONE);
            return view;
        }

        if (binding != null) {
            binding.prefixDesc.setText(prefix_name);
            binding.suffixDesc.setText(suffix_name);
            final float cornerRadius = DensityUtil.dpToPx(4);
            // -1 marks an unknown color key: the default branch hides the view, and the check
            // after the switch returns it without styling. For example, "color_type_purple" ends
            // hidden, while "color_type_green" picks its green color resource.
            int backgroundColorRes = -1;
            switch (color_type) {
                case "color_type_red":
                    backgroundColorRes = R.color.colorPrimaryNew1;
                    break;
                case "color_type_green":
                    backgroundColorRes = R.color.equip_combo_highlight_label_prefix_bg_color_green;
                    break;
                case "color_type_gray":
                    backgroundColorRes = R.color.equip_combo_highlight_label_prefix_bg_color_gray;
                    break;
                case "color_type_blue":
                    backgroundColorRes = R.color.equip_combo_highlight_label_prefix_bg_color_blue;
                    break;
                default:
                    view.setVisibility(View.GONE);
                    break;
            }
            if (backgroundColorRes == -1) {
                return view;
            }
            final GradientDrawable prefixDrawable = new GradientDrawable();
            // GradientDrawable radii come in pairs for top-left, top-right, bottom-right and
            // bottom-left. This array rounds only the left side, because a suffix will sit to the
            // right; when shown alone, the prefix is rounded on all four corners.
            if (is_complete_show) {
                prefixDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, 0, 0, cornerRadius, cornerRadius});
            } else {
                prefixDrawable.setCornerRadius(cornerRadius);
            }
            prefixDrawable.setColor(ColorHelper.INSTANCE.getColor(backgroundColorRes));
            binding.prefixDesc.setBackground(prefixDrawable);

            if (is_complete_show) {
                // Set visible explicitly because the else branch may have hidden suffixDesc on a
                // reused view. The suffix mirrors the prefix, with right corners rounded, a white
                // fill, a 1 px border and text in the prefix color, so both halves read as one
                // pill.
                binding.suffixDesc.setVisibility(View.VISIBLE);
                binding.suffixDesc.setTextColor(ColorHelper.INSTANCE.getColor(backgroundColorRes));
                final GradientDrawable suffixDrawable = new GradientDrawable();
                suffixDrawable.setCornerRadii(new float[]{0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0});
                suffixDrawable.setColor(Color.WHITE);
                suffixDrawable.setStroke(1, ColorHelper.INSTANCE.getColor(backgroundColorRes));
                binding.suffixDesc.setBackground(suffixDrawable);

            } else {
                binding.suffixDesc.setVisibility(View.GONE);
            }
        }

        return view;
    }
}
