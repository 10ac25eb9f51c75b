/*
 * Shows a menu message icon with a red-dot badge, both inflated from a layout by every
 * constructor. The visibility methods show or hide the badge, and applySkin tints the icon with
 * the current skin's icon colour.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.skin.CbgSkinUtil;
import com.netease.cbg.util.ViewHelper;

import skin.support.widget.SkinCompatRelativeLayout;

public class MessageMenuView extends SkinCompatRelativeLayout {
    /**
     * Same hook as elsewhere: when it is set and ThunderUtil.canDrop accepts the call, a guarded
     * method's body is skipped and ThunderUtil handles the call instead.
     */
    public static Thunder thunder;
    private ImageView ivRedPoint;
    private ImageView ivMessage;

    public MessageMenuView(@NonNull Context context) {
        super(context);
        initView();
    }

    public MessageMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessageMenuView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this after its super call, so the badge and icon views are looked up
     * once per instance, before any badge method can use them.
     */
    private void initView() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5765)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5765);
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.widget_menu_message, this);
        ivRedPoint = findViewById(R.id.iv_red_point);
        ivMessage = findViewById(R.id.iv_msg);
        ivMessage.setImageDrawable(ViewHelper.getIconDrawable(getContext(), R.drawable.icon_menu_msg_gray));
        // A description already set by the super constructor, for example from an XML attribute,
        // is kept; only an empty one is replaced with the default label.
        if (TextUtils.isEmpty(getContentDescription())) {
            setContentDescription("消息");
        }
    }

    public void updateRedPoint(boolean show) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{show}, argTypes, this, thunder, false, 5766)) {
                ThunderUtil.dropVoid(new Object[]{show}, argTypes, this, thunder, false, 5766);
                return;
            }
        }
        // true shows the badge; false hides it with GONE, so it takes up no layout space.
        ivRedPoint.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showRedPoint() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5767)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5767);
            return;
        }
        ivRedPoint.setVisibility(View.VISIBLE);
    }

    public void hideRedPoint() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5768)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5768);
            return;
        }
        ivRedPoint.setVisibility(View.GONE);
    }

    /**
     * Returns the inflated icon view found in initView.
     */
    public ImageView getMessageView() {
        return ivMessage;
    }

    @Override
    public void applySkin() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 5769)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 5769);
            return;
        }
        super.applySkin();
        // After the superclass applies the skin, the icon is tinted with the icon colour read from
        // the active skin.
        ViewHelper.tintImage(ivMessage, CbgSkinUtil.instance.getColor(getContext(), R.color.icon_color));
    }
}
