/*
 * Shows a small coloured status badge for an equip item, or hides itself. The constructor sets a
 * red default look and reads the short-mode flag from the EquipStatusTag styleable. The Equip and
 * pass_fair_show entry points both funnel into the three-int updateStatus, which picks text,
 * background and colour from the equip status, auction status and pass_fair_show flag. Short mode
 * swaps each label for its one-character form.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.AppResources;
import com.netease.xyqcbg.R;
import com.netease.xyqcbg.model.Equip;

public class EquipStatusTag extends AppCompatTextView {
    public static Thunder thunder;
    /**
     * Read once in the constructor from styleable index 0, defaulting to false; when true,
     * updateStatus uses the one-character labels.
     */
    private boolean isShortMode;

    public EquipStatusTag(Context context) {
        this(context, null);
    }

    public EquipStatusTag(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EquipStatusTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Red background and primary text colour are the look before any update; the red branch of
        // updateStatus sets them again because another branch may have changed them.
        setBackgroundResource(R.drawable.ic_bg_status_tag_red);
        setTextColor(getContext().getResources().getColor(R.color.colorPrimary));

        // Resolves the attribute from XML and then from the defStyleAttr theme style; the
        // TypedArray is recycled right after the one read.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(
                attrs, AppResources.Styleable.EquipStatusTag, defStyleAttr, 0);
        isShortMode = a.getBoolean(0, false);
        a.recycle();
    }

    public void updateStatus(Equip equip) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, argTypes, this, thunder, false, 4243)) {
                ThunderUtil.dropVoid(new Object[]{equip}, argTypes, this, thunder, false, 4243);
                return;
            }
        }
        // Reads three fields from equip, so equip must not be null.
        updateStatus(equip.equip_status, equip.auction_status, equip.pass_fair_show);
    }

    public void updatePassFairShow(int pass_fair_show) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{pass_fair_show}, argTypes, this, thunder, false, 4244)) {
                ThunderUtil.dropVoid(new Object[]{pass_fair_show}, argTypes, this, thunder, false, 4244);
                return;
            }
        }
        // Passing -1 for both statuses never matches equip_status == 8, so only pass_fair_show
        // matters: 0 shows the orange label and any other value hides the tag.
        updateStatus(-1, -1, pass_fair_show);
    }

    public void updateStatus(int equip_status, int auction_status, int pass_fair_show) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, int.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{equip_status, auction_status, pass_fair_show}, argTypes, this, thunder, false, 4245)) {
                ThunderUtil.dropVoid(new Object[]{equip_status, auction_status, pass_fair_show}, argTypes, this, thunder, false, 4245);
                return;
            }
        }
        // Status 8 wins over pass_fair_show: (8, 4, 0) gives the red label and (8, 2, 0) the green
        // one, never the orange one.
        if (equip_status == 8) {
            if (auction_status == 4) {
                setText(isShortMode ? "抢" : "抢付中");
                setBackgroundResource(R.drawable.ic_bg_status_tag_red);
                setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                setVisibility(VISIBLE);
            } else {
                setText(isShortMode ? "拍" : "拍卖中");
                setBackgroundResource(R.drawable.ic_bg_status_tag_green);
                setTextColor(getContext().getResources().getColor(R.color.color_green));
                setVisibility(VISIBLE);
            }
        } else if (pass_fair_show == 0) {
            setText(isShortMode ? "公" : "公示期");
            setBackgroundResource(R.drawable.ic_bg_status_tag_orange);
            setTextColor(getContext().getResources().getColor(R.color.color_yellow));
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }
}
